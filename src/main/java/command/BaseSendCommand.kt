package command

/** A command frame to send: its bytes, the value it writes and whether it reads. */
abstract class BaseSendCommand {
    abstract val byteArray: ByteArray
    abstract val valueField: String
    abstract fun isRead(): Boolean

    open fun toBytes(): ByteArray = byteArray
}
