package com.seldezo.ui;

/**
 * Adds no members; SubcomponentModule.bindBuilder exposes it as qe.ViewComponentBuilder.
 */
@le.k.a_2
interface SubcomponentBuilderEntry extends qe.ViewComponentBuilder {
}
