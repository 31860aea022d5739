/*
 * Gathers many injector and entry-point interfaces into one abstract type that is also marked as
 * the Hilt SingletonComponent and a generated component. Code holding this type can call the
 * methods of all those interfaces on a single object; it declares no members of its own.
 */
package com.seldezo.ui;

import app.buttons.HeadsetButtonReceiverComponent;
import com.seldezo.sdk.SdkEntryPoint;
import com.seldezo.sdk.SdkInjector;
import dagger.hilt.internal.GeneratedComponent;
import app.plugins2.DataEntryPoint;
import app.plugins2.PlugInHostEntryPoint;
import app.plugins2.ProviderEntryPoint;
import app.plugins2.ServicesEntryPoint;
import app.plugins2.SettingsEntryPoint;
import app.plugins2.UiEntryPoint;
import app.invite3.InviteComponentProvider;
import app.notifications.NotificationIconInjector;
import app.core.PowerOffReceiverInjector;

public abstract class SeldezoActivityContract
        implements PowerOffReceiverInjector, HeadsetButtonReceiverComponent,
                InviteComponentProvider, UiEntryPoint, DataEntryPoint, SettingsEntryPoint,
                ServicesEntryPoint, PlugInHostEntryPoint, ProviderEntryPoint, SdkEntryPoint,
                SdkInjector, AppConfigReceiverInjector, BootReceiverComponent,
                PttButtonReceiverInjection, WidgetProviderInjector,
                SeldezoActivity.Injection, SeldezoApplicationComponent,
                NotificationIconInjector, oe.b_2, te.k, te.n_2, dagger.hilt.components.SingletonComponent, GeneratedComponent {
}
