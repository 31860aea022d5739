/*
 * Builds a profile_picture_added analytics event with source, type and from properties and wraps
 * it, enabling it only when a live source is given.
 */
package app.analytics2;

import app.analytics.ProfileState;
import app.analytics.ProfileSource;
import app.analytics.WrappedEvent;
import app.analytics.MutableEvent;

public final class ProfilePictureAddedEvent extends WrappedEvent {
    public final boolean hasSource;

    public ProfilePictureAddedEvent(ProfileState source, boolean typeFlag, ProfileSource from) {
        super(createEvent(source, typeFlag, from), 1);
        // A null or DELETED source turns the event off through isAnalyticsEnabled.
        hasSource = source != ProfileState.DELETED && source != null;
    }

    private static MutableEvent createEvent(ProfileState source, boolean typeFlag, ProfileSource from) {
        MutableEvent event = new MutableEvent("profile_picture_added", 0);
        event.addProperty2("source", source != null ? source.getAnalyticsName() : null);
        event.addProperty2("type", typeFlag ? 1 : 0);
        // from must be non-null, because its analytics name is read without a check.
        event.addProperty2("from", from.getAnalyticsName());
        return event;
    }

    @Override
    public final boolean isAnalyticsEnabled() {
        return hasSource;
    }
}
