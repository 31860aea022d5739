/*
 * Single composable body covering eight screens, selected by classId, with $target cast to the
 * type each case expects. Every case first checks the composer's skip condition and only then
 * draws. Cases 2, 3, 6 and the default wrap their content in AppTheme with IntentUtils.isDarkTheme
 * of the target activity. Case 4 fixes the theme flag to false. Case 0 puts an ActionRow inside a
 * Surface, case 1 shows ChangePlanScreen, and case 5 delegates to the fragment's own Content.
 */
package onboarding;

import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.bluetoothpairing.BluetoothDiscoveryContent;
import app.channel.management.AddUsersExistingChannelContent;
import app.channel.management.CreateChannelContent;
import app.clock.IntentUtils;
import app.bralalia.SubscriptionTiersPage;
import app.bralalia.WorkPageCallbacks;
import app.about.AboutScreenContent;
import app.bralalia.AsoManageTabContent;
import app.plan.ui.SharingScreenKt;
import theme.ThemeColors;
import functions.Callback;
import functions.ComposableFunction2;
import kotlin.Unit;
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;
import com.seldezo.ui.channelmanagement.CreateChannelActivity;
import com.seldezo.ui.settings.support.AboutActivity;
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment;

public final class ScreenContent implements ComposableFunction2 {
    public final int classId;
    /**
     * Its type must match classId: 0 Callback, 1 SubscriptionTiersPage, 2 AboutActivity, 3
     * BralaLiaSettingsActivity, 4 BluetoothDiscoveryActivity, 5 SignupSurveyFragment, 6
     * AddUsersExistingChannelActivity, any other id CreateChannelActivity. A mismatch throws
     * ClassCastException during composition.
     */
    public final Object $target;

    public ScreenContent(Object obj, int i) {
        this.classId = i;
        this.$target = obj;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        Object obj2 = obj;
        switch (this.classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                int intValue = ((Number) obj2).intValue();
                // Draws unless flags & 11 == 2 and the composer is skipping; e.g. flags 3 always
                // draws, since 3 & 11 = 3.
                if ((intValue & 11) != 2 || !composer2.getSkipping()) {
                    // Surface keeps its defaults, and its content is a composable lambda holding
                    // an ActionRow bound to the target callback.
                    SurfaceKt.Surface_F_jzlyU(null, null, 0L, 0L, null, 0.0f, (ComposableFunction2) ComposableLambdaKt.composableLambda(composer2, -22861290, true, new ActionRow((Callback) this.$target)), composer2, 1572864, 63);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                int intValue2 = ((Number) obj).intValue();
                if ((intValue2 & 11) != 2 || !composer3.getSkipping()) {
                    SubscriptionTiersPage subscriptionTiersPage = (SubscriptionTiersPage) this.$target;
                    // The sharing screen is given the page's sharing model and session manager,
                    // plus callbacks bound to that page.
                    SharingScreenKt.ChangePlanScreen(null, subscriptionTiersPage.sharingModel, subscriptionTiersPage.sessionManager, new WorkPageCallbacks(subscriptionTiersPage, 0), composer3, 576);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) composer;
                int intValue3 = ((Number) obj).intValue();
                if ((intValue3 & 11) != 2 || !composer4.getSkipping()) {
                    AboutActivity aboutActivity = (AboutActivity) this.$target;
                    ThemeColors.AppTheme(IntentUtils.isDarkTheme(aboutActivity), ComposableLambdaKt.composableLambda(composer4, 1638749042, true, new AboutScreenContent(aboutActivity)), composer4, 48, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer5 = (Composer) composer;
                int intValue4 = ((Number) obj).intValue();
                if ((intValue4 & 11) != 2 || !composer5.getSkipping()) {
                    // Reading LocalConfiguration makes this body recompose on configuration
                    // change. z is true only when orientation equals 1.
                    boolean z = composer5.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).orientation == 1;
                    // The group is keyed by z, so when orientation flips, the themed content is
                    // treated as a different group instead of being updated in place.
                    composer5.startMovableGroup(-1822765142, z);
                    BralaLiaSettingsActivity bralaLiaSettingsActivity = (BralaLiaSettingsActivity) this.$target;
                    // The same z is also passed into AsoManageTabContent, with mode 1.
                    ThemeColors.AppTheme(IntentUtils.isDarkTheme(bralaLiaSettingsActivity), ComposableLambdaKt.composableLambda(composer5, 2124009701, true, new AsoManageTabContent(1, z, bralaLiaSettingsActivity)), composer5, 48, 0);
                    // Must pair with startMovableGroup on this branch. The skip branch opens no
                    // group.
                    composer5.endMovableGroup();
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer6 = (Composer) composer;
                int intValue5 = ((Number) obj).intValue();
                if ((intValue5 & 11) != 2 || !composer6.getSkipping()) {
                    // Unlike the other themed cases, the theme flag is the constant false, and the
                    // last argument is 1 rather than 0.
                    ThemeColors.AppTheme(false, ComposableLambdaKt.composableLambda(composer6, 859621210, true, new BluetoothDiscoveryContent((BluetoothDiscoveryActivity) this.$target)), composer6, 48, 1);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer7 = (Composer) composer;
                int intValue6 = ((Number) obj).intValue();
                if ((intValue6 & 11) != 2 || !composer7.getSkipping()) {
                    ((SignupSurveyFragment) this.$target).Content(composer7, 8);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer8 = (Composer) composer;
                int intValue7 = ((Number) obj).intValue();
                if ((intValue7 & 11) != 2 || !composer8.getSkipping()) {
                    AddUsersExistingChannelActivity addUsersExistingChannelActivity = (AddUsersExistingChannelActivity) this.$target;
                    ThemeColors.AppTheme(IntentUtils.isDarkTheme(addUsersExistingChannelActivity), ComposableLambdaKt.composableLambda(composer8, 381141290, true, new AddUsersExistingChannelContent(addUsersExistingChannelActivity)), composer8, 48, 0);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any classId outside 0–6 lands here, so an unexpected id still treats $target as
            // CreateChannelActivity.
            default:
                Composer composer9 = (Composer) composer;
                int intValue8 = ((Number) obj).intValue();
                if ((intValue8 & 11) != 2 || !composer9.getSkipping()) {
                    CreateChannelActivity createChannelActivity = (CreateChannelActivity) this.$target;
                    ThemeColors.AppTheme(IntentUtils.isDarkTheme(createChannelActivity), ComposableLambdaKt.composableLambda(composer9, -920096578, true, new CreateChannelContent(createChannelActivity)), composer9, 48, 0);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
