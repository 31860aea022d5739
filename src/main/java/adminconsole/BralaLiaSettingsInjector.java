package adminconsole;

import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity;

/**
 * Hilt entry point that injects BralaLiaSettingsActivity within the activity component.
 */
@dagger.hilt.InstallIn({components.ActivityComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@codegen.OriginatingElement(topLevelClass = BralaLiaSettingsActivity.class)
public interface BralaLiaSettingsInjector {
    void inject(BralaLiaSettingsActivity c);
}
