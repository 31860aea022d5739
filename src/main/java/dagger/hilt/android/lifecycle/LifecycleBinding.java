/*
 * Member-less marker for methods, parameters and fields, kept in class files only. Because it is
 * itself marked ExperimentalHilt, code that uses it must opt in.
 */
package dagger.hilt.android.lifecycle;

import app.meta.LifecycleMeta;

import dagger.hilt.android.ExperimentalHilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@LifecycleMeta
@ExperimentalHilt
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface LifecycleBinding {
}
