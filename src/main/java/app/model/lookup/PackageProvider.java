/*
 * Answers package-level questions: whether a package holds a name, which descriptor holds a class
 * id, and which fragments make up a package.
 */
package app.model.lookup;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.Collection;

import names.ClassId;
import names.QualifiedName;
import names.SimpleName;

import nullness.NonNull2;
import nullness.Nullable2;

public interface PackageProvider {
    boolean containsName(@NonNull2 QualifiedName packageFqName, @NonNull2 SimpleName name);

    /**
     * Nullable2 marks that callers must handle a null result when no descriptor matches.
     */
    @Nullable2
    ClassDescriptor findSource(@NonNull2 ClassId classId);

    @NonNull2
    Collection<ClassDescriptor> getPackageFragments(@NonNull2 QualifiedName fqName);
}
