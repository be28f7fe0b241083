/*
 * A sealed Throwable hierarchy of three parse failures, each carrying a code, a field name or a
 * message.
 */
package com.draradex.solar.baselib.model

sealed class ParsingException : Throwable() {

    data class NoReplyException(val errorCode: Int) : ParsingException()
    data class NoFieldException(val fieldName: String) : ParsingException()
    data class AbnormalReplyException(val errorMessage: String) : ParsingException()

}
