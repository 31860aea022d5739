/*
 * A SendItem bound to one recipient address and flagged as TCP or UDP, whose label is "TCP " or
 * "UDP " followed by the recipient.
 */
package app.session;

import app.ui.Address2;

public class ProtocolRequest extends SendItem
{
    public final boolean tcp;

    public ProtocolRequest(Address2 address2, boolean tcp)
    {
        setRecipient(address2);
        this.tcp = tcp;
    }

    @Override
    public final String getLabel()
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(this.tcp ? "TCP " : "UDP ").append(this.recipient).toString();
    }
}
