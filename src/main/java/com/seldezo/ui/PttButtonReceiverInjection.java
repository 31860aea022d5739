package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ze.a_2.class)
@ye.a_2(topLevelClass = PttButtonReceiver.class)
public interface PttButtonReceiverInjection {
    /**
     * Called with the receiver instance whose dependencies are to be injected.
     */
    void injectPttButtonReceiver(PttButtonReceiver receiver);
}
