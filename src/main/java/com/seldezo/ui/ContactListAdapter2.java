/*
 * Extends RowAdapter with the context, config store, localized strings and three providers that
 * row items need, all given once at construction and never replaced. The getters only return these
 * fields under other names. getButtonsProvider yields accountStateProvider,
 * getTextToSpeechProvider yields the formatter provider, and getSettingsProvider yields the
 * account provider.
 */
package com.seldezo.ui;

import android.content.Context;

import app.dispatch2.ConfigStore;
import app.localization.LocalizedStrings;
import app.inject.Provider2;

public final class ContactListAdapter2 extends RowAdapter {

   /**
    * Arguments are stored as passed, without null checks.
    */
   public ContactListAdapter2(Context context, ConfigStore appState,
                              LocalizedStrings stringProvider, Provider2 accountStateProvider, Provider2 formatterProvider, Provider2 accountProvider) {
      this.context = context;
      this.appState = appState;
      this.stringProvider = stringProvider;
      this.accountStateProvider = accountStateProvider;
      this.formatterProvider = formatterProvider;
      this.accountProvider = accountProvider;
   }

   public final Context context;
   public final ConfigStore appState;
   public final LocalizedStrings stringProvider;
   public final Provider2 accountStateProvider;
   public final Provider2 formatterProvider;
   public final Provider2 accountProvider;

   // The same dependencies under the names that the PTT buttons screen hands to its rows.
   public final ConfigStore getConfig() { return appState; }
   public final LocalizedStrings getLanguageManager() { return stringProvider; }
   public final Provider2 getButtonsProvider() { return accountStateProvider; }
   public final Provider2 getTextToSpeechProvider() { return formatterProvider; }
   public final Provider2 getSettingsProvider() { return accountProvider; }
}
