/*
 * Builds two composable lambdas once, in the static initializer, for reuse: one wraps the check
 * icon body and one wraps the empty body.
 */
package app.plan.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableCache {
  public static final ComposableLambda iconLambda;
  public static final ComposableLambda emptyLambda;

  static {
    iconLambda = ComposableLambdaKt.composableLambdaInstance(160023899, false,
            CheckIconContent.instance);
    emptyLambda = ComposableLambdaKt.composableLambdaInstance(1489363250, false,
            EmptyContent.instance);
  }
}
