package com.seldezo.ui;

/**
 * Declares nothing of its own beyond what it extends.
 */
@le.k.a_2
interface SeldezoEventHandler extends qe.ServiceComponentBuilder {}
