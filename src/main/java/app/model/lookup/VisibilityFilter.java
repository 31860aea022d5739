/*
 * Decides whether a candidate function may be seen from a given class descriptor, returning true
 * to accept it.
 */
package app.model.lookup;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

import nullness.NonNull2;

public interface VisibilityFilter {
    boolean accepts(@NonNull2 ClassDescriptor fromDescriptor, @NonNull2 SimpleFunctionDescriptor candidateDescriptor);
}
