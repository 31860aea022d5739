package nh;

/** A callback of four arguments that returns a result, run through {@code invoke(p1, p2, p3, p4)}. */
public interface r_2<P1, P2, P3, P4, R> extends kotlin.jvm.functions.Function4<P1, P2, P3, P4, R> {
}
