/*
 * Sets or clears one bit mask in a Long property of an analytics event, writing only when the
 * value changes or is absent; for example, mask 2 on a current value of 5 gives 7 when set and 5
 * when cleared.
 */
package app.health

import app.analytics.AnalyticsEvent

open class BitFlagAspect @JvmOverloads constructor(
  private val mask: Long,
  private val set: Boolean,
  private val key: String = "state"
) : HealthAspect {
  override fun applyTo(analyticsEvent: AnalyticsEvent) {
    val current = analyticsEvent.getProperties()[key] as? Long
    val update =
      when {
        current == null -> if (set) mask else 0L
        current and mask == mask && set -> current
        current and mask != mask && !set -> current
        set -> current or mask
        else -> current and mask.inv()
      }
    if (current == null || current != update) {
      analyticsEvent.withProperty(key, update)
    }
  }

  /**
   * Equality ignores key.
   */
  override fun equals(other: Any?): Boolean =
    other is BitFlagAspect && other.mask == mask && other.set == set

  override fun hashCode(): Int = this.mask.hashCode() * 31 + set.hashCode()
}
