/*
 * Gathers many injector and entry-point interfaces onto one abstract component type, so that
 * receivers, plug-in code and providers can cast the same component object to whichever interface
 * they need. A concrete subclass supplies the abstract inject and getter methods. Each final
 * override forwards to exactly one of them, which links each interface's method name to the
 * binding behind it. Changing a binding therefore means changing only the abstract getter's
 * implementation; the interface names stay the same.
 */
package com.seldezo.ui;

import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.buttons.HeadsetButtonReceiver;
import com.seldezo.sdk.ProviderDataComponent;
import com.seldezo.sdk.ProviderRepositoryComponent;
import com.seldezo.ui.notifications.NotificationIconReceiver;

import app.account3.AccountCallback;
import app.account3.ImportHandler;
import accounts.ActiveAccountHolder;
import app.buttons.HeadsetButtonReceiverComponent;
import app.bus.PttBus;
import app.contacts.GroupPredicate;
import app.core.PowerOffReceiverInjector;
import app.invite3.InviteComponentProvider;
import app.notifications.NotificationIconInjector;
import app.plugins2.DataEntryPoint;
import app.plugins2.PlugInHost;
import app.plugins2.PlugInHostEntryPoint;
import app.plugins2.ProviderEntryPoint;
import app.plugins2.ServicesEntryPoint;
import app.plugins2.SettingsEntryPoint;
import app.plugins2.UiEntryPoint;
import app.ui.ContactNameFormatter;
import app.ui.LogSink;
import app.ui2.InviteSender;
import components.ComponentBuilder;
import components.ComponentBuilderEntry;
import dagger.hilt.internal.GeneratedComponent;
import entrypoint.FragmentContextFixEntryPoint;
import entrypoints.ImageLoaderEntryPoint;
import entrypoints.ProfilesModelEntryPoint;

import java.util.Set;

/**
 * The application component as its entry points see it. Receivers, the application and the
 * plug-in and provider code cast the generated component to one of the interfaces below; each
 * interface method here hands on to the member that ApplicationComponent implements.
 */
public abstract class ApplicationComponentBase implements GeneratedComponent,
        PttButtonReceiverInjection,
        AppConfigReceiverInjector,
        SeldezoApplicationComponent,
        WidgetProviderInjector,
        BootReceiverComponent,
        PowerOffReceiverInjector,
        NotificationIconInjector,
        HeadsetButtonReceiverComponent,
        InviteComponentProvider,
        DataEntryPoint,
        PlugInHostEntryPoint,
        ProviderEntryPoint,
        ServicesEntryPoint,
        SettingsEntryPoint,
        UiEntryPoint,
        ProviderDataComponent,
        ProviderRepositoryComponent,
        ImageLoaderEntryPoint,
        ProfilesModelEntryPoint,
        FragmentContextFixEntryPoint {

    /**
     * Each injectX method has a distinct name, so the subclass implements one method per receiver
     * type, and the overloaded inject methods below pick among them by argument type.
     */
    public abstract void injectHeadsetButtonReceiver(HeadsetButtonReceiver cls);

    public abstract void injectNotificationIconReceiver(NotificationIconReceiver cls);

    public abstract void injectWidgetProvider(WidgetProvider cls);

    public abstract void injectBootCompletedReceiver(BootCompletedReceiver cls);

    public abstract void injectPowerOffReceiver(PowerOffReceiver cls);

    /**
     * Plain getters from here on: the forwarding methods below return their results without
     * wrapping them.
     */
    public abstract ComponentBuilderEntry getComponentBuilderEntry();

    public abstract ComponentBuilder getComponentBuilder();

    public abstract PttBus getPttBus();

    public abstract GroupPredicate getGroupPredicate();

    public abstract ContactNameFormatter getContactNameFormatter();

    public abstract LogSink getLogSink();

    public abstract ActiveAccountHolder getActiveAccountHolder();

    /**
     * This is a raw Set; getDisableFragmentGetContextFix below exposes it under a typed signature.
     */
    public abstract Set getCapabilities();

    public abstract ActionScheduler getActionScheduler();

    public abstract InviteSender getInviteSender();

    public abstract AccountCallback getAccountCallback();

    public abstract ImportHandler getImportHandler();

    /**
     * The inject overloads are final, so a subclass cannot change which injectX method a receiver
     * type reaches.
     */
    @Override
    public final void inject(HeadsetButtonReceiver receiver) {
        injectHeadsetButtonReceiver(receiver);
    }

    @Override
    public final void inject(NotificationIconReceiver receiver) {
        injectNotificationIconReceiver(receiver);
    }

    @Override
    public final void inject(WidgetProvider provider) {
        injectWidgetProvider(provider);
    }

    @Override
    public final void inject(BootCompletedReceiver bootCompletedReceiver) {
        injectBootCompletedReceiver(bootCompletedReceiver);
    }

    @Override
    public final void inject(PowerOffReceiver receiver) {
        injectPowerOffReceiver(receiver);
    }

    /**
     * From here on, the interface name and the bound type differ. For example, getInviteComponent
     * yields the InviteSender binding and getResultProvider the AccountCallback.
     */
    @Override
    public final InviteSender getInviteComponent() {
        return getInviteSender();
    }

    @Override
    public final AccountCallback getResultProvider() {
        return getAccountCallback();
    }

    /**
     * getServices returns the LogSink binding rather than a services object, so callers get
     * exactly what getLogSink gives.
     */
    @Override
    public final LogSink getServices() {
        return getLogSink();
    }

    @Override
    public final ImportHandler getSettingsStore() {
        return getImportHandler();
    }

    @Override
    public final ActionScheduler getMainActivityComponent() {
        return getActionScheduler();
    }

    @Override
    public final ContactNameFormatter getDataSource() {
        return getContactNameFormatter();
    }

    /** The event bus whose contact events the SDK provider's cursors follow. */
    @Override
    public final app.bus.CodeEventSource getRepository() {
        // The PttBus is returned as a CodeEventSource, so this compiles only while PttBus is that
        // type.
        return getPttBus();
    }

    /** The fragment context-fix flags that the component binds: the capability set. */
    @Override
    @SuppressWarnings("unchecked")
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // The cast from the raw Set is unchecked, so the elements are whatever the capability
        // binding holds, and nothing here checks that they are Boolean.
        return getCapabilities();
    }
}
