/*
 * Routes the categorization screen's clicks by kind. Kind 0 cancels the survey: it logs a Cancel
 * event, hands the current account to the store, marks the state Done and ends the intro flow.
 * Every other kind picks a use case through the view model.
 */
package onboarding

import app.account3.AccountManager2
import app.analytics.SurveyMethod
import com.seldezo.ui.introflow.UserCategorizationFragment

class UserCategorizationClickHandler(
    private val fragment: UserCategorizationFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = fragment.userCategorizationViewModel
                viewModel.analytics.onSurveyViewed(
                    1,
                    SurveyMethod.Cancel,
                    null,
                    null,
                    viewModel.analyticsSent,
                    viewModel.featureFlags.isValid()
                )
                // The current account is handed to the store before the state becomes Done.
                val account = (viewModel.accounts.get() as AccountManager2).getCurrent()
                viewModel.manager.setActiveAccount(account)
                viewModel.manager.setState(CategorizationState.Done)
                // Setting finished directly ends the pager's intro flow.
                fragment.introViewModel.finished.value = true
            }
            // Kinds 1 and 3 both pick Work, and kinds 2 and 4 both pick FriendNFamily. Any kind
            // above 4 or below 0 picks Other.
            1 -> fragment.userCategorizationViewModel.selectCategory(UseCaseChoice.Work)
            2 -> fragment.userCategorizationViewModel.selectCategory(UseCaseChoice.FriendNFamily)
            3 -> fragment.userCategorizationViewModel.selectCategory(UseCaseChoice.Work)
            4 -> fragment.userCategorizationViewModel.selectCategory(UseCaseChoice.FriendNFamily)
            else -> fragment.userCategorizationViewModel.selectCategory(UseCaseChoice.Other)
        }
    }
}
