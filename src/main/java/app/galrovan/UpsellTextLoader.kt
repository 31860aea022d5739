/*
 * Pushes localized upsell texts into the owner's flows. Four labels are emitted in sequence inside
 * load, and two lists with their captions are sent from coroutines launched in the owner's
 * viewModelScope. Last, the consent text, made clickable with links from
 * ActionLambda.consentLinks, is emitted if clickifyTags returns non-null.
 */
package app.galrovan

import androidx.lifecycle.viewModelScope
import app.upgrade.ActionLambda
import com.seldezo.ui.LinkText
import kotlinx.coroutines.launch

class UpsellTextLoader(private val owner: SignUpViewModel) {
    suspend fun load() {
        // These four emits run in order on the caller's coroutine, before anything is launched.
        owner.emailStateFlow.emit(owner.languageManager.getString("work_domain_upsell_phone_number"))
        owner.nameErrors.emit(owner.languageManager.getString("work_domain_upsell_network_name"))
        owner.termsFlow.emit(owner.languageManager.getString("work_domain_upsell_network_name_subtext"))
        owner.loadingFlow.emit(owner.languageManager.getString("work_domain_upsell_start_trial"))
        // Launched in viewModelScope, this block runs apart from load's caller: it is not ordered
        // against the consent emit below, and it keeps going if the caller is cancelled. Inside
        // it, the nine industries are emitted before the industry caption.
        owner.viewModelScope.launch {
            owner.successFlow.emit(
                listOf(
                    owner.languageManager.getString("work_domain_upsell_industry_1"),
                    owner.languageManager.getString("work_domain_upsell_industry_2"),
                    owner.languageManager.getString("work_domain_upsell_industry_3"),
                    owner.languageManager.getString("work_domain_upsell_industry_4"),
                    owner.languageManager.getString("work_domain_upsell_industry_5"),
                    owner.languageManager.getString("work_domain_upsell_industry_6"),
                    owner.languageManager.getString("work_domain_upsell_industry_7"),
                    owner.languageManager.getString("work_domain_upsell_industry_8"),
                    owner.languageManager.getString("work_domain_upsell_industry_9")
                )
            )
            owner.surveyFlow.emit(owner.languageManager.getString("work_domain_upsell_industry"))
        }
        owner.viewModelScope.launch {
            // Same pattern: the six company-size answers are emitted on emailErrorsFlow before the
            // total-users label goes to tokenFlow.
            owner.emailErrorsFlow.emit(
                listOf(
                    owner.languageManager.getString("onboarding_teams_survey_company_size_answer_1"),
                    owner.languageManager.getString("onboarding_teams_survey_company_size_answer_2"),
                    owner.languageManager.getString("onboarding_teams_survey_company_size_answer_3"),
                    owner.languageManager.getString("onboarding_teams_survey_company_size_answer_4"),
                    owner.languageManager.getString("onboarding_teams_survey_company_size_answer_5"),
                    owner.languageManager.getString("onboarding_teams_survey_company_size_answer_6")
                )
            )
            owner.tokenFlow.emit(owner.languageManager.getString("work_domain_upsell_total_users"))
        }
        // A null result from clickifyTags skips the inviteFlow emit entirely.
        LinkText.clickifyTags(
            owner.languageManager.getString("work_domain_upsell_signup_consent"),
            ActionLambda.consentLinks(owner)
        )?.let {
            owner.inviteFlow.emit(
                it
            )
        }
    }
}
