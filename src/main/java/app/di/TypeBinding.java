/*
 * Type annotation naming one required class, with default class-file retention.
 */
package app.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface TypeBinding {
    Class<?> value();
}
