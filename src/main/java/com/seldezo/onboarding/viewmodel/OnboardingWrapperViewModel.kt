package com.seldezo.onboarding.viewmodel

import android.os.Bundle
import common.R
import com.seldezo.onboarding.model.SurveyChoice
import com.seldezo.onboarding.model.SurveyQuestion
import app.plugins2.PlugInEnvironment
import com.seldezo.plugins.PlugInViewModel
import menu.MenuItem
import display.MenuLocation

class OnboardingWrapperViewModel(environment: PlugInEnvironment, bundle: Bundle?) : PlugInViewModel(environment, bundle) {
    /**
     * One answer per question; answering again replaces the earlier choice.
     */
    val answers = mutableMapOf<SurveyQuestion, SurveyChoice>()

    init {
        getAppBarVisible().value = true
        getMenuItems().value = listOf(MenuItem(R.string.menu_support, "ic_help", MenuLocation.APPBAR) {
            // The link is cleared right after being set, so observers active at that moment
            // receive it once and later observers only see null.
            getOpenLink().value = environment.getSupport().getHelpLink()
            getOpenLink().value = null
            true
        })
    }

    /** Nothing of the survey is kept in the bundle: the answers live as long as the model. */
    override fun restoreState(data: Bundle?) {
    }

    fun getAnswer(question: SurveyQuestion): SurveyChoice? = answers[question]

    fun putAnswer(choice: SurveyChoice, question: SurveyQuestion) {
        answers[question] = choice
    }

    // Only values from 0 to 100 are shown; anything else clears the progress.
    fun setProgress(i: Int) {
        if (i in 0..100) getProgress().value = i else  getProgress().value = null
    }

    fun setStatusText(s: String?) {
        getStatusText().value = s
    }
}
