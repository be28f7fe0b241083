package command

/** The business field (Modbus part) of a command or reply frame. */
abstract class BaseField {
    abstract val byteArray: ByteArray
    abstract val valueField: String
    abstract fun isRead(): Boolean
}
