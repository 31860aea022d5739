package com.seldezo.ui

/**
 * State of the mesh session. A locked mesh leaves only the WORK page on the main screen. It is
 * also the event a mesh profile screen gets when its profile request ends.
 */
open class MeshStatus(val locked: Boolean) : MeshProfileEvent() {
    companion object {
        /**
         * An unlocked mesh that reached its goal.
         */
        @JvmField
        val SUCCESS = MeshStatus(false)
    }
}
