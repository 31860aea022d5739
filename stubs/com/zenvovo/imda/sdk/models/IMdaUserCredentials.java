// Stand-in for the Zenvovo IMDA SDK's IMdaUserCredentials (com.zenvovo.imda.sdk.models, no served
// package): the credential values of the signed-in user, by standard or custom field.
package com.zenvovo.imda.sdk.models;

import com.zenvovo.imda.sdk.common.CredentialField;
import com.zenvovo.imda.sdk.utils.secure.SecureString;

public interface IMdaUserCredentials {
    SecureString get(CredentialField credentialField);

    SecureString get(String customCredentialField);
}
