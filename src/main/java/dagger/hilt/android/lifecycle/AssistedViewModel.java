/*
 * Type annotation naming an assisted factory class, Object.class when not given. It is retained in
 * class files only, so runtime reflection does not see it.
 */
package dagger.hilt.android.lifecycle;

import dagger.hilt.MetaAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface AssistedViewModel {
   Class<?> assistedFactory() default Object.class;
}
