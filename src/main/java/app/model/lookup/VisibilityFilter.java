package app.model.lookup;

import descriptors.ClassDeclaration;
import descriptors.FunctionDeclaration;

import nullness.NonNull2;

public interface VisibilityFilter {
    /**
     * Whether the candidate may be seen from fromDescriptor; both arguments must be non-null.
     */
    boolean accepts(@NonNull2 ClassDeclaration fromDescriptor, @NonNull2 FunctionDeclaration candidateDescriptor);
}
