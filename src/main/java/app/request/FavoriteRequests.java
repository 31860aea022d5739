package app.request;

import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/**
 * Request bodies for FavoriteAddCommand. The command stores the user's survey answers as one item
 * of the server list "use_case_survey_2023q1", which the login reply hands back under "lists" with
 * each item's data as {"use_type", "use_industry"}.
 */
public final class FavoriteRequests {
    public static final String SURVEY_LIST = "use_case_survey_2023q1";

    private FavoriteRequests() {
    }

    /**
     * An edit_list command that adds one item with both answers. A null answer is sent as JSON
     * null.
     */
    public static byte[] buildAdd(String primary, String secondary) {
        StringBuilder builder = new StringBuilder("{\"command\":\"edit_list\",\"name\":");
        builder.append(JSONObject.quote(SURVEY_LIST));
        builder.append(",\"add\":[{\"data\":{\"use_type\":");
        builder.append(primary == null ? "null" : JSONObject.quote(primary));
        builder.append(",\"use_industry\":");
        builder.append(secondary == null ? "null" : JSONObject.quote(secondary));
        builder.append("}}]}");
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }
}
