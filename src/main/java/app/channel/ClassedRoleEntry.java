/*
 * Extends a role entry with class data: a ContactInfo, a class name and a unit count. These are
 * set by the full constructor only when classInfo is non-null, are written to JSON under cl, clsn
 * and u, and take part in equals, the display name, the rank and the host string. getChannel
 * builds a new entry with the same values.
 */
package app.channel;

import app.compose.ComposeHelpers;
import app.contacts.ContactInfo;
import app.core3.ParseUtils;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassedRoleEntry extends RoleFunctionEntry {
    public String className;
    public int unitCount;
    public ContactInfo classInfo;

    public ClassedRoleEntry(int role, String name, String description) {
        super(role, name, description);
    }

    public ClassedRoleEntry(String name, String description, int role, int unitCount, ContactInfo classInfo, String className) {
        super(role, name, description);
        if (classInfo != null) {
            this.unitCount = unitCount;
            // Keeps what getParent returns, not the argument itself; with a null classInfo,
            // unitCount and className stay unset as well.
            this.classInfo = classInfo.getParent();
            this.className = className;
        }
    }

    public ClassedRoleEntry() {}

    @Override
    public final String getSubtitle(){
        return "cuwfnaraclas";
    }

    @Override
    public final JSONObject toJson(){
        JSONObject json = super.toJson();
        try {
            if (classInfo != null) {
                // cl is written only when classInfo is set, while clsn and u are always put;
                // org.json leaves the key out when the value is null.
                json.put("cl", classInfo.toJson());
            }
            json.put("clsn", className);
            json.put("u", unitCount);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public final boolean equals(Object other){
        if (super.equals(other) && (other instanceof ClassedRoleEntry)) {
            boolean z;
            boolean equals;
            ContactInfo contactInfo = classInfo;
            ContactInfo contactInfo2 = ((ClassedRoleEntry) other).classInfo;
            // Class infos match when they are the same reference, or both are non-null with id,
            // description and subtitle equal ignoring case and titles equal case sensitively. One
            // null and one not is a mismatch, and the unit counts must then also match.
            if (!(contactInfo == contactInfo2 || !(contactInfo == null || contactInfo2 == null || ParseUtils.compareStringsIgnoreCase(contactInfo.getId(), contactInfo2.getId()) != 0 || ParseUtils.compareStringsIgnoreCase(contactInfo.getDescription(), contactInfo2.getDescription()) != 0 || ParseUtils.compareStringsIgnoreCase(contactInfo.getSubtitle(), contactInfo2.getSubtitle()) != 0 || ParseUtils.compareStrings(contactInfo.getTitle(), contactInfo2.getTitle()) != 0))) {
                z = false;
            } else if (unitCount == ((ClassedRoleEntry) other).unitCount) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                // Null class names compare as empty strings, so null and "" are equal.
                String str = className == null ? "" : className;
                String str2 = ((ClassedRoleEntry) other).className;
                if (str.compareTo(str2 == null ? "" : str2) == 0) {
                    equals = true;
                    return equals;
                }
            }
            equals = false;
            return equals;
        }
        return false;
    }

    @Override
    public final String getDisplayName() {
        String displayName = null;
        // With classInfo set, the order is function name, class name, then the info's display
        // name; without classInfo, or when all of these are empty, the superclass rule applies.
        if (classInfo != null) {
            if (!StringUtils.isEmpty(functionName)) {
                return functionName;
            }
            if (!StringUtils.isEmpty(className)) {
                return className;
            }
            displayName = classInfo.getDisplayName();
        }
        if (!StringUtils.isEmpty(displayName)) {
            return displayName;
        }
        return super.getDisplayName();
    }

    @Override
    public final int getRank() {
        return unitCount;
    }

    @Override
    public final String getUserHost() {
        return className;
    }

    @Override
    public final ContactInfo getProfile() {
        return classInfo;
    }

    @Override
    public final String getHost() {
        String str = name;
        // The unit count is added, after a newline, only when classInfo is set; the result is then
        // joined with a tab.
        if (classInfo != null) {
            str = String.valueOf(ComposeHelpers.builderTwo(str, "\n").append(unitCount));
        }
        return androidx.compose.material.TextJoins.join(str, "\t");
    }

    @Override
    public ClassedRoleEntry getChannel() {
        ClassedRoleEntry clsn = new ClassedRoleEntry(name, functionName, role, unitCount, classInfo, className);
        // The constructor sets unitCount only when classInfo is non-null, so it is assigned here
        // again to keep it in every case.
        clsn.unitCount = unitCount;
        return clsn;
    }
}
