package com.seldezo.ui

/**
 * showProgress and showActivityPopup are the only nullable texts; every other string field is
 * always present.
 */
data class ReportProblemViewState(val activityTitle: String,
                                  val captionText: String,
                                  val buttonText: String,
                                  val buttonDescText: String,
                                  val problemText: String,
                                  val showProgress: String?,
                                  val showActivityPopup: String?,
                                  val finish: Boolean,
                                  val invalidate: Boolean) {
    companion object {
        /**
         * copy with defaults, in the form the Java callbacks call it: the values stand for the
         * fields from buttonDescText on, and a set bit i of mask keeps field i of [state] (the
         * fields counted from activityTitle, 0) instead of the value given.
         */
        @JvmStatic
        fun copy(state: ReportProblemViewState, buttonDescText: String?, problemText: String?, showProgress: String?,
                 showActivityPopup: String?, finish: Boolean, invalidate: Boolean, mask: Int): ReportProblemViewState {
            fun given(bit: Int) = (mask and (1 shl bit)) == 0
            return state.copy(
                buttonDescText = if (given(3) && buttonDescText != null) buttonDescText else state.buttonDescText,
                problemText = if (given(4) && problemText != null) problemText else state.problemText,
                showProgress = if (given(5)) showProgress else state.showProgress,
                showActivityPopup = if (given(6)) showActivityPopup else state.showActivityPopup,
                finish = if (given(7)) finish else state.finish,
                invalidate = if (given(8)) invalidate else state.invalidate,
            )
        }
    }
}
