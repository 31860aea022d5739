/*
 * Carries a JSON settings object, an options object and an entries array as event type 6, together
 * with two flags and a start and end value.
 */
package app.event;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigEvent extends BaseEvent {
    public final JSONObject settings;
    public final JSONObject options;
    public final JSONArray entries;
    public final boolean full;
    public final boolean changed;
    public final long start;
    public final long end;

    public ConfigEvent(JSONObject settings, JSONObject options, JSONArray entries, boolean full, boolean changed, long start, long end) {
        super(6);
        this.settings = settings;
        this.options = options;
        this.entries = entries;
        this.full = full;
        this.changed = changed;
        this.start = start;
        this.end = end;
    }

    /**
     * Gives an event whose three JSON parts are null, with both flags false and both times zero,
     * so readers must check the JSON fields for null.
     */
    public ConfigEvent() {
        this(null, null, null, false, false, 0L, 0L);
    }
}
