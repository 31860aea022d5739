/*
 * A function reference object for MemberDeserializer.loadFunction: invoke casts its two arguments
 * to a MemberDeserializer and a ProtoBuf.Function and calls loadFunction, while getOwner, name and
 * getSignature describe that target to reflection. INSTANCE is one shared reference with arity 2.
 */
package reflect

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

class LoadFunctionReference(arity: Int) : FunctionReference(arity), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Arguments of other types throw ClassCastException.
        return (p1 as MemberDeserializer).loadFunction(p2 as ProtoBuf.Function)
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)
    }

    override val name: String
        get() = "loadFunction"

    override fun getSignature(): String {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    }

    companion object {
        @JvmField
        val INSTANCE = LoadFunctionReference(2)
    }
}
