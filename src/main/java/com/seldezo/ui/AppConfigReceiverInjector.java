package com.seldezo.ui;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(ze.a_2.class)
@ye.a_2(topLevelClass = AppConfigReceiver.class)
public interface AppConfigReceiverInjector {
    void injectAppConfigReceiver(AppConfigReceiver receiver);
}
