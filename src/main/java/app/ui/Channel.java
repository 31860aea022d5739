/*
 * BaseConfig over an Alert; EMPTY and DEFAULT are two distinct instances holding null.
 */
package app.ui;

public final class Channel extends BaseConfig {

    public static final Channel EMPTY = new Channel(null);

    public static final Channel DEFAULT = new Channel(null);

    public Channel(Alert alert) {
        super(alert);
    }
}
