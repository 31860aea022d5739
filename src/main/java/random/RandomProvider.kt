package random

import java.util.Random

/** Hands out the random number generator to use for the current thread or call. */
abstract class RandomProvider {
    abstract fun nextRandom(): Random
}
