package onboarding

import androidx.lifecycle.ViewModel

import app.analytics.SurveyListener
import app.analytics.SurveyMethod
import app.dispatch2.EntryStatus
import app.account3.AccountManager2
import app.inject.Provider2

class UserCategorizationViewModel(
    val analytics: SurveyListener,
    val featureFlags: EntryStatus,
    val manager: UserCategoryStore,
    val accounts: Provider2<*>
) : ViewModel() {
    var analyticsSent: Boolean = false

    /**
     * Back from the industry question: the use type is asked again, and both answers given so far
     * are cleared.
     */
    fun onBack() {
        manager.setState(CategorizationState.CollectingUseType)
        manager.setUseType(null)
        manager.setUseIndustry(null)
    }

    fun selectCategory(category: UseCaseChoice) {
        manager.setUseType(category)

        // Other ends the survey at once: it submits with no industry answer, logs a Confirm event
        // and sets Done. Every other choice only moves on to the industry question and submits
        // nothing.
        return if (category == UseCaseChoice.Other) {
            manager.setActiveAccount(
                (accounts.get() as AccountManager2).getCurrent()
            )

            analytics.onSurveyViewed(
                1,
                SurveyMethod.Confirm,
                category.label,
                null,
                this.analyticsSent,
                featureFlags.isValid()
            )

            manager.setState(CategorizationState.Done)
        } else {
            manager.setState(CategorizationState.CollectingUseIndustry)
        }
    }

    /**
     * Confirms the industry answer: the survey is submitted with both answers for the current
     * account, a Confirm event is logged and the state becomes Done.
     */
    fun onCategorySelected(industry: CategoryItem) {
        manager.setUseIndustry(industry)
        manager.setActiveAccount((accounts.get() as AccountManager2).getCurrent())
        analytics.onSurveyViewed(
            1,
            SurveyMethod.Confirm,
            manager.getUseType()?.label,
            industry.label,
            this.analyticsSent,
            featureFlags.isValid()
        )
        manager.setState(CategorizationState.Done)
    }
}
