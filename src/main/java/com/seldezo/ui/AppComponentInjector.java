/*
 * Fills the dependency fields of three view types from one ApplicationComponent kept in owner.
 * Each inject method copies providers, or values taken from that component's providers, into
 * public fields of the given object, so it has to run before the object reads those fields.
 */
package com.seldezo.ui;

import app.actions.CallMonitor;
import app.clock.TimeSource;
import app.components.OwnerInjector;
import app.injection.ApplicationInjector;
import app.shifts.StartShiftProfileInjector;
import app.ui.LogSink;

import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;

public final class AppComponentInjector implements dagger.hilt.android.components.ViewComponent, dagger.hilt.android.components.ViewWithFragmentComponent, MultipleEmergencyViewInjector, RoundButtonInjector, StartShiftProfileInjector, ApplicationInjector, OwnerInjector {

   public AppComponentInjector(ApplicationComponent component) {
      this.owner = component;
   }



   public final ApplicationComponent owner;

   @Override
   public final void injectMultipleEmergencyView(MultipleEmergencyView view) {
      ApplicationComponent component = owner;
      // The view gets the two providers themselves, not their current values.
      view.historyProvider = component.messageStoreProvider;
      view.languageManager = component.localizedStringsProvider;
   }

   @Override
   public final void injectRoundButton(RoundButton button) {
      ApplicationComponent component = owner;
      // Logger, clock and call monitor are resolved once with get() and cast, while the client
      // session stays a provider for the button to resolve later.
      button.logger = (LogSink) component.loggerProvider.get();
      button.clock = (TimeSource) component.clockProvider.get();
      button.sessionProvider = component.clientSessionProvider;
      button.micAvailability = (CallMonitor) component.callMonitorProvider.get();
   }

   @Override
   public final void injectProfile(StartShiftProfile profile) {
      profile.logger = (LogSink) owner.loggerProvider.get();
   }
}
