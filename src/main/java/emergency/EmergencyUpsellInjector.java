package emergency;

import app.codegen.OriginatingElement;

import app.components.ActivityComponent;

import dagger.hilt.internal.GeneratedEntryPoint;

import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point that injects EmergencyUpsellActivity's fields in the activity component.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = EmergencyUpsellActivity.class)
public interface EmergencyUpsellInjector {
    void injectEmergencyUpsellActivity(EmergencyUpsellActivity activity);
}
