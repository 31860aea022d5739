package dialogactions

/** A dialog button that only closes its dialog; [kind] tells the dialogs that use it apart. */
class EmptyAction(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
