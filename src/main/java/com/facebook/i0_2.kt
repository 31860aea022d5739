package com.facebook

/** A kind of SDK log output, as the app's log calls name it: the served LoggingBehavior. */
typealias i0_2 = LoggingBehavior
