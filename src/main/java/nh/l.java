package nh;

/** A callback of one argument that returns a result, run through {@code invoke(p)}. */
public interface l<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
