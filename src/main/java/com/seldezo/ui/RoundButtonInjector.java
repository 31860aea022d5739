/*
 * Hilt entry point in the view component through which a RoundButton receives its injected fields.
 */
package com.seldezo.ui;

import codegen.OriginatingElement;
import components.ViewComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = RoundButton.class)
public interface RoundButtonInjector {

    void injectRoundButton(RoundButton view);
}
