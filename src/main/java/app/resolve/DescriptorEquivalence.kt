package app.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

/** Decides whether two declarations stand for the same one, as override matching needs. */
class DescriptorEquivalence private constructor() {

    /**
     * Two type parameters are equivalent when they are the same, or when they sit at the same
     * index of owners that the matcher pairs (or, with allowCopies, of copies of one declaration).
     */
    fun areTypeParametersEquivalent(
        first: TypeParameterDescriptor,
        second: TypeParameterDescriptor,
        allowCopies: Boolean,
        ownersMatch: (Any?, Any?) -> Boolean
    ): Boolean {
        if (first == second) return true
        val firstOwner = first.containingDeclaration
        val secondOwner = second.containingDeclaration
        if (firstOwner == secondOwner) return false
        val ownersEquivalent = ownersMatch(firstOwner, secondOwner) ||
            allowCopies && firstOwner.original == secondOwner.original
        return ownersEquivalent && first.index == second.index
    }

    companion object {
        @JvmField
        val INSTANCE = DescriptorEquivalence()
    }
}
