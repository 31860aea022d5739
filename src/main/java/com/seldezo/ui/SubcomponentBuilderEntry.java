package com.seldezo.ui;

/**
 * Adds no members; SubcomponentModule.bindBuilder exposes it as qe.e_2.
 */
@le.k.a_2
interface SubcomponentBuilderEntry extends qe.e_2 {
}
