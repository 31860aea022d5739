/*
 * Adds a role bit set to a function entry, written to JSON as "r" and compared in equals.
 */
package app.channel;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleFunctionEntry extends FunctionEntry {
    public int role;

    /**
     * The role goes through setStatusCode, so the constructor applies the same normalization.
     */
    public RoleFunctionEntry(int role, String name, String description) {
        super(name, description);
        setStatusCode(role);
    }

    @Override
    public String getSubtitle(){
        return "cuwfnar";
    }

    @Override
    public JSONObject toJson(){
        JSONObject json = super.toJson();
        try {
            json.put("r", role);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public boolean equals(Object other){
        return super.equals(other) && (other instanceof RoleFunctionEntry) && role == ((RoleFunctionEntry) other).role;
    }

    @Override
    public final void setStatusCode(int rolesOrdinal) {
        // Normalize role bits that exclude each other
        if ((rolesOrdinal & 0x80) != 0) {
            // Bit 0x80 clears bit 0x2.
            rolesOrdinal &= ~2;
        }
        // Any of 0x80, 0x2 or 0x1 still set clears 0x40. Example: 0xC3 loses 0x2 to become 0xC1,
        // then 0x40 is cleared, giving 0x81.
        if ((rolesOrdinal & 0x83) != 0) {
            rolesOrdinal &= ~0x40;
        }
        this.role = rolesOrdinal;
    }

    @Override
    public final int getStatusCode() {
        return role;
    }

    @Override
    public ChannelUserImpl getChannel(){
        return new RoleFunctionEntry(role, name, functionName);
    }

    /**
     * The no-argument constructor leaves role at 0 without normalization.
     */
    public RoleFunctionEntry() {}
}
