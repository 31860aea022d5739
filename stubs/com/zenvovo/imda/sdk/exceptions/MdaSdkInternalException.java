// Stand-in for the Zenvovo IMDA SDK's MdaSdkInternalException (com.zenvovo.imda.sdk.exceptions, no
// served package): the identity service answered with data that the client cannot read.
package com.zenvovo.imda.sdk.exceptions;

public class MdaSdkInternalException extends Exception {

    public MdaSdkInternalException(String message) {
        super(message);
    }
}
