// Stand-in for the Zenvovo IMDA SDK's MdaLogSeverity (com.zenvovo.imda.sdk.common, no served
// package): the severity of a line written to the identity service's log, by its numeric id.
package com.zenvovo.imda.sdk.common;

public enum MdaLogSeverity {
    info(0),
    warning(1),
    error(2),
    exception(3);

    private final int mId;

    MdaLogSeverity(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
