package ah;

import kotlin.Unit;

/**
 * A log hook of two arguments (a message and its error) under the short name that some compiled
 * code uses; kind tells the hooks apart. Kind 2 is the default hook of the external config
 * (app.config.Providers.mapper), which takes the message and the error and keeps nothing.
 */
public final class d_2 implements nh.p_2<Object, Object, Object> {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object message, Object error) {
        // Kind 5 is no log hook: it adds two counts (a message buffer's visible items and its
        // active ones) into the count that the buffer reports.
        if (kind == 5) {
            return ((Number) message).intValue() + ((Number) error).intValue();
        }
        // Every other hook of this class is the default one: no logger is installed behind it.
        return Unit.INSTANCE;
    }
}
