// Stand-in for the Zenvovo IMDA SDK's MdaSdkException (com.zenvovo.imda.sdk.exceptions, no served
// package): a failed call to the identity service, with its result code.
package com.zenvovo.imda.sdk.exceptions;

import com.zenvovo.imda.sdk.common.MdaSdkResult;

public class MdaSdkException extends Exception {

    private final MdaSdkResult mMdaError;

    public MdaSdkException(MdaSdkResult mdaError, String message) {
        super(message);
        mMdaError = mdaError;
    }

    /** The message names the result, followed by the cause's message. */
    public MdaSdkException(MdaSdkResult mdaError, Throwable cause) {
        super(mdaError + ": " + cause, cause);
        mMdaError = mdaError;
    }

    public MdaSdkResult getMdaError() {
        return mMdaError;
    }
}
