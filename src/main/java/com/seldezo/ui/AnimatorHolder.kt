package com.seldezo.ui

/**
 * Keeps a running animation (host, usually a ValueAnimator) so that its owner can cancel it
 * before starting the next one.
 */
class AnimatorHolder(val host: Any)
