package app.shifts;

import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity;

/** Fills a ShiftCountdownActivity's dependencies; the activity component implements it. */
public interface ShiftCountdownInjector {
    void injectShiftCountdownActivity(ShiftCountdownActivity activity);

    /** The name that the generated activity base calls. */
    default void inject(ShiftCountdownActivity activity) {
        injectShiftCountdownActivity(activity);
    }
}
