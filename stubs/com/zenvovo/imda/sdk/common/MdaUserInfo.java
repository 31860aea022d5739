// Stand-in for the Zenvovo IMDA SDK's MdaUserInfo (com.zenvovo.imda.sdk.common, no served package):
// the keys of the user identity that the identity service returns.
package com.zenvovo.imda.sdk.common;

public enum MdaUserInfo {
    username,
    displayName,
    domain
}
