package app.ui;

/**
 * DisplayNameProvider whose display name is always null.
 */
public final class NoDisplayName implements DisplayNameProvider {
    @Override
    public final CharSequence getDisplayName() {
        return null;
    }
}
