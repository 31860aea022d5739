/*
 * Holds three composable lambdas that are created once when the class loads, each wrapping one of
 * ComposableContentFactory's shared contents, so every caller reuses the same instances.
 */
package com.seldezo.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeSingletons {
	public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(-698785824, false, ComposableContentFactory.NORMAL_CONTENT);
	public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(984947987, false, ComposableContentFactory.SATELLITE_CONTENT);
	public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-377373101, false, ComposableContentFactory.DEFAULT_CONTENT);
}
