package com.seldezo.ui;

/**
 * Adds no members; it only gives qe.ViewModelComponentBuilder a type annotated with Subcomponent.Builder.
 */
@dagger.Subcomponent.Builder
interface SubcomponentBuilderFactory extends qe.ViewModelComponentBuilder {
}
