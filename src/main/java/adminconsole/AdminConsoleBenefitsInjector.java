/*
 * Hilt entry point installed in the activity component; its inject method fills the injected
 * members of an AdminConsoleBenefitsActivity.
 */
package adminconsole;

import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;

@dagger.hilt.InstallIn({components.ActivityComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@codegen.OriginatingElement(topLevelClass = AdminConsoleBenefitsActivity.class)
public interface AdminConsoleBenefitsInjector {
    void inject(AdminConsoleBenefitsActivity c);
}
