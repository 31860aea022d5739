package reflection

/** A reference to a class that reflection reads at run time: its Java class. */
class ClassRef(@JvmField val runtimeClass: Class<*>) {
    override fun toString(): String = "class " + runtimeClass.name
}
