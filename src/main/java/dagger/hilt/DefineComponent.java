/*
 * Type annotation naming a parent class, ImageUtils when not given, and retained in class files
 * only. It also nests DefineComponentMarker, an empty type annotation with the same retention.
 */
package dagger.hilt;

import app.photo.ImageUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface DefineComponent {
   Class<?> parent() default ImageUtils.class;

   @MetaAnnotation
   @Retention(RetentionPolicy.CLASS)
   @Target({ElementType.TYPE})
   @interface DefineComponentMarker {
   }
}
