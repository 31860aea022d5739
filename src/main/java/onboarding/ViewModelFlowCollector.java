/*
 * Collector of BenefitsResult values for OnboardingConsoleViewModel, in two modes chosen by
 * classId. For any result that is not an AdminConsoleAction, both modes emit TRUE into
 * requestEmailEvents and may suspend. For an AdminConsoleAction, both store its email on the view
 * model. Mode 0 then replaces uiState with the email-sent screen. Other modes build a localized
 * link-sent dialog and hand it to a ContentEmitter launched in the view model's scope.
 */
package onboarding;

import androidx.lifecycle.ViewModelKt;

import app.flow.FlowCollector;
import app.dispatch.Continuation2;
import app.flow.StateFlow;
import intrinsics.CoroutineSingletons;
import coroutines.CoroutineLauncher;
import kotlin.text.StringsKt;
import app.localization.LocalizedStrings;
import app.aso.ConfirmationAsoEmailScreen;
import app.aso.LinkSentDialogData;
import adminconsole.AdminConsoleAction;
import adminconsole.BenefitsResult;
import com.seldezo.ui.FunctionReference;
import kotlin.Unit;

public final class ViewModelFlowCollector implements FlowCollector {
    public final int classId;
    public final OnboardingConsoleViewModel $viewModel;

    public ViewModelFlowCollector(OnboardingConsoleViewModel onboardingConsoleViewModel, int i) {
        this.classId = i;
        this.$viewModel = onboardingConsoleViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation) {
        Object obj2;
        switch (this.classId) {
            case 0: {
                BenefitsResult result = (BenefitsResult) obj;
                if (!(result instanceof AdminConsoleAction)) {
                    // This emit may suspend; the suspension marker is returned unchanged so the
                    // caller suspends too.
                    Object emit = this.$viewModel.requestEmailEvents.emit(Boolean.TRUE, continuation);
                    obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Any other result means the emit finished at once, so Unit is returned in its
                    // place.
                    if (emit != obj2) {
                        return Unit.INSTANCE;
                    }
                    return emit;
                }
                // The email is stored on the view model before the screen is built from it, so
                // later readers of email see this result.
                this.$viewModel.email = ((AdminConsoleAction) result).email;
                OnboardingConsoleViewModel onboardingConsoleViewModel = this.$viewModel;
                ConfirmationAsoEmailScreen buildEmailSentContent = onboardingConsoleViewModel.buildEmailSentContent(onboardingConsoleViewModel.email);
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.$viewModel.uiState;
                // Setting the state flow replaces the previous screen for all collectors of
                // uiState.
                stateFlow.setValue(buildEmailSentContent);
                return Unit.INSTANCE;
            }
            default: {
                BenefitsResult result = (BenefitsResult) obj;
                if (!(result instanceof AdminConsoleAction)) {
                    Object emit2 = this.$viewModel.requestEmailEvents.emit(Boolean.TRUE, continuation);
                    obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    if (emit2 != obj2) {
                        return Unit.INSTANCE;
                    }
                    return emit2;
                }
                // Must run before the dialog is built, because the subtitle reads the view model's
                // email field.
                this.$viewModel.email = ((AdminConsoleAction) result).email;
                LocalizedStrings localizedStrings = this.$viewModel.languageManager;
                // The subtitle replaces every "%email%" match case-sensitively; e.g. a subtitle
                // "Sent to %email%" with email "x" becomes "Sent to x". The primary button calls
                // the view model's onDialogPositiveButtonClicked through a FunctionReference.
                LinkSentDialogData linkSentDialogData = new LinkSentDialogData(localizedStrings.getString("onboarding_console_aso_link_sent_dialog_title"), StringsKt.replace(localizedStrings.getString("onboarding_console_aso_link_sent_dialog_subtitle"), "%email%", this.$viewModel.email, false), localizedStrings.getString("onboarding_console_aso_link_sent_dialog_primary_button"), new FunctionReference(0, this.$viewModel, OnboardingConsoleViewModel.class, "onDialogPositiveButtonClicked", "onDialogPositiveButtonClicked()V", 0, 7));
                // Dialog delivery runs in a launched coroutine, so this emit returns Unit without
                // waiting for it.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this.$viewModel), null, null, new ContentEmitter(this.$viewModel, linkSentDialogData, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
