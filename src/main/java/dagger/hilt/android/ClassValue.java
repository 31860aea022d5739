/*
 * Type annotation holding one class in value, Void.class when not given, with the default class
 * retention.
 */
package dagger.hilt.android;

import dagger.hilt.MetaAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@MetaAnnotation
@Target({ElementType.TYPE})
public @interface ClassValue {
   Class<?> value() default Void.class;
}
