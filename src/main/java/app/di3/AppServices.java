/*
 * Global registry of shared service objects held in public static fields that any code can read or
 * replace. Each field starts null except analyticsSink, which begins as a NoOpAnalytics until
 * something assigns another sink.
 */
package app.di3;

import app.analytics.KeyedAnalyticsSink;
import app.analytics.NoOpAnalytics;
import app.sharing.InviteSender;
import app.signin.PromoView;
import app.ui.CallController;

import com.seldezo.ui.EmergencyListener;
import com.seldezo.ui.IntentProvider;

public final class AppServices {

    public static IntentProvider chatRoom;

    public static EmergencyListener channelManager;

    public static PromoView audioManager;

    public static CallController sessionManager;

    public static InviteSender contactStore;

    public static KeyedAnalyticsSink analyticsSink = new NoOpAnalytics();
}
