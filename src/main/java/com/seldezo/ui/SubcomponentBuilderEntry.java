package com.seldezo.ui;

/**
 * Adds no members; SubcomponentModule.bindBuilder exposes it as qe.e_2.
 */
@dagger.Subcomponent.Builder
interface SubcomponentBuilderEntry extends qe.e_2 {
}
