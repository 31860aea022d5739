package com.seldezo.ui

/** The observer that moves a seek bar to each emitted progress is [SeekBarProgressListener]. */
typealias SeekBarProgressLambda = SeekBarProgressListener
