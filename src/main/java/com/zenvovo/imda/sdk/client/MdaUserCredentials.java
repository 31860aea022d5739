/*
 * Holds a user's credential values as SecureString entries keyed by string, copied from the map
 * given at construction. Lookups go either by a CredentialField's id or by a custom key name, and
 * a key with no entry gives null.
 */
package com.zenvovo.imda.sdk.client;

import com.zenvovo.imda.sdk.common.CredentialField;
import com.zenvovo.imda.sdk.models.IMdaUserCredentials;
import com.zenvovo.imda.sdk.utils.secure.SecureString;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class MdaUserCredentials implements IMdaUserCredentials {

    private Map<String, SecureString> mUserCredentials = new HashMap<>();

    public MdaUserCredentials(Map<String, SecureString> userCredentials) {
        if (userCredentials == null) {
            throw new InvalidParameterException("userCredentials parameter is null");
        }

        // Entries are copied one by one into this object's own HashMap, so later changes to the
        // caller's map do not show here; the SecureString values themselves are shared, not
        // copied.
        for (Map.Entry<String, SecureString> entry : userCredentials.entrySet()) {
            mUserCredentials.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public SecureString get(CredentialField credentialField) {
        if (credentialField == null) {
            throw new InvalidParameterException("credentialField parameter is null");
        }

        // Looks up by getId(), so a standard field and a custom key with the same string reach the
        // same entry.
        return mUserCredentials.get(credentialField.getId());
    }

    @Override
    public SecureString get(String customCredentialField) {
        if (customCredentialField == null) {
            throw new InvalidParameterException("customCredentialField parameter is null");
        }

        return mUserCredentials.get(customCredentialField);
    }

}
