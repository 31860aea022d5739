package account;

import app.contacts.ChannelKeyFunction;

public final class EmptyStringFunction implements ChannelKeyFunction {
    @Override
    public final Object invoke(Object str, Object num) {
        // Ignores both arguments, so every key it produces is identical.
        return "";
    }
}
