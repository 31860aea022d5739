/*
 * Holds two singleton composable lambdas for the intro flow, each built once at class load under a
 * fixed key.
 */
package onboarding;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class IntroComposables {
    /**
     * Wraps IntroTransitionLambda.STEP_CONTENT, with the tracked flag false.
     */
    public static final ComposableLambda introScreenLambda = ComposableLambdaKt.composableLambdaInstance(-278217982, false, IntroTransitionLambda.STEP_CONTENT);

    /** The console link page inside its cross-fade (see ConsoleLinkPageContent). */
    public static final ComposableLambda introScreenContent = ComposableLambdaKt.composableLambdaInstance(-278217983, false, new ConsoleLinkPageContent());
}
