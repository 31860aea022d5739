/*
 * Runnable that logs a failed channel-invitation request as a SMART error on the chat session. The
 * kind picks which of five operations the log text names, and every kind applies the same checks.
 * Nothing is logged unless the request failed, the session's SMART state is active, and the
 * channel is still the session's selected one.
 */
package app.session;

public final class SmartFailureReporter implements Runnable {
    public final ChatSession manager;
    /**
     * Its failed flag and errorMessage are read when run() executes, so the report reflects the
     * request's state at that moment.
     */
    public final XmppRequest invite;
    /**
     * Must be non-null, since equals is called on it; a null selected name just fails the
     * comparison and suppresses the log.
     */
    public final String channel;
    public final int kind;
    
    public SmartFailureReporter(ChatSession manager, XmppRequest invite, String channel, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.invite = invite;
        this.channel = channel;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 covers removing a single incoming channel invitation.
                if (this.invite.failed && this.manager.smartState.isActive()) {
                    if (this.channel.equals(this.manager.getSelectedName())) {
                        String message = androidx.compose.material.TextJoins.finish(new StringBuilder("(SMART) Failed to remove an incoming channel invitation ("),
                                this.invite.errorMessage, ")");
                        this.manager.log.error(message);
                    }
                }
                break;
            case 1:
                // Kind 1 covers removing several incoming invitations at once.
                if (this.invite.failed && this.manager.smartState.isActive()) {
                    if (this.channel.equals(this.manager.getSelectedName())) {
                        String message = androidx.compose.material.TextJoins.finish(new StringBuilder("(SMART) Failed to remove incoming channel invitations ("),
                                this.invite.errorMessage, ")");
                        this.manager.log.error(message);
                    }
                }
                break;
            case 2:
                // Kind 2 covers saving a user invitation.
                if (this.invite.failed && this.manager.smartState.isActive()) {
                    if (this.channel.equals(this.manager.getSelectedName())) {
                        String message = androidx.compose.material.TextJoins.finish(new StringBuilder("(SMART) Failed to save out user invitation ("),
                                this.invite.errorMessage, ")");
                        this.manager.log.error(message);
                    }
                }
                break;
            case 3:
                // Kind 3 covers adding one incoming channel invitation.
                if (this.invite.failed && this.manager.smartState.isActive()) {
                    if (this.channel.equals(this.manager.getSelectedName())) {
                        String message = androidx.compose.material.TextJoins.finish(new StringBuilder("(SMART) Failed to add incoming channel invitation ("),
                                this.invite.errorMessage, ")");
                        this.manager.log.error(message);
                    }
                }
                break;
            default:
                // Kinds 4 and above all report adding outgoing channel invitations.
                if (this.invite.failed && this.manager.smartState.isActive()) {
                    if (this.channel.equals(this.manager.getSelectedName())) {
                        String message = androidx.compose.material.TextJoins.finish(new StringBuilder("(SMART) Failed to add outgoing channel invitations ("),
                                this.invite.errorMessage, ")");
                        this.manager.log.error(message);
                    }
                }
                break;
        }
    }
}
