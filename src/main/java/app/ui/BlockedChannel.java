package app.ui;

/**
 * A concrete {@link BaseConfig} built from an {@link Alert}.
 */
public final class BlockedChannel extends BaseConfig {

    public BlockedChannel(Alert alert) {
        // Adds nothing to BaseConfig; the alert, null included, is kept unchanged.
        super(alert);
    }
}
