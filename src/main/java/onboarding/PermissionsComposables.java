/*
 * Singleton composable lambda over EmptyContentLambda.INSTANCE, so composing it emits no UI.
 */
package onboarding;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PermissionsComposables {
    public static final ComposableLambda permissionsScreenLambda = ComposableLambdaKt.composableLambdaInstance(1674756913, false, EmptyContentLambda.INSTANCE);
}
