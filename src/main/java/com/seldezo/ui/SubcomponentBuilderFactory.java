package com.seldezo.ui;

/**
 * Adds no members; it only gives qe.f_2 a type annotated with Subcomponent.Builder.
 */
@dagger.Subcomponent.Builder
interface SubcomponentBuilderFactory extends qe.f_2 {
}
