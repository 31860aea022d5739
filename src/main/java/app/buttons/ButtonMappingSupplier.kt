/*
 * Returns the key listener for kind 0, the dismiss listener for kind 1, and a kind-3 supplier for
 * kind 2; any other kind pushes each stored label onto its nav bar button.
 */
package app.buttons

internal class ButtonMappingSupplier(private val owner: SonimKeyHandler, private val kind:Int): () -> Any? {
    override fun invoke(): Any? {
        when(kind) {
            0 -> {return ButtonMappingKeyListener(owner)}
            1 -> {return ButtonMappingDismissListener(owner)}
            2 -> {return ButtonMappingSupplier(owner, 3)}
        }
        val map = owner.buttonLabels
        map.map {(name, label) -> owner.setNavBarLabel(name, label) }
        return Unit
    }
}
