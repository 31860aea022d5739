/*
 * Dagger subcomponent builder that extends ActivityRetainedComponentBuilder and declares nothing
 * of its own.
 */
package com.seldezo.ui;

@dagger.Subcomponent.Builder
interface SeldezoComponentBase extends qe.ActivityRetainedComponentBuilder {
}
