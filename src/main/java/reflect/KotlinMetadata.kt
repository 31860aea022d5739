/*
 * Declares an opt-in marker: using anything it marks draws a compiler warning unless the caller
 * opts in.
 */
package reflect

@MustBeDocumented
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.TYPEALIAS
)
/**
 * Stored in class files but not visible through runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.5")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class KotlinMetadata
