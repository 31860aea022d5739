package app.account;

import app.profile.ProfileListener;
import java.lang.ref.WeakReference;

/**
 * One listener that waits for a profile, with the owner that its request was made for. Both are
 * held weakly, so a waiting request keeps neither alive.
 */
public final class WeakEntry {
    public WeakReference<ProfileListener> listener;
    public WeakReference<Object> value;
}
