// Stand-in for the Zenvovo IMDA SDK's MdaEvent (com.zenvovo.imda.sdk.common, no served package):
// the events that the identity service sends to subscribers, by their numeric id.
package com.zenvovo.imda.sdk.common;

public enum MdaEvent {
    unknown(-1),
    userDataReady(0),
    userLogout(1);

    private final int mId;

    MdaEvent(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    /** An id that names no event is unknown. */
    public static MdaEvent fromInt(int id) {
        for (MdaEvent event : values()) {
            if (event.mId == id) {
                return event;
            }
        }
        return unknown;
    }
}
