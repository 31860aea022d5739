package com.seldezo.ui;

/**
 * Adds no members; SubcomponentModule.bindBuilder exposes it as qe.ViewComponentBuilder.
 */
@dagger.Subcomponent.Builder
interface SubcomponentBuilderEntry extends qe.ViewComponentBuilder {
}
