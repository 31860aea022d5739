package ch;

/**
 * Marks a function object as a suspending function, under the short name that some compiled
 * code uses.
 */
public interface j_2 extends kotlin.coroutines.jvm.internal.SuspendFunction {
}
