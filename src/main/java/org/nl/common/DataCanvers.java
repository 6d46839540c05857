/*
 * Wraps a map's entries in a fastjson JSONObject backed by a fresh HashMap copy.
 */
package org.nl.common;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DataCanvers {
    public static JSONObject buildJson(Map<String, ?> map) {
        return new JSONObject(new HashMap<>(map));
    }
}
