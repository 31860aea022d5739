package app.event;

import java.util.List;

public final class ResultEvent extends BaseEvent {
    public final int code;
    public final String message;
    public final String details;
    /** The profiles that a contact update applied; null for a result with a code. */
    public final List items;

    /**
     * Unlike ErrorEvent, this takes message before details.
     */
    public ResultEvent(int code, String message, String details) {
        super(85);
        this.code = code;
        this.message = message;
        this.details = details;
        this.items = null;
    }

    /**
     * The profiles that a batch of contact updates applied, as ListLoadedEvent carries them (type
     * 113): code 0 and no message.
     */
    public ResultEvent(List items) {
        super(113);
        this.code = 0;
        this.message = null;
        this.details = null;
        this.items = items;
    }
}
