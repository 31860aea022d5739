package bh;

/**
 * The markers of a coroutine's state, under the short name that some compiled code uses:
 * COROUTINE_SUSPENDED is what a suspending call returns when it did not complete at once.
 */
public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
