/*
 * Adds a function name to a channel user, written to JSON as "fn" and shown as the display name
 * when non-empty.
 */
package app.channel;

import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionEntry extends ChannelUserImpl {
    public String functionName;

    public FunctionEntry(String name, String description) {
        super(name);
        this.functionName = description;
    }

    @Override
    public String getSubtitle(){
        return "cuwfn";
    }

    @Override
    public JSONObject toJson(){
        JSONObject json = super.toJson();
        try {
            json.put("fn", functionName);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public boolean equals(Object other){
        if (super.equals(other) && (other instanceof FunctionEntry)) {
            // Null function names compare as "", so null equals empty; the comparison is case
            // sensitive.
            String str1 = functionName == null ? "" : functionName;
            String str2 = ((FunctionEntry) other).functionName;
            if (str1.compareTo(str2 == null ? "" : str2) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDisplayName() {
        if (!StringUtils.isEmpty(functionName)) {
            return functionName;
        }
        // Falls back to the user name, or "" when that is null too.
        return name == null ? "" : name;
    }

    @Override
    public final String getTitle() {
        return functionName;
    }

    @Override
    public ChannelUserImpl getChannel(){
        // The copy keeps only the name and function name.
        return new FunctionEntry(name, functionName);
    }

    public FunctionEntry() {}
}
