var config = {
  "language": "中文",
  "system": {
    "dataExceptionArg": "数据异常：不支持的语言 %s"
  }
}
