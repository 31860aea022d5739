// Stand-in for the Zenvovo IMDA SDK's MdaSdkResult (com.zenvovo.imda.sdk.common, no served
// package): the result codes of calls to the identity service, each with the numeric id that the
// service returns.
package com.zenvovo.imda.sdk.common;

public enum MdaSdkResult {
    success(0),
    failure(1),
    timeout(2),
    apiNotAvailable(3),
    inconsistentServiceResponse(4),
    exceptionOnMdaSide(5),
    exceptionOnSdkClientSide(6),
    noConnectionToService(7),
    noServiceProviderInstalled(8),
    serviceBindingFailed(9),
    exceptionConnectingToService(10),
    mdaIsNotInstalled(11),
    noUserAppCredentials(12);

    private final long mId;

    MdaSdkResult(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    /** An id that names no result is a failure. */
    public static MdaSdkResult fromId(long id) {
        for (MdaSdkResult result : values()) {
            if (result.mId == id) {
                return result;
            }
        }
        return failure;
    }
}
