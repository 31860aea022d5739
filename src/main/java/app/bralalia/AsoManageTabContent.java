/*
 * Draws Compose content for a manage-tab promotion and for a send button. Variants 0 and 1 show
 * the same promotion in two hosts. When the flag is set they show a promo built from strings only;
 * otherwise they show an illustrated promo with a title, subtitle and button text. In both forms
 * the action calls the host's requestAsoEmail. The remaining variant draws a send icon tinted by
 * the enabled flag and the text held in target. Each if/else branch sits in its own replaceable
 * group with a fixed key, so switching branches does not reuse the other branch's slots.
 */
package app.bralalia;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.localization.LocalizedStrings;
import app.resources.Drawables;
import app.ui.ThemeAttrIds;

import com.seldezo.ui.ActionInvoker2;
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity;

import nh.p_2;

import theme.ThemeColors;

import ug.m0_2;

/**
 * One composable lambda shared by three screens. The variant picks the body, and target must match
 * it: 0 needs a ConsoleLinkScreen, 1 a BralaLiaSettingsActivity, and any other value a
 * MutableState holding a String. A mismatch fails with ClassCastException.
 */
public final class AsoManageTabContent implements p_2 {

	public final int variant;
	/**
	 * For variants 0 and 1 true selects the strings-only promo; for the send icon it is the first
	 * condition for highlighting.
	 */
	public final boolean enabled;
	public final Object target;

	public AsoManageTabContent(int variant, boolean enabled, Object target) {
		this.variant = variant;
		this.enabled = enabled;
		this.target = target;
	}

	@Override
	public final Object invoke(Object composerArg, Object changed) {
		switch (this.variant) {
			case 0:
				Composer composer2 = (Composer) composerArg;
				if ((((Number) changed).intValue() & 11) != 2 || !composer2.getSkipping()) {
					boolean enabled = this.enabled;
					ConsoleLinkScreen simpleButtonDevice = (ConsoleLinkScreen) this.target;
					if (enabled) {
						// Each branch uses a distinct group key, so Compose treats the two promo
						// layouts as separate content when the flag flips.
						composer2.startReplaceableGroup(249625031);
						// The callback is a bound reference to requestAsoEmail on this screen
						// object, so a tap on the promo calls that method.
						PromoScreensKt.promoWithStrings(simpleButtonDevice.strings, new ActionInvoker2(0, simpleButtonDevice, ConsoleLinkScreen.class, "requestAsoEmail", "requestAsoEmail()V", 0, 11), composer2, 8);
						composer2.endReplaceableGroup();
					} else {
						composer2.startReplaceableGroup(249781240);
						int illustration = ThemeColors.resolveAttribute(composer2, ThemeAttrIds.onboardingBralaLiaManagerIllustration);
						String string = simpleButtonDevice.strings.getString("manage_tab_title");
						LocalizedStrings localizedStrings = simpleButtonDevice.strings;
						// The title, subtitle and button text all come from the screen's strings
						// by key; the illustration is resolved from the current theme.
						PromoScreensKt.promoWithIllustration(illustration, string, localizedStrings.getString("manage_tab_subtitle"), localizedStrings.getString("manage_tab_action_button"), new ActionInvoker2(0, simpleButtonDevice, ConsoleLinkScreen.class, "requestAsoEmail", "requestAsoEmail()V", 0, 12), composer2, 0);
						composer2.endReplaceableGroup();
					}
				} else {
					composer2.skipToGroupEnd();
				}
				return m0_2.a;
			case 1:
				Composer composer3 = (Composer) composerArg;
				if ((((Number) changed).intValue() & 11) != 2 || !composer3.getSkipping()) {
					boolean enabledFlag = this.enabled;
					BralaLiaSettingsActivity bralaLiaSettingsActivity = (BralaLiaSettingsActivity) this.target;
					if (enabledFlag) {
						composer3.startReplaceableGroup(1857947649);
						// Same promo as variant 0, but the host is the settings activity and its
						// strings come from the activity's language manager.
						PromoScreensKt.promoWithStrings(bralaLiaSettingsActivity.getLanguageManager(), new ActionInvoker2(0, bralaLiaSettingsActivity, BralaLiaSettingsActivity.class, "requestAsoEmail", "requestAsoEmail()V", 0, 14), composer3, 8);
						composer3.endReplaceableGroup();
					} else {
						composer3.startReplaceableGroup(1858098805);
						// The language manager is fetched separately for each of the three strings
						// rather than once.
						PromoScreensKt.promoWithIllustration(ThemeColors.resolveAttribute(composer3, ThemeAttrIds.onboardingBralaLiaManagerIllustration), bralaLiaSettingsActivity.getLanguageManager().getString("manage_tab_title"), bralaLiaSettingsActivity.getLanguageManager().getString("manage_tab_subtitle"), bralaLiaSettingsActivity.getLanguageManager().getString("manage_tab_action_button"), new ActionInvoker2(0, bralaLiaSettingsActivity, BralaLiaSettingsActivity.class, "requestAsoEmail", "requestAsoEmail()V", 0, 15), composer3, 0);
						composer3.endReplaceableGroup();
					}
				} else {
					composer3.skipToGroupEnd();
				}
				return m0_2.a;
			default:
				Composer composer4 = (Composer) composerArg;
				if ((((Number) changed).intValue() & 11) != 2 || !composer4.getSkipping()) {
					Painter painter = PainterResources_androidKt.painterResource(Drawables.ic_send, composer4, 0);
					long tint;
					// The send icon is highlighted only when sending is allowed and the text is not blank
					if (this.enabled && !kotlin.text.StringsKt.isBlank((String) ((MutableState) this.target).getValue())) {
						composer4.startReplaceableGroup(934789207);
						tint = MaterialTheme.INSTANCE.getColors(composer4, MaterialTheme.$stable).getOnPrimary_0d7_KjU();
						composer4.endReplaceableGroup();
					} else {
						composer4.startReplaceableGroup(934838001);
						tint = ThemeColors.getDisabledIconColor(MaterialTheme.INSTANCE.getColors(composer4, MaterialTheme.$stable), composer4);
						composer4.endReplaceableGroup();
					}
					// The content description is the literal text Send, not a localized string.
					IconKt.Icon_ww6aTOc_3(painter, "Send", null, tint, composer4, 56, 4);
				} else {
					composer4.skipToGroupEnd();
				}
				return m0_2.a;
		}
	}
}
