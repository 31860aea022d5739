/*
 * Builder interface for a child component, declaring no members of its own.
 */
package com.seldezo.ui;

import builders.ChildComponentBuilder;
import inject.SubcomponentSpec;

@SubcomponentSpec.Builder
interface MainEntryPoint extends ChildComponentBuilder {
}
