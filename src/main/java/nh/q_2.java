package nh;

/** A callback of three arguments that returns a result, run through {@code invoke(p1, p2, p3)}. */
public interface q_2<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
