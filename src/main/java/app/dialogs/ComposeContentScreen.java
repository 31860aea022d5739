/*
 * Compose function object that takes a Composer and an integer of changed flags and shows the
 * in-app support form inside the app theme. Each call either skips the group, or reads the
 * dark-theme setting from the stored Context, builds an IapSupportFormScreen from the stored
 * strings, items and callbacks, and passes it to ThemeColors.AppTheme wrapped in a composable
 * lambda.
 */
package app.dialogs;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.clock.IntentUtils;
import app.history4.IapSupportFormScreen;
import app.localization.LocalizedStrings;

import java.util.List;

import nh.a_2;
import nh.l;
import nh.p_2;

import theme.ThemeColors;

import ug.m0_2;

public final class ComposeContentScreen implements p_2 {

    public final Context context;

    public final LocalizedStrings session;

    public final List items;

    public final l onSelect;

    public final a_2 onDismiss;

    public final IapSupportDialog content;

    public ComposeContentScreen(Context context, LocalizedStrings localizedStrings, List list, l callback1, a_2 callback, IapSupportDialog iapSupportDialog) {
        this.context = context;
        this.session = localizedStrings;
        this.items = list;
        this.onSelect = callback1;
        this.onDismiss = callback;
        this.content = iapSupportDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The mask 11 keeps the low bits of the changed flags; a value of 2 together with
        // getSkipping lets this group be skipped, so no screen is built on that call.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean darkTheme = IntentUtils.isDarkTheme(this.context);
            List list = this.items;
            l callback1 = this.onSelect;
            a_2 callback = this.onDismiss;
            IapSupportDialog contentScreen = this.content;
            LocalizedStrings localizedStrings = this.session;
            // The screen's composable invoke is the body of the lambda that the theme calls.
            IapSupportFormScreen screen = new IapSupportFormScreen(localizedStrings, list, callback1, callback, contentScreen);
            // AppTheme's first argument is the negation of isDarkTheme's result. The lambda passes
            // the theme's own Composer and flags straight to screen.invoke and returns Unit.
            ThemeColors.AppTheme(!darkTheme, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, 269909479, true, (kotlin.jvm.functions.Function2<Composer, Integer, Object>) (formComposer, changed) -> {
                screen.invoke(formComposer, changed);
                return kotlin.Unit.INSTANCE;
            }), composer, 48, 0);
        }
        // m0_2.a is returned on both the skip path and the render path.
        return m0_2.a;
    }
}
