/*
 * Dagger Hilt subcomponent builder for an activity component, adding no members of its own.
 */
package com.seldezo.ui;

@dagger.Subcomponent.Builder
interface ViewMarker extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
