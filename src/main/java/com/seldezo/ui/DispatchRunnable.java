package com.seldezo.ui;

import app.contacts.Group2;
import app.session.ChatSession;

/**
 * The kind selects the call and the types expected for target and messageId. A mismatch fails with
 * a ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object messageId;
    public final boolean threaded;
    public final boolean toAll;
    public final int kind;

    public DispatchRunnable(Object target, Object messageId, boolean threaded, boolean toAll, int kind){
        this.kind = kind;
        this.target = target;
        this.messageId = messageId;
        this.threaded = threaded;
        this.toAll = toAll;
    }

    @Override
    public void run(){
        Object receiver = target;
        boolean isThreaded = threaded;
        boolean isToAll = toAll;
        Object argument = messageId;

        // Kind 0 finishes a gallery approval by String id. Kind 1 disconnects a Group2. Any other
        // kind connects by String name.
        switch(this.kind){
            case 0:
                ((GalleryActivity) receiver).finishApproval((String) argument, isThreaded, isToAll);
                return;
            case 1:
                ((ChatSession) receiver).disconnectChannel((Group2) argument, isThreaded, isToAll);
                return;
            default:
                ((ChatSession) receiver).connectChannel((String) argument, null, isThreaded, isToAll);
                return;
        }
    }
}
