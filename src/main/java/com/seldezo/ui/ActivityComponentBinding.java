/*
 * Builder for a Dagger subcomponent that adds nothing to ChildComponentBuilder.
 */
package com.seldezo.ui;

import builders.ChildComponentBuilder;
import inject.Subcomponent;

@Subcomponent.Builder
interface ActivityComponentBinding extends ChildComponentBuilder {
}
