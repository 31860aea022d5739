package app.reflection

import java.lang.reflect.Constructor

/** Describes reflected members for the messages of the object constructors. */
object ReflectionHelper {
    /** The helper itself, for callers that keep a reference to it. */
    @JvmStatic
    val utilities: ReflectionHelper
        get() = this

    /** "pkg.Type(pkg.A, pkg.B)": the declaring class and the parameter types of a constructor. */
    @JvmStatic
    fun describeConstructor(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.name }

    /**
     * A hint appended to an access failure: since Java 9 the module system refuses access to the
     * JDK's internal members, which calls for an adapter of one's own.
     */
    @JvmStatic
    fun troubleshootingSuffix(exception: Exception): String =
        if (exception.javaClass.name == "java.lang.reflect.InaccessibleObjectException") {
            "\nThe type belongs to a module that does not open it to reflection: register a TypeAdapter or an InstanceCreator for it."
        } else {
            ""
        }
}
