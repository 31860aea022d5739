package com.seldezo.ui

/**
 * Tells a mesh profile screen that its profile changed and needs refreshing.
 */
open class MeshProfileEvent
