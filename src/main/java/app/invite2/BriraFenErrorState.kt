/*
 * An InviteLinkResult carrying an error message.
 */
package app.invite2

data class BriraFenErrorState(val message: String) : InviteLinkResult() {
  /**
   * Prints as Error(message=...), not the class name.
   */
  override fun toString(): String = "Error(message=$message)"
}
