package galrovan;

import app.galrovan.SignupSurveyComponent;
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment;

/**
 * Hilt hook that injects the members of SignupSurveyFragment. The fragment's Hilt base reaches it through
 * SignupSurveyComponent, whose injectFragment hands on to the method here.
 */
public interface SignupSurveyFragmentInjector extends SignupSurveyComponent {
    void injectSignupSurveyFragment(SignupSurveyFragment fragment);

    @Override
    default void injectFragment(SignupSurveyFragment fragment) {
        injectSignupSurveyFragment(fragment);
    }
}
