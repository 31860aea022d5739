// Stand-in for the Zenvovo IMDA SDK's CredentialField (com.zenvovo.imda.sdk.common, no served
// package): the standard credential fields, each with the string id that the identity service
// keys its values by.
package com.zenvovo.imda.sdk.common;

public enum CredentialField {
    username("username"),
    password("password");

    private final String mId;

    CredentialField(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
