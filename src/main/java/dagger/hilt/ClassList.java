/*
 * Type annotation listing one or more classes in value. It is kept in class files but is not
 * visible through reflection at run time.
 */
package dagger.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ClassList {
   Class<?>[] value();
}
