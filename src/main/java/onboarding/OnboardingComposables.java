/*
 * Singleton composable lambda, built at class load, that wraps IntroTransitionLambda.EMPTY_CONTENT
 * under a fixed key.
 */
package onboarding;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OnboardingComposables {
    public static final ComposableLambda onboardingScreenLambda = ComposableLambdaKt.composableLambdaInstance(-64697193, false, IntroTransitionLambda.EMPTY_CONTENT);
}
