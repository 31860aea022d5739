/*
 * Composable body with two modes chosen by classId. Any id other than 0 wraps the screen in
 * AppTheme, using IntentUtils.isLightTheme for the activity, and nests a classId-0 instance as
 * theme content. Mode 0 renders OnboardingNavHost, wired with the activity's actions and its
 * lazily obtained IntroPagerViewModel. Both modes skip their group when the composer allows it.
 */
package onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.seldezo.ui.introflow.IntroActivity;
import app.dispatch2.SwitchAction;
import theme.ThemeColors;
import app.clock.IntentUtils;
import functions.ComposableFunction2;
import kotlin.Unit;

public final class IntroScreenLambda implements ComposableFunction2 {
    public final int classId;
    public final IntroActivity $activity;
    public final ComposeView $view;

    public IntroScreenLambda(IntroActivity introActivity, ComposeView composeView, int i) {
        this.classId = i;
        this.$activity = introActivity;
        this.$view = composeView;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        switch (this.classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                // Content is drawn unless flags & 11 == 2 while skipping; e.g. flags 2 with
                // getSkipping() true skips.
                if ((((Number) obj).intValue() & 11) != 2 || !composer2.getSkipping()) {
                    IntroActivity introActivity = this.$activity;
                    // Calling viewModelLazy.getValue() here means the view model is obtained on
                    // first composition. The two IntroActivityLambda instances differ only by id
                    // (0 and 1).
                    OnboardingNavKt.OnboardingNavHost(null, new SwitchAction(introActivity, 15), new IntroActivityLambda(introActivity, this.$view, 0), new IntroActivityLambda(introActivity, this.$view, 1), (IntroPagerViewModel) introActivity.viewModelLazy.getValue(), composer2, 32768);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                int intValue = ((Number) obj).intValue();
                if ((intValue & 11) != 2 || !composer3.getSkipping()) {
                    IntroActivity introActivity2 = this.$activity;
                    // The nested content lambda is always classId 0, so the theme wrapper renders
                    // the nav host.
                    ThemeColors.AppTheme(IntentUtils.isLightTheme(introActivity2), ComposableLambdaKt.composableLambda(composer3, -1782615396, true, new IntroScreenLambda(introActivity2, this.$view, 0)), composer3, 48, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
