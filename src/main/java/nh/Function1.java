package nh;

/** A function of one argument. */
public interface Function1<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
