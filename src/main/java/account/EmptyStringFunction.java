/*
 * A ChannelKeyFunction that ignores both of its arguments and always returns an empty string.
 */
package account;

import app.contacts.ChannelKeyFunction;

public final class EmptyStringFunction implements ChannelKeyFunction {
    @Override
    public final String invoke(String str, Integer num) {
        return "";
    }
}
