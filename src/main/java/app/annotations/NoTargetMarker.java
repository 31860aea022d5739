package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import jm.h;
import jm.q_2;

/**
 * An empty target list means it can only be used as an element value inside another annotation.
 */
@h
@SubtypeOf(TypeUseMarker.class)
@q_2
@Target({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NoTargetMarker {}
