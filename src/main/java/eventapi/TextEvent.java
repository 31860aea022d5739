package eventapi;


/** The event that app.event.StatusTextEvent is, as its listeners read it. */
public interface TextEvent {
    String getText();
}
