/*
 * Button callback bound to one OnboardingAsoEmailViewState. classId 0 triggers the view state's
 * primaryButtonAction, and any other id triggers secondaryButtonAction. Each call returns Unit.
 */
package onboarding;

import app.aso.OnboardingAsoEmailViewState;
import kotlin.Unit;
import functions.Callback;

public final class ViewModelCallback implements Callback {
    public final OnboardingAsoEmailViewState viewState;
    public final int classId;

    public ViewModelCallback(OnboardingAsoEmailViewState onboardingAsoEmailViewState, int i) {
        this.classId = i;
        this.viewState = onboardingAsoEmailViewState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The action is read from the view state when invoked, not when this callback is
                // built.
                this.viewState.primaryButtonAction.invoke();
                return Unit.INSTANCE;
            default:
                this.viewState.secondaryButtonAction.invoke();
                return Unit.INSTANCE;
        }
    }
}
