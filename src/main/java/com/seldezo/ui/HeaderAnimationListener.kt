package com.seldezo.ui

/**
 * Animation ends of the sticky header: kind 0 ends a hide, kind 1 ends a show.
 */
typealias HeaderAnimationListener = StickyHeaderAnimationListener
