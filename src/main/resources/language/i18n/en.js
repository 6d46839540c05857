var config = {
  "language": "English",
  "system": {
    "dataExceptionArg": "Data exception: unsupported language %s"
  }
}
