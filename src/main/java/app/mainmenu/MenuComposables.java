/*
 * Static holders that wrap the back icon and three toolbar variants as Compose lambdas, each under
 * its own fixed key and with tracking turned off.
 */
package app.mainmenu;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MenuComposables {

    public static final ComposableLambda backIcon = ComposableLambdaKt.composableLambdaInstance(-2021508923, false, BackIconComposable.instance);

    /**
     * Sections 0 to 2 map to MenuSectionComposable kinds 0, 1 and 2.
     */
    public static final ComposableLambda section0 = ComposableLambdaKt.composableLambdaInstance(-1432821629, false, MenuSectionComposable.FIRST);

    public static final ComposableLambda section1 = ComposableLambdaKt.composableLambdaInstance(-999863677, false, MenuSectionComposable.SECOND);

    public static final ComposableLambda section2 = ComposableLambdaKt.composableLambdaInstance(-111392619, false, MenuSectionComposable.THIRD);
}
