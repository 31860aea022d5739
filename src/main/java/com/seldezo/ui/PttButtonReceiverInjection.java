package com.seldezo.ui;

@af.e_2
@dagger.hilt.d_2(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PttButtonReceiver.class)
public interface PttButtonReceiverInjection {
    /**
     * Called with the receiver instance whose dependencies are to be injected.
     */
    void injectPttButtonReceiver(PttButtonReceiver receiver);
}
