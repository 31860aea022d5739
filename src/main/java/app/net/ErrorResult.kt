/*
 * A failure result carrying a numeric code and a text description.
 */
package app.net

data class ErrorResult(val code: Int, val description: String) : AbstractEndpoint() {
    override fun toString(): String = "Error(code=$code, description=$description)"
}
