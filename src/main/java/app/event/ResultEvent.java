package app.event;

public final class ResultEvent extends BaseEvent {
    public final int code;
    public final String message;
    public final String details;

    /**
     * Unlike ErrorEvent, this takes message before details.
     */
    public ResultEvent(int code, String message, String details) {
        super(85);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
