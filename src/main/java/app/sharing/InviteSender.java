package app.sharing;

/** Sends invitations to users (see app.ui2.InviteSender), as the shared services name it. */
public interface InviteSender extends app.ui2.InviteSender {
}
