package com.seldezo.ui

/**
 * Gallery work run on the UI thread: mode 0 refreshes the state, any other mode rebuilds the pages.
 */
typealias GalleryAction = GalleryActionRunnable
