package com.seldezo.ui;

/**
 * Declares no members of its own and takes everything from the interface it extends.
 */
@le.k.a_2
interface SeldezoComponentBase extends qe.ActivityRetainedComponentBuilder {
}
