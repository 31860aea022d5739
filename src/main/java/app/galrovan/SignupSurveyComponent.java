/*
 * Hilt component interface through which the generated component injects SignupSurveyFragment in
 * IapManageFragmentModule.
 */
package app.galrovan;

import codegen.OriginatingElement;
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment;
import dagger.hilt.InstallIn;
import injection.ComponentMarker;
import scopes.IapManageFragmentModule;

@InstallIn(IapManageFragmentModule.class)
@ComponentMarker
@OriginatingElement(topLevelClass = SignupSurveyFragment.class)
public interface SignupSurveyComponent {
   void injectFragment(SignupSurveyFragment fragment);
}
