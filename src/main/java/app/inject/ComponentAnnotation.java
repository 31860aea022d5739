/*
 * Runtime-retained annotation for types that lists module and dependency classes, both empty by
 * default, and nests two type-level marker annotations, one public and one package-private.
 */
package app.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ComponentAnnotation {
    Class<?>[] modules() default {};

    Class<?>[] dependencies() default {};

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface NestedMarker {}

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface QualifierAnnotation {}
}
