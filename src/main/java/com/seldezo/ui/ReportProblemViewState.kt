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
                                  val invalidate: Boolean)
