package app.contact

/** A name with its order value: lists sort these by name, or by order with the highest first. */
class ContactEntry(@JvmField val name: String, @JvmField var order: Long) {
    override fun toString(): String = name
}
