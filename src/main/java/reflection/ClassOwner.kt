package reflection

/** The class whose members and supertypes are being resolved, named in the resolution errors. */
class ClassOwner(@JvmField val classRef: ClassRef) {
    override fun toString(): String = classRef.toString()
}
