package app.shifts;

import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;

/** Fills a StartShiftProfile view's dependencies; the view component implements it. */
public interface StartShiftProfileInjector {
    void injectProfile(StartShiftProfile profile);

    /** The name that the generated view base calls. */
    default void inject(StartShiftProfile profile) {
        injectProfile(profile);
    }
}
