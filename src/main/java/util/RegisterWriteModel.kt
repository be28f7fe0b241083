package util

/** The key of the configuration frames that ConfigFrameFactory builds. */
class RegisterWriteModel(val key: String)
