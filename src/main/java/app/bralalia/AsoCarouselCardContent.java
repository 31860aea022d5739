/*
 * Draws one card of a five-card carousel. Each card is an empty-state layout with a themed
 * illustration, a localized title and subtitle, and the surface variant colour from the current
 * theme. The variant fixed at construction picks the card: 0 to 3 give cards one to four, and any
 * other value gives the fifth card. Each branch skips its drawing when Compose reports unchanged
 * inputs.
 */
package app.bralalia;

import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.localization.LocalizedStrings;
import app.sections.EmptyStateKt;
import app.ui.ThemeAttrIds;

import nh.p_2;

import theme.ThemeColors;

import ug.m0_2;

public final class AsoCarouselCardContent implements p_2 {

	/**
	 * Card index: 0 to 3 pick cards one to four, and every other value, including negatives, shows
	 * card five.
	 */
	public final int variant;
	/**
	 * Source of the title and subtitle text, looked up by key on each non-skipped pass.
	 */
	public final LocalizedStrings strings;

	/**
	 * The arguments come in the order strings then variant, which is the reverse of the field
	 * order, so call sites must pass them that way round.
	 */
	public AsoCarouselCardContent(LocalizedStrings localizedStrings, int variant) {
		this.variant = variant;
		this.strings = localizedStrings;
	}

	@Override
	public final Object invoke(Object composerArg, Object changed) {
		switch (this.variant) {
			case 0:
				Composer composer2 = (Composer) composerArg;
				// When the masked flags equal 2 and the composer is skipping, nothing changed, so
				// the card is not redrawn and the group end is jumped to.
				if ((((Number) changed).intValue() & 11) != 2 || !composer2.getSkipping()) {
					// The illustration is a theme attribute resolved to a resource id before it is
					// loaded, so the picture follows the active theme; the five cards differ only
					// in this attribute and in their two string keys.
					EmptyStateKt.emptyState(null, PainterResources_androidKt.painterResource(ThemeColors.resolveAttribute(composer2, ThemeAttrIds.bralaLiaCarouselIllustration01), composer2, 0), this.strings.getString("manage_tab_carousel_card_one_title"), this.strings.getString("manage_tab_carousel_card_one_subtitle"), ThemeColors.getSurfaceVariantColor(MaterialTheme.INSTANCE.getColors(composer2, MaterialTheme.$stable), composer2), composer2, 64);
				} else {
					composer2.skipToGroupEnd();
				}
				return m0_2.a;
			case 1:
				Composer composer3 = (Composer) composerArg;
				if ((((Number) changed).intValue() & 11) != 2 || !composer3.getSkipping()) {
					EmptyStateKt.emptyState(null, PainterResources_androidKt.painterResource(ThemeColors.resolveAttribute(composer3, ThemeAttrIds.bralaLiaCarouselIllustration02), composer3, 0), this.strings.getString("manage_tab_carousel_card_two_title"), this.strings.getString("manage_tab_carousel_card_two_subtitle"), ThemeColors.getSurfaceVariantColor(MaterialTheme.INSTANCE.getColors(composer3, MaterialTheme.$stable), composer3), composer3, 64);
				} else {
					composer3.skipToGroupEnd();
				}
				return m0_2.a;
			case 2:
				Composer composer4 = (Composer) composerArg;
				if ((((Number) changed).intValue() & 11) != 2 || !composer4.getSkipping()) {
					EmptyStateKt.emptyState(null, PainterResources_androidKt.painterResource(ThemeColors.resolveAttribute(composer4, ThemeAttrIds.bralaLiaCarouselIllustration03), composer4, 0), this.strings.getString("manage_tab_carousel_card_three_title"), this.strings.getString("manage_tab_carousel_card_three_subtitle"), ThemeColors.getSurfaceVariantColor(MaterialTheme.INSTANCE.getColors(composer4, MaterialTheme.$stable), composer4), composer4, 64);
				} else {
					composer4.skipToGroupEnd();
				}
				return m0_2.a;
			case 3:
				Composer composer5 = (Composer) composerArg;
				if ((((Number) changed).intValue() & 11) != 2 || !composer5.getSkipping()) {
					EmptyStateKt.emptyState(null, PainterResources_androidKt.painterResource(ThemeColors.resolveAttribute(composer5, ThemeAttrIds.bralaLiaCarouselIllustration04), composer5, 0), this.strings.getString("manage_tab_carousel_card_four_title"), this.strings.getString("manage_tab_carousel_card_four_subtitle"), ThemeColors.getSurfaceVariantColor(MaterialTheme.INSTANCE.getColors(composer5, MaterialTheme.$stable), composer5), composer5, 64);
				} else {
					composer5.skipToGroupEnd();
				}
				return m0_2.a;
			// This default covers index 4 and any unexpected value; for example, variant 7 still
			// draws card five with the fifth illustration and strings.
			default:
				Composer composer6 = (Composer) composerArg;
				if ((((Number) changed).intValue() & 11) != 2 || !composer6.getSkipping()) {
					EmptyStateKt.emptyState(null, PainterResources_androidKt.painterResource(ThemeColors.resolveAttribute(composer6, ThemeAttrIds.bralaLiaCarouselIllustration05), composer6, 0), this.strings.getString("manage_tab_carousel_card_five_title"), this.strings.getString("manage_tab_carousel_card_five_subtitle"), ThemeColors.getSurfaceVariantColor(MaterialTheme.INSTANCE.getColors(composer6, MaterialTheme.$stable), composer6), composer6, 64);
				} else {
					composer6.skipToGroupEnd();
				}
				return m0_2.a;
		}
	}
}
