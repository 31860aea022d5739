package com.skydoves.balloon

/**
 * An enum class values which represent the location of the [Balloon]'s arrow.
 */
enum class ArrowOrientation {

  /** Make the arrow point at the bottom of the [Balloon]. */
  BOTTOM,

  /** Make the arrow point at the top of the [Balloon]. */
  TOP,

  /** Make the arrow point at the left of the [Balloon]. */
  START,

  /** Make the arrow point at the right of the [Balloon]. */
  END;

  internal companion object {
    /** Swaps START and END when the layout is right-to-left. */
    internal fun ArrowOrientation.getRTLSupportOrientation(
      isRtlLayout: Boolean
    ): ArrowOrientation {
      // Left-to-right layouts keep the orientation as given.
      if (!isRtlLayout) {
        return this
      }
      // Under RTL only the horizontal values swap, so START becomes END and TOP and BOTTOM stay
      // unchanged.
      return when (this) {
        START -> END
        END -> START
        else -> this
      }
    }
  }
}
