/*
 * Supplies each nextRandom call with the object returned by its g instance, cast to Random.
 */
package random

import com.airbnb.lottie.utils.g
import java.util.Random

public class RandomPool : RandomProvider() {
  private val randomPool: g = g(4)

  override fun nextRandom(): Random = randomPool.get() as Random
}
