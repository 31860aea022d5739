package com.seldezo.ui;

import dagger.hilt.InstallIn;

@af.e_2
@InstallIn(ze.a_2.class)
@ye.a_2(topLevelClass = AppConfigReceiver.class)
public interface AppConfigReceiverInjector {
    void injectAppConfigReceiver(AppConfigReceiver receiver);
}
