package app.model.lookup;

import descriptors.ClassDeclaration;
import descriptors.ClassEntry;
import descriptors.FunctionDeclaration;

import java.util.Collection;

import names.SimpleName;

import nullness.NonNull2;

import rj.core.KotlinType;

/**
 * Lookups are scoped to one ClassDeclaration. Results are marked non-null, so no matches means an
 * empty collection.
 */
public interface DeclarationProvider {
    @NonNull2
    Collection<FunctionDeclaration> findFunctions(@NonNull2 SimpleName name, @NonNull2 ClassDeclaration location);

    @NonNull2
    Collection<ClassEntry> getClasses(@NonNull2 ClassDeclaration location);

    @NonNull2
    Collection<SimpleName> getClassNames(@NonNull2 ClassDeclaration location);

    @NonNull2
    Collection<KotlinType> getTypeAliases(@NonNull2 ClassDeclaration location);
}
