package app.binary

import app.names.ClassId
import app.names.FqName
import app.names.Name

/**
 * The source of a package member that was read from a compiled file class: the file class, the
 * facade class that the member is reached through when it differs, and the compiled class when it
 * is already known. Class names are JVM internal names such as "a/b/FooKt".
 */
class JvmPackagePartSource(
    @JvmField val className: InternalName,
    @JvmField val facadeClassName: InternalName?,
    @JvmField val knownJvmBinaryClass: KotlinJvmBinaryClass?
) {
    /**
     * The id of the file class: its package and its simple name.
     */
    fun getClassId(): ClassId {
        val internalName = className.getInternalName()
        val fqName = FqName(internalName.replace('/', '.'))
        return ClassId(fqName.parent(), Name.identifier(internalName.substringAfterLast('/')))
    }

    /**
     * A JVM internal class name.
     */
    class InternalName(private val internalName: String) {
        fun getInternalName(): String = internalName

        override fun toString(): String = internalName
    }
}
