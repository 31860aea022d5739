// Stand-in for the Zenvovo IMDA SDK's MdaState (com.zenvovo.imda.sdk.common, no served package):
// the state that the identity service reports, by its numeric id.
package com.zenvovo.imda.sdk.common;

public enum MdaState {
    unknown(-1),
    noUserAuthenticated(0),
    userAuthenticated(1);

    private final long mId;

    MdaState(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public static MdaState fromId(long id) {
        for (MdaState state : values()) {
            if (state.mId == id) {
                return state;
            }
        }
        return unknown;
    }
}
