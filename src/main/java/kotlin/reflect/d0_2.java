package kotlin.reflect;

import java.lang.reflect.Type;
import java.util.Objects;

import app.session.ChatSession;

/**
 * Shared state and helpers: the running chat session, which is null until the session service
 * has started and after it stops, value equality, and the Java form of a Kotlin type. The bases
 * that join it with an interface extend it.
 */
public abstract class d0_2 {
    /** The running chat session, or null when there is none. */
    public static volatile ChatSession h;

    /** Whether the two values are equal, two nulls included. */
    public static boolean O1(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The Java type that the Kotlin type stands for. */
    public static Type D1(KType type, boolean forceWrapper) {
        return TypesJVMKt.getJavaType(type);
    }
}
