/*
 * Holds a company's id, name, logo and network as a ContactInfo, read from and written to JSON
 * whose optional "params" object carries the last three. getLastActiveTime returns a hash of the
 * logo string, computed once and cached until readFromJson resets it. getParent returns a new
 * instance built from id, name and logo; network is not carried over.
 */
package app.channel;

import app.account.SortComparator;
import app.clock.Comparator2;
import app.contacts.ContactInfo;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompanyInfo implements ContactInfo {
    public String companyLogo;
    public String companyName;
    public String entityId;
    public String network;
    public long cachedHash;

    public static SortComparator sharedCache;

    public static CompanyInfo create(String id, String title, String description) {
        CompanyInfo profileInfo = new CompanyInfo();
        profileInfo.entityId = id;
        profileInfo.companyName = title;
        profileInfo.companyLogo = description;
        return profileInfo;
    }

    public static Comparator2 getComparator() {
        // Creates the shared comparator on the first call and returns that same one afterwards.
        SortComparator sg = sharedCache;
        if (sg == null) {
            sg = new SortComparator(16);
            sharedCache = sg;
        }
        return sg;
    }

    @Override
    public final String getDescription() {
        return network;
    }

    @Override
    public final String getTitle() {
        return companyName;
    }

    @Override
    public final void readFromJson(JSONObject json) {
        JSONObject params;
        // A null json leaves every field as it was; entityId is not read from JSON in any case.
        if (json != null) {
            params = json.optJSONObject("params");
            if (params != null) {
                network = (String) io.valnetra.d_2.w(params.optString("network"));
                companyLogo = (String) io.valnetra.d_2.w(params.optString("company_logo"));
                companyName = (String) io.valnetra.d_2.w(params.optString("company_name"));
            } else {
                network = null;
                companyLogo = null;
                companyName = null;
            }
            // Resetting the cache makes the next getLastActiveTime recompute the hash from the new
            // logo.
            cachedHash = 0;
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONObject params;
        try {
            json.put("id", entityId);
            // params is written only if at least one of the three fields is non-null, and holds
            // only the non-null ones.
            if (!(network == null && companyLogo == null && companyName == null)) {
                params = new JSONObject();
                if (network != null) {
                    params.put("network", network);
                }
                if (companyLogo != null) {
                    params.put("company_logo", companyLogo);
                }
                if (companyName != null) {
                    params.put("company_name", companyName);
                }
                json.put("params", params);
            }

        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public final long getLastActiveTime() {
        long v = 0L;
        // Zero means not yet computed, so an empty logo, whose hash is 0, is recomputed on each
        // call.
        if (cachedHash == 0) {
            if (!StringUtils.isEmpty(companyLogo)) {
                String d = companyLogo;
                for (int i = 0; i < d.length(); i++) {
                    // Polynomial hash with multiplier 31: "ab" gives 97*31+98 = 3105. Long
                    // overflow wraps, and Math.abs makes the result non-negative except for
                    // Long.MIN_VALUE.
                    v = (v * 31) + (long) d.charAt(i);
                }
                v = Math.abs(v);
            }
            cachedHash = v;
        }
        return cachedHash;
    }

    @Override
    public final String getDisplayName() {
        // Falls back to the id when the name is null or empty.
        return !StringUtils.isEmpty(companyName) ? companyName : entityId;
    }

    @Override
    public final String getId() {
        return entityId;
    }

    @Override
    public final String getSubtitle() {
        return companyLogo;
    }

    @Override
    public final ContactInfo getParent(){
        return create(entityId, companyName, companyLogo);
    }
}
