/*
 * Composable body that never emits UI: each call either tells the composer to skip its group or
 * returns at once.
 */
package onboarding;

import androidx.compose.runtime.Composer;

import functions.ComposableFunction2;
import kotlin.Unit;

public final class EmptyContentLambda implements ComposableFunction2 {
    public static final EmptyContentLambda INSTANCE = new EmptyContentLambda();

    @Override
    public final Object invoke(Object composer, Object obj) {
        Composer composer2 = (Composer) composer;
        // Skipping needs both getSkipping() true and flags & 11 == 2; e.g. flags 6 gives 6 & 11 =
        // 2, while flags 3 gives 3.
        if ((((Number) obj).intValue() & 11) != 2 || !composer2.getSkipping()) {
            return Unit.INSTANCE;
        }
        composer2.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
