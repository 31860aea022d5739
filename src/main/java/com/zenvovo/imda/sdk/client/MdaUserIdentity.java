/*
 * Describes a user by username, display name and domain, all required non-null, plus an optional
 * map of custom string fields that get reads. Two identities are equal when username and domain
 * match ignoring case; display name and custom fields play no part. hashCode hashes the same two
 * fields in the same case-blind way, so equal objects hash alike.
 */
package com.zenvovo.imda.sdk.client;

import com.zenvovo.imda.sdk.models.IMdaUserIdentity;

import java.security.InvalidParameterException;
import java.util.Map;

public class MdaUserIdentity implements IMdaUserIdentity {

    private String mUsername;
    private String mDisplayName;
    private String mDomain;
    private Map<String, String> mCustom;

    public MdaUserIdentity(String username, String displayName, String domain, Map<String, String> custom) {
        if (username == null) {
            throw new InvalidParameterException("username parameter is null");
        }
        if (displayName == null) {
            throw new InvalidParameterException("displayName parameter is null");
        }
        if (domain == null) {
            throw new InvalidParameterException("domain parameter is null");
        }

        mUsername = username;
        mDisplayName = displayName;
        mDomain = domain;
        // custom may be null and is kept by reference, not copied, so later changes by the caller
        // show through get.
        mCustom = custom;
    }

    /**
     * All three strings are empty and custom is null, so get returns null for every field.
     */
    public static MdaUserIdentity createEmpty() {
        return new MdaUserIdentity("", "", "", null);
    }

    @Override
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean equals(Object o) {
        boolean equal = false;

        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain MdaUserIdentity.
        if (o != null && this.getClass() == o.getClass()) {
            MdaUserIdentity user = (MdaUserIdentity) o;

            equal = (user.getUsername().equalsIgnoreCase(mUsername) && user.getDomain().equalsIgnoreCase(mDomain));
        }

        return equal;
    }

    @Override
    public String get(String field) {
        if (field == null) {
            throw new InvalidParameterException("field parameter is null");
        }

        // A null custom map, as from createEmpty, reads as having no fields.
        if (mCustom == null) {
            return null;
        }

        return mCustom.get(field);
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getDomain() {
        return mDomain;
    }

    @Override
    public String getUsername() {
        return mUsername;
    }

    @Override
    public int hashCode() {
        int result;

        final int OBJECT_HASE_SEED = 17;
        final int FIRST_PRIME = 18;

        // Each later field is folded in as hash + 18 * result, because 17 * result + result = 18 *
        // result. Overflow wraps silently. Only username and domain are hashed, ignoring case, as
        // in equals.
        result = FIRST_PRIME + caseInsensitiveHash(mUsername);
        result = caseInsensitiveHash(mDomain) + OBJECT_HASE_SEED * result + result;

        return result;
    }

    /**
     * Works like String.hashCode (h = 31 * h + c) but over code points folded through upper then
     * lower case, so for example "Bob" and "BOB" both hash as "bob"; an empty string gives 0.
     */
    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

}
