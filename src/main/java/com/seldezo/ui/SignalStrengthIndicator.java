/*
 * Menu entry that shows connection quality, visible only for chat items of type 112. Both the icon
 * and the title are derived from the ordinal of the QosMonitor state each time they are requested,
 * so they always reflect the current state. Ordinals 0 to 2 mean no usable connection, and 3 to 7
 * map to zero through four signal bars. dispose and setListener do nothing, and the order is
 * always 0.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;

import app.chat.ChatItem;
import app.imagecache.StatusColor;
import app.localization.LocalizedStrings;
import app.net.QosMonitor;
import com.google.android.material.sidesheet.SideSheetEdgeHelper;

public final class SignalStrengthIndicator implements MenuEntry2 {
    public final MainActivity activity;
    public final QosMonitor connectionState;

    public SignalStrengthIndicator(MainActivity activity, QosMonitor qosMonitor) {
        this.activity = activity;
        this.connectionState = qosMonitor;
    }

    @Override // com.seldezo.ui.MenuEntry2
    public void dispose() {
    }

    @Override // com.seldezo.ui.MenuEntry2
    public Drawable getIcon() {
        String str;
        // An ordinal above 7 throws IncompatibleClassChangeError instead of picking an icon.
        switch (this.connectionState.getState().ordinal()) {
            case 0:
            case 1:
            case 2:
                str = "ic_cellular_signal_no_internet";
                break;
            case 3:
                str = "ic_cellular_signal_0_bar";
                break;
            case 4:
                str = "ic_cellular_signal_1_bar";
                break;
            case 5:
                str = "ic_cellular_signal_2_bar";
                break;
            case 6:
                str = "ic_cellular_signal_3_bar";
                break;
            case 7:
                str = "ic_cellular_signal_4_bar";
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        // The signal icon is always drawn in white.
        return SideSheetEdgeHelper.createIconDrawableByName(str, StatusColor.WHITE, 0, 0, true);
    }

    @Override // com.seldezo.ui.MenuEntry2
    public int getOrder() {
        return 0;
    }

    @Override // com.seldezo.ui.MenuEntry2
    public CharSequence getTitle() {
        long score;
        StringBuilder sb = new StringBuilder();
        LocalizedStrings s = this.activity.strings;
        QosMonitor connectionState = this.connectionState;

        int i = 0;
        // Unlike getIcon, an unknown ordinal does not throw here. It falls to the default and
        // yields empty text, as ordinal 0 does.
        switch (connectionState.getState().ordinal()) {
            case 3:
                sb.append(s.getString("conn_bad"));
                // Only states 3 to 7 read the score, so the speed line can appear only with a
                // quality label.
                i = connectionState.getScore();
                score = i;
                break;

            case 4:
                sb.append(s.getString("conn_poor"));
                i = connectionState.getScore();
                score = i;
                break;

            case 5:
                sb.append(s.getString("conn_medium"));
                i = connectionState.getScore();
                score = i;
                break;

            case 6:
                sb.append(s.getString("conn_good"));
                i = connectionState.getScore();
                score = i;
                break;

            case 7:
                sb.append(s.getString("conn_excellent"));
                i = connectionState.getScore();
                score = i;
                break;

            case 0:
            default:
                score = 0;
                break;
            case 1:
                sb.append(s.getString("conn_reconnecting"));
                score = 0;
                break;
            case 2:
                sb.append(s.getString("conn_error"));
                score = 0;
                break;
        }
        // A score of zero or less adds no second line.
        if (score > 0) {
            // A score of 250 uses the short format and 1500 the compact one. The formatted text
            // replaces %time% in the conn_speed string on a new line.
            String formatted = score < 1000
                            ? s.formatShortDuration(score)
                            : s.formatCompactDuration(score);

            sb.append("\n");
            sb.append(s.getString("conn_speed").replace("%time%", formatted));
        }
        return sb.toString();
    }

    @Override // com.seldezo.ui.MenuEntry2
    public boolean isVisibleFor(ChatItem chatItem) {
        return chatItem.getType() == 112;
    }

    @Override // com.seldezo.ui.MenuEntry2
    public void setListener(SimpleCallback simpleCallback) {
    }
}
