package com.seldezo.ui.camera.cropping;

/** The possible guidelines showing types during crop. */
public enum GuidelinesMode {
    /**
     * Parcelled by ordinal, so constant order must stay fixed.
     */
    OFF,

    ON_TOUCH,

    ON

}
