/*
 * An InviteLinkResult carrying a link string.
 */
package app.invite2

data class BriraFenSuccessState(val link: String) : InviteLinkResult() {
  /**
   * Prints as Success(link=...), not the class name.
   */
  override fun toString(): String = "Success(link=$link)"
}
