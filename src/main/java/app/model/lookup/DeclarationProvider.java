/*
 * Declares lookups scoped to one class descriptor. One method finds functions by simple name, and
 * the others list constructors, class names and type aliases for that location.
 */
package app.model.lookup;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

import java.util.Collection;

import names.SimpleName;

import nullness.NonNull2;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Lookups are scoped to one ClassDescriptor. Results are marked non-null, so no matches means an
 * empty collection.
 */
public interface DeclarationProvider {
    @NonNull2
    Collection<SimpleFunctionDescriptor> findFunctions(@NonNull2 SimpleName name, @NonNull2 ClassDescriptor location);

    /**
     * Despite its name, this returns constructor descriptors, not class descriptors.
     */
    @NonNull2
    Collection<ClassConstructorDescriptor> getClasses(@NonNull2 ClassDescriptor location);

    @NonNull2
    Collection<SimpleName> getClassNames(@NonNull2 ClassDescriptor location);

    /**
     * Type aliases come back as KotlinType values, not as alias descriptors.
     */
    @NonNull2
    Collection<KotlinType> getTypeAliases(@NonNull2 ClassDescriptor location);
}
