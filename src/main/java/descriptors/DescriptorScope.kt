package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope

/**
 * A scope of declarations that can list the ones of the given kinds and names: the scope that the
 * image utilities collect all descriptors from.
 */
fun interface DescriptorScope {
    fun collectDescriptors(kindFilter: KindFilter?, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor>

    companion object {
        /** The scope over one of Kotlin reflection's resolution scopes; a null filter means all kinds. */
        @JvmStatic
        fun of(scope: ResolutionScope): DescriptorScope = DescriptorScope { kindFilter, nameFilter ->
            scope.getContributedDescriptors(kindFilter ?: KindFilter.ALL, nameFilter)
        }
    }
}
