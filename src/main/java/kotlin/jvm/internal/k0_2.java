package kotlin.jvm.internal;

/**
 * Renders classes for messages under their Kotlin names.
 */
public class k0_2 {
    /** The Kotlin qualified name of the class, or its Java name when it has none (local or anonymous). */
    public String b(Class<?> type) {
        String name = Reflection.getOrCreateKotlinClass(type).getQualifiedName();
        return name != null ? name : type.getName();
    }
}
