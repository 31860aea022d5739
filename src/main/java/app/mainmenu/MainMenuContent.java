/*
 * Compose content of the main menu activity, built in two layers chosen by kind. Kind 1 wraps the
 * app theme around a kind 0 instance. Kind 0 reads the menu items and header as Compose state and
 * renders the list, with its back, edit and item click actions wired to the activity.
 */
package app.mainmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.account2.UiEventHandler;

import theme.ThemeColors;

import com.seldezo.ui.ActionInvoker2;
import com.seldezo.ui.mainmenu.MainMenuActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainMenuContent implements Function2 {

    public final int kind;
    public final MainMenuActivity activity;

    public MainMenuContent(MainMenuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    int stable = MainMenuActivity.$stable;
                    // collectAsState subscribes to the view model's state, so a new item list or
                    // header recomposes this body; the view model is fetched through the
                    // activity's delegate for each of the two reads.
                    State items = SnapshotStateKt.collectAsState(((MainMenuViewModel) this.activity.viewModelDelegate.getValue()).itemsState, null, composer, 8, 1);
                    State header = SnapshotStateKt.collectAsState(((MainMenuViewModel) this.activity.viewModelDelegate.getValue()).headerState, null, composer, 8, 1);
                    // The three handlers are bound references to finish, onEditClick and
                    // onOptionItemClick on this activity; the last receives the tapped item.
                    MenuComposables2.MenuList((List) items.getValue(), (MainMenuHeaderState) header.getValue(), new ActionInvoker2(0, this.activity, MainMenuActivity.class, "finish", "finish()V", 0, 16), new ActionInvoker2(0, this.activity, MainMenuActivity.class, "onEditClick", "onEditClick()V", 0, 17), new UiEventHandler(1, this.activity, MainMenuActivity.class, "onOptionItemClick", "onOptionItemClick(Lcom/seldezo/ui/mainmenu/MainMenuItem;)V", 0, 18), composer, 72);
                }
                return Unit.INSTANCE;
            // Any kind other than 0, including 1, takes this theming branch.
            default:
                Composer composer2 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The inner lambda is a kind 0 instance for the same activity, so the theme
                    // wraps the menu list.
                    ThemeColors.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer2, -1040913015, true, new MainMenuContent(this.activity, 0)), composer2, 48, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
