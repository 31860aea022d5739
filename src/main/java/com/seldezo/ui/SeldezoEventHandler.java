/*
 * Dagger subcomponent builder that adds nothing to ServiceComponentBuilder.
 */
package com.seldezo.ui;

@dagger.Subcomponent.Builder
interface SeldezoEventHandler extends qe.ServiceComponentBuilder {}
