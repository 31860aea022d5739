/*
 * Resolves owner.first() through LayoutOrientation.root when value is 0, else owner.second.
 */
package app.builtins

class OwnerFieldGetter(private val owner: Listener, private val value: Int) : () -> Any? {
  override fun invoke(): Any? = when (value) {
    0 -> LayoutOrientation.root.resolve(owner.first())
    else -> LayoutOrientation.root.resolve(owner.second)
  }
}
