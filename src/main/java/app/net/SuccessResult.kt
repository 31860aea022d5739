/*
 * A success result wrapping the account item returned by an endpoint.
 */
package app.net

data class SuccessResult(val success: AccountItemBase) : AbstractEndpoint() {
    override fun toString(): String = "Success(success=$success)"
}
