/*
 * Type annotation holding one class, Void.class when not given. Runtime retention lets code read
 * value through reflection on the annotated type.
 */
package dagger.hilt.android;

import dagger.hilt.MetaAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RuntimeClassValue {
   Class<?> value() default Void.class;
}
