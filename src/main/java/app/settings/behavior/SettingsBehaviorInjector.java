package app.settings.behavior;

import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;

/** Fills a SettingsBehaviorActivity's dependencies; the activity component implements it. */
public interface SettingsBehaviorInjector {
    void injectSettingsBehaviorActivity(SettingsBehaviorActivity activity);

    /** The name that the generated activity base calls. */
    default void inject(SettingsBehaviorActivity activity) {
        injectSettingsBehaviorActivity(activity);
    }
}
