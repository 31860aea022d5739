package nh;

/** A callback without arguments that returns a result, run through {@code invoke()}. */
public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
