// Stand-in for the Zenvovo IMDA SDK's IMdaUserIdentity (com.zenvovo.imda.sdk.models, no served
// package): who the signed-in user is, with any further identity fields by name.
package com.zenvovo.imda.sdk.models;

public interface IMdaUserIdentity {
    String get(String field);

    String getDisplayName();

    String getDomain();

    String getUsername();
}
