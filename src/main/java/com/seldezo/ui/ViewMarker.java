package com.seldezo.ui;

/**
 * Declares no members of its own.
 */
@le.k.a_2
interface ViewMarker extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
