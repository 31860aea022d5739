package app.plugins2;

import android.content.Context;
import app.account2.ButtonKeyDispatcher;
import app.account3.AccountManager2;
import app.analytics.KeyedAnalyticsSink;
import app.bus.CodeEventSource;
import app.clock.UiRunner;
import app.contacts.ChannelNavigator;
import app.contacts.ContactRepository;
import app.crypto.CryptoEngine;
import app.dispatch2.ConfigHub;
import app.dispatch2.ConfigStore;
import app.emergency.EmergencyHandler;
import app.json.JsonSerializer;
import app.lifecycle.AppLifecycleMonitor;
import app.localization.LocalizedStrings;
import app.messages.VoiceController;
import app.net.ClientSession;
import app.net.HttpClient;
import app.session2.SessionState;
import app.shifts2.ShiftManager;
import app.ui.ButtonProvider;
import app.ui.ChatEventListener;
import app.ui.ContactNameFormatter;
import app.ui.CustomizationProvider;
import app.ui.IconProvider;
import app.ui.KeyValueStore;
import app.ui.LogSink;
import app.ui.PermissionsManager;
import app.ui.PlaybackBridge;
import app.ui.SignInManager;
import app.ui.UiManager;
import app.ui.ViewInflater;
import app.ui2.DisplayCallback;
import audio.PlayerController;
import com.seldezo.ui.ShareHandler;
import tg.c_2;

/**
 * This environment is shared with all plugins. It provides access to all services.
 */
public interface PlugInEnvironment {
    CodeEventSource getImages();

    boolean isOnline();

    boolean isLoggedIn();
    /**
     * One environment is shared by every plugin, so state kept in these services is visible to all
     * plugins.
     */
    Context getContext();
    ShareHandler getMainScreen();
    PlugInActivityLauncher getNavigator();

    ViewInflater getMessages();
    ButtonKeyDispatcher getAccount();
    EmergencyHandler getAudio();
    PlaybackBridge getVoice();
    ShiftManager getPlayer();
    VoiceController getMessageQueue();
    SignInManager getLogger();

    boolean isPaused();
    IconProvider getContacts();
    ConfigStore getCallManager();
    ChannelNavigator getMediaStore();

    boolean isMuted();
    LocalizedStrings getLanguageManager();
    ConfigHub getConversations();
    UiRunner getLocationTracker();

    AccountManager2 getDatabase();
    JsonSerializer getTimeline();
    ButtonProvider getServerConfig();
    CustomizationProvider getGroups();
    DisplayCallback getCache();
    c_2<HttpClient> getEvents();
    UiManager getAlerts();
    PermissionsManager getPermissions();

    SessionState getTransport();

    CryptoEngine getDownloader();

    PlayerController getClock();
    ContactNameFormatter getFileStore();

    ContactRepository getNetwork();
    ClientSession getHttpClient();
    NotificationFactory getPreferences();
    LogSink getSecurity();

    AppLifecycleMonitor getWorkQueue();
    KeyedAnalyticsSink getScheduler();

    /**
     * Only packageId and session are nullable here. Every other service must be present, and
     * plugins must handle these two being absent.
     */
    String getPackageId();
    ChatEventListener getSession();
    KeyValueStore getUserStore();

    /** The app's UI manager, which knows the screen shown now, as getAlerts gives it. */
    default UiManager getHost() {
        return getAlerts();
    }

    /** The sign-in manager, as getLogger gives it. */
    default SignInManager getSignInManager() {
        return getLogger();
    }

    /** Whether the current account administers its network (see Account2.isAdmin). */
    default boolean isAdmin() {
        return getDatabase().getCurrent().isAdmin();
    }

    /** The accounts, as getDatabase gives them. */
    default AccountManager2 getAccountStore() {
        return getDatabase();
    }

    /** The settings, as getCallManager gives them. */
    default ConfigStore getConfig() {
        return getCallManager();
    }

    default KeyedAnalyticsSink getAnalytics() {
        return getScheduler();
    }

    /** True while the app is not in the foreground, as isPaused. */
    default boolean isInBackground() {
        return isPaused();
    }

    /** The customization, which names the support page (see AccountDomains.getHelpLink). */
    default app.ui.AccountDomains getSupport() {
        return getGroups().getCustomization();
    }

    /**
     * The link of a consent text's tag: the tag "p" names the privacy page and any other tag the
     * support page, as on the emergency upsell; null when the customization names no such page.
     */
    default kotlin.Pair<CharSequence, String> openUrl(String tag) {
        app.ui.AccountDomains customization = getGroups().getCustomization();
        String url = "p".equals(tag) ? customization.getPrivacyUrl() : customization.getSupportUrl();
        return (url == null || url.isEmpty()) ? null : new kotlin.Pair<CharSequence, String>(tag, url);
    }

    /**
     * The support entry of a plug-in screen's menu: the app's current screen is posted once as
     * the screen's navigation event and cleared straight after (see DispatchTask).
     */
    default void showSupport(com.seldezo.plugins.PlugInViewModel model) {
        model.getNavigationEvent().setValue(getHost().getCurrentScreen());
        model.getNavigationEvent().setValue(null);
    }

    /** The bus of the app's events, as getImages gives it. */
    default CodeEventSource getNotifier() {
        return getImages();
    }

    /** The settings of the client, as getCallManager gives them. */
    default ConfigStore getClient() {
        return getCallManager();
    }

    /** The accounts, as getDatabase gives them. */
    default AccountManager2 getAccounts() {
        return getDatabase();
    }

    /** Whether the current account's login accepted an invitation (as the implementation's isOnline reads it). */
    default boolean isInvitation() {
        login.LoginResponse response = getDatabase().getCurrent().getContactRepository().getLoginResponse();
        return response != null && response.invitationAccepted;
    }

    /** What tells of a new user, as getCache gives it (see DisplayCallback.notifyNewUser). */
    default DisplayCallback getNotifications() {
        return getCache();
    }

    /** The battery state of the device, read from the app's context. */
    default app.buttons2.BatteryInfoSource getBatteryMonitor() {
        return new app.buttons2.BatteryInfoSource(getContext());
    }
}
