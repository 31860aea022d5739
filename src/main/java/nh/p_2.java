package nh;

/** A callback of two arguments that returns a result, run through {@code invoke(p1, p2)}. */
public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
