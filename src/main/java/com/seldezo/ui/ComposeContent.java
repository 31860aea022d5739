/*
 * Composable body with two modes that share one state flow and one dispatcher. Mode 0 draws the
 * tab row from them. Any other mode wraps a mode-0 instance in the app theme, so the themed
 * content and the tab row use the same state and model.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import theme.ThemeColors;

public final class ComposeContent implements nh.p_2 {
	public final int mode;
	public final kotlinx.coroutines.flow.MutableStateFlow state;
	public final CallbackDispatcher model;

	public ComposeContent(kotlinx.coroutines.flow.MutableStateFlow stateFlow, CallbackDispatcher callbackDispatcher, int mode) {
		this.mode = mode;
		this.state = stateFlow;
		this.model = callbackDispatcher;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.mode) {
		case 0:
			Composer composer = (Composer)obj;
			// Nothing changed since the last composition
			if ((((Number)obj2).intValue() & 11) == 2 && composer.getSkipping()) {
				composer.skipToGroupEnd();
			} else {
				TabRowScreen.renderTabRow(this.state, this.model, composer, 8);
			}

			return ug.m0_2.a;
		default:
			Composer composer2 = (Composer)obj;
			if ((((Number)obj2).intValue() & 11) == 2 && composer2.getSkipping()) {
				composer2.skipToGroupEnd();
			} else {
				// A new mode-0 instance is built on each recomposition and passed to the theme as
				// its content, wrapped in a composable lambda.
				ThemeColors.AppTheme(false, ComposableLambdaKt.composableLambda(composer2, 260469825, true, new ComposeContent(this.state, this.model, 0)), composer2, 48, 1);
			}

			return ug.m0_2.a;
		}
	}
}
