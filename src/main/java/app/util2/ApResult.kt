/*
 * Outcome of one request: success flag, numeric code, optional body.
 */
package app.util2

data class ApResult(
    val status: Boolean,
    val code: Int,
    val content: String?
) {
    override fun toString(): String {
        return "status: $status, code: $code, content: $content"
    }
}
