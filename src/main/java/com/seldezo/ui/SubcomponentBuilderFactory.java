package com.seldezo.ui;

/**
 * Adds no members; it only gives qe.ViewModelComponentBuilder a type annotated with le.k.a_2.
 */
@le.k.a_2
interface SubcomponentBuilderFactory extends qe.ViewModelComponentBuilder {
}
