/*
 * An immutable bundle of nine collaborators that an activity receives in a single object instead
 * of nine separate arguments. The constructor only stores them, and every field is final, so the
 * set stays fixed once built.
 */
package com.seldezo.ui;

import android.content.Context;

import app.clock.TimeSource;
import app.dispatch2.ConfigStore;
import app.localization.LocalizedStrings;
import app.ui.AppController;
import app.ui.BusyStateSource;
import app.ui.ContactNameFormatter;
import app.ui.LogSink;
import app.ui.SignInManager;

public final class ActivityDependencies {
    public final Context context;
    public final LogSink accountRepository;
    public final ConfigStore channelRepository;
    public final TimeSource executor;
    public final LocalizedStrings preferences;
    public final ContactNameFormatter contactRepository;
    public final AppController userRepository;
    public final SignInManager channelStore;
    public final BusyStateSource messageStore;

    /**
     * Arguments map to fields in declaration order. Go by the types: accountRepository holds the
     * LogSink, channelRepository the ConfigStore, executor the TimeSource, preferences the
     * LocalizedStrings, contactRepository the ContactNameFormatter, userRepository the
     * AppController, channelStore the SignInManager and messageStore the BusyStateSource.
     */
    public ActivityDependencies(Context context, LogSink accountRepository, ConfigStore channelRepository, TimeSource executor, LocalizedStrings preferences, ContactNameFormatter contactRepository, AppController userRepository, SignInManager channelStore, BusyStateSource messageStore) {
        this.context = context;
        this.accountRepository = accountRepository;
        this.channelRepository = channelRepository;
        this.executor = executor;
        this.preferences = preferences;
        this.contactRepository = contactRepository;
        this.userRepository = userRepository;
        this.channelStore = channelStore;
        this.messageStore = messageStore;
    }
}
