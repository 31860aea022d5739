/*
 * Recent-overlay button account whose enabled and configured flags come from the app config's
 * recent-overlay entry rather than stored fields. Its mode is fixed at TOGGLE.
 */
package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.ui.AppServices

class RecentOverlayButton(id: String, name: String?) : CloseSessionViewModel(id, name, ButtonMode2.TOGGLE, ButtonType.RecentOverlay, true) {
	override fun clone(): Account2 {
		// A null id or name becomes an empty string, since this constructor takes a non-null id.
		val result = RecentOverlayButton(this.id ?: "", this.name ?: "");
		copyTo(result);
		return result;
	}
	override fun getDisplayName(): String {
		return AppServices.languageManager.getString("advanced_ptt_button_recent_overlay");
	}

	override fun isEditable(): Boolean = false;
	override fun compareNameAsId(): Boolean = true;
	override fun isActive4(): Boolean = true;
	override fun supportsButtons(): Boolean = true;
	override fun isEnabled(): Boolean =
		AppServices.config.getRecentOverlayWithEntry().value;
	override val isConfigured: Boolean
		get() = !AppServices.config.getRecentOverlayWithEntry().isDefault();
	override val isToggleable: Boolean
		get() = false;
	override val isLongPressable: Boolean
		get() = false;
	override val isRepeatable: Boolean
		get() = true;
	override val isVisibleInSettings: Boolean
		get() = true;

	override fun getMode(): ButtonMode2 {
		return ButtonMode2.TOGGLE;
	}
	/**
	 * Left empty, because getMode returns TOGGLE whatever mode was set.
	 */
	override fun onModeChanged(newMode: ButtonMode2) {
	}
}
