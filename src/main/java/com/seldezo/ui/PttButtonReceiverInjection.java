package com.seldezo.ui;

@af.e_2
@dagger.hilt.InstallIn(ze.a_2.class)
@ye.a_2(topLevelClass = PttButtonReceiver.class)
public interface PttButtonReceiverInjection {
    /**
     * Called with the receiver instance whose dependencies are to be injected.
     */
    void injectPttButtonReceiver(PttButtonReceiver receiver);
}
