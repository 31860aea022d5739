package app.purchases;

/** How a purchase support session ended: the form was submitted, or closed unsent. */
public enum SessionState {
    SUBMITTED,
    CLOSED
}
