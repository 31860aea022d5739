package kotlin.jvm.internal;

import java.lang.reflect.Type;

import kotlin.reflect.KType;

/**
 * A Kotlin type that knows the Java type it stands for.
 */
public interface p_2 extends KType {
    /** The Java type, or null when it is not known here. */
    Type b();
}
