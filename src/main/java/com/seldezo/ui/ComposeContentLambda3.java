/*
 * Compose content lambda that serves two screens, chosen by kind. Kind 0 draws the pinned-messages
 * tab bar of a history panel controller, and any other kind draws the report-problem content
 * inside the app theme. The owner is cast to the controller or to the activity according to kind,
 * so the kind must match the owner's type or the cast throws ClassCastException. Both branches
 * first test the Compose change flags and skip the group when nothing changed and the composer
 * allows skipping.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.account2.UiEventHandler;
import app.clock.IntentUtils;
import app.pinned.TabBarKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.ThemeColors;

public final class ComposeContentLambda3 implements Function2 {
    public final int kind;
    public final Object owner;

    public ComposeContentLambda3(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // Skip recomposition when the group has no changed inputs
                if ((((Number) obj2).intValue() & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    HistoryPanelController controller = (HistoryPanelController) this.owner;
                    // Both view-model flows are collected as Compose state, so a new item list or
                    // a new highlighted id recomposes this group and redraws the bar.
                    State state = SnapshotStateKt.collectAsState(controller.pinnedMessagesViewModel.getItems(), null, composer, 8, 1);
                    State state1 = SnapshotStateKt.collectAsState(controller.pinnedMessagesViewModel.getHighlightedMessageId(), null, composer, 8, 1);
                    List value = (List) state.getValue();
                    String value1 = (String) state1.getValue();
                    HistoryPanelController controller1 = (HistoryPanelController) this.owner;
                    // Pin clicks are routed back to the controller's onPinClicked, and the handler
                    // built in the next call routes image requests to the view model's
                    // imageLoader.
                    ActionInvoker2 onPinClicked = new ActionInvoker2(0, controller1, HistoryPanelController.class, "onPinClicked", "onPinClicked()V", 0, 0);
                    boolean darkMode = IntentUtils.isDarkMode(controller1.parentActivity);
                    ChannelMessagesViewModel model = controller.pinnedMessagesViewModel;
                    TabBarKt.TabBar(value, darkMode, value1, onPinClicked,
                            new UiEventHandler(1, model, ChannelMessagesViewModel.class, "imageLoader",
                            "imageLoader(Lcom/seldezo/history/HistoryItem;)Landroid/graphics/Bitmap;", 0, 9),
                            composer, 8);
                    // After every composition that is not skipped, the panel shows or hides the
                    // bar by its items.
                    controller.updatePinnedMessagesVisibility();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ReportProblemActivity activity = (ReportProblemActivity) this.owner;
                    // The content is wrapped in the app theme, which follows the activity's dark
                    // mode setting (the theme takes the light flag).
                    ThemeColors.AppTheme(!IntentUtils.isDarkMode(activity),
                            (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, -1266052450, true, new ReportProblemContent(activity)), composer,
                            48, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
