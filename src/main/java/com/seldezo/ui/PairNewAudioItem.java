/*
 * Single shared "pair new device" entry for the audio side sheet, built once in the static block
 * with a Bluetooth audio icon and null title and badge icon. Every PairNewAudioItem equals every
 * other and all share one constant hash.
 */
package com.seldezo.ui;

public final class PairNewAudioItem extends AbstractSideSheetItem {

    public static final PairNewAudioItem pairNew;

    static {
        int pairNewTitleId = resources.MenuStrings.menu_audio_pair_new;
        String iconName = "ic_bluetooth_audio";
        String title = null;
        String badgeIconName = null;
        pairNew = new PairNewAudioItem(pairNewTitleId, title, "details_bt_pair_new_device", iconName, badgeIconName, 34);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PairNewAudioItem)) {
            return false;
        }
        // No fields are compared, so any two instances are equal, matching the constant hash.
        return true;
    }

    public final int hashCode() {
        return 288053309;
    }

    public final String toString() {
        return "PairNew";
    }

    public PairNewAudioItem(int titleId, String title, String key, String iconName, String badgeIconName, int defaultsMask) {
        super(titleId, title, key, iconName, badgeIconName, defaultsMask);
    }
}
