package app.ui;

import app.account2.ButtonType;
import app.clock.LoadRequest;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.dispatch2.ConfigEntry;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callbacks with no-op default implementations; boolean callbacks return {@code false} by default.
 */
public interface ChatEventListener {

    /**
     * An implementation overrides only what it needs; every other callback is ignored, and every
     * boolean check answers false, so a bare implementation denies them all.
     */
    default void onCreate() {}

    default void onStart() {}

    default void onItemSelected(LoadRequest invite) {}

    /**
     * The invite has no nullness annotation here, unlike canOpen or canDelete, so the null
     * contract is left open.
     */
    default boolean isEligible(LoadRequest invite) { return false; }

    default void onSelect(@Nullable Contact contact, @Nullable ResultCallback2 callback) {}

    default boolean isAllowed(@Nullable LoadRequest invite, @Nullable ButtonType type) { return false; }

    default void onHide() {}

    default boolean isActive() { return false; }

    default boolean onLongPress(@Nullable LoadRequest invite) { return false; }

    default boolean onSend(@Nullable LoadRequest invite, @Nullable ButtonType buttonType, @Nullable ListenerHost host) { return false; }

    /**
     * Plays the send alert before a message goes out; host.onListenerAdded tells that it is over,
     * and is called at once when no alert plays (a host may so hear of the end twice).
     */
    default void requestTransmit(@Nullable LoadRequest request, @Nullable ButtonType buttonType, @NonNull ListenerHost host) {
        if (!onSend(request, buttonType, host)) {
            host.onListenerRemoved(this);
            host.onListenerAdded(this);
        }
    }

    /**
     * The send alert of a message that goes out, as onSend plays it; the callback hears onSuccess
     * once the alert is over, and nothing when no alert plays.
     */
    default boolean onSend(@Nullable LoadRequest invite, @Nullable ButtonType buttonType, @Nullable ResultCallback2 callback) {
        return onSend(invite, buttonType, resultHost(callback));
    }

    /** As onSend with a callback, but through requestTransmit: the callback hears onSuccess also when no alert plays. */
    default void onSendNotify(@Nullable LoadRequest invite, @Nullable ButtonType buttonType, @Nullable ResultCallback2 callback) {
        requestTransmit(invite, buttonType, resultHost(callback));
    }

    /** A host that tells the callback onSuccess when the listener is added back, that is when the alert is over. */
    static ListenerHost resultHost(@Nullable ResultCallback2 callback) {
        return new ListenerHost() {
            @Override
            public void onListenerAdded(@NonNull ChatEventListener listener) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onListenerRemoved(@NonNull ChatEventListener listener) {}
        };
    }

    default boolean onBackground() { return false; }

    default void setNoteLength(@NonNull NoteLength length) {}

    default void onAttach(@NonNull ListenerHost host) {}

    default void onDetach() {}

    default boolean canPin(LoadRequest invite) { return false; }

    default boolean onInterceptWith(@Nullable LoadRequest invite, @Nullable ListenerHost active) { return false; }

    default boolean onReceive(@Nullable LoadRequest invite, @Nullable ButtonType type, @NonNull ListenerHost mode) { return false; }

    default boolean onUnread(LoadRequest invite) { return false; }

    default boolean isVisible() { return false; }

    default void onProgress(int progress) {}

    default boolean canOpen(@Nullable LoadRequest invite) { return false; }

    default void onEdited(Contact contact, ChannelUser user, String label) {}

    default boolean canClose(LoadRequest invite) { return false; }

    default void onRefresh() {}

    default void onSwiped(Contact contact, ChannelUser user) {}

    default void onStop() {}

    default void onDismiss() {}

    default void onLabelChanged(@Nullable String body, @Nullable ResultCallback2 result) {}

    default boolean allowsBack() { return false; }

    default boolean canRetry() { return false; }

    default void onFilterUpdated(@NonNull ConfigEntry<String> entry) {}

    default void onResume() {}

    default void onPause() {}

    default void onFocus() {}
    default void onBlur() {}
    default void onShow() {}
    default boolean isLocked() { return false; }
    default void onUpdate(Contact contact, String label) {}
    default void onUnpin(Contact contact, ChannelUser channelUser) {}
    default boolean onAccept(@Nullable LoadRequest invite, @Nullable ButtonType type, @Nullable ListenerHost host) { return false; }

    default boolean isReady() { return false; }

    default boolean shouldHide(LoadRequest invite) { return false; }

    default boolean onPrepare(@Nullable Alert alert, @Nullable LoadRequest request) { return false; }

    default boolean canEdit(LoadRequest invite) { return false; }

    default boolean canSwipe(LoadRequest invite) { return false; }

    default boolean shouldIntercept(LoadRequest invite) { return false; }

    default boolean canDelete(@Nullable LoadRequest invite) { return false; }

    default boolean canView(@Nullable LoadRequest invite) { return false; }

    default void onTagAdded(Contact contact, ChannelUser user, String label) {}
    /** An incoming voice message of the contact (in the channel of the user) starts while the app is not in the foreground. */
    default void onMessageSent(Contact contact, ChannelUser user) {}

    default void onSaved(Contact contact, ChannelUser user, String label) {}

    default boolean hasPendingWork() { return false; }

    default boolean hasUnread() { return false; }

    default void onEnter() {}

    default void onExit() {}

    default void onDestroy() {}

    default void onRestart() {}

    default void onClear() {}

    default boolean canShare(@Nullable LoadRequest invite) { return false; }

    default void onSelectById(String id, @Nullable ResultCallback2 callback) {}

    /**
     * The default never runs the action; it runs only if an override does so.
     */
    default void runAction(@Nullable Runnable action) {}

    /** The error alert, then the action; the default, like runAction, runs neither. */
    default void runOnUi(@Nullable Runnable action) { runAction(action); }

    /** Plays the sound file that the entry names, as a preview; the default plays nothing. */
    default void playAlert(ConfigEntry configEntry) {}
}
