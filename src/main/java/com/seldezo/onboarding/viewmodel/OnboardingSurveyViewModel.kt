/*
 * Shows one survey question with its translated title and its choices, and moves on once a choice
 * is made. Setting question publishes both values, and refreshContent publishes them again for the
 * current question; both do nothing while it is null. postValue hands the values to the main
 * thread, so either path can run off it.
 */
package com.seldezo.onboarding.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ViewModelNavigator
import com.seldezo.onboarding.model.SurveyChoice
import com.seldezo.onboarding.model.SurveyQuestion
import com.seldezo.onboarding.view.OnboardingSurveyFragment
import javax.inject.Inject
import store.OnboardingStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import language.LanguageManager
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class OnboardingSurveyViewModel @Inject constructor(
    languageManager: LanguageManager,
    navigator: ViewModelNavigator,
    private val store: OnboardingStore
) : BaseViewModel(languageManager, navigator) {
    private val titleData = MutableLiveData<String>()
    private val choicesData = MutableLiveData<List<SurveyChoice>>()

    val title: LiveData<String> = titleData
    val choices: LiveData<List<SurveyChoice>> = choicesData

    override fun refreshContent() {
        question?.let { q ->
            titleData.postValue(languageManager().getString(q.titleLanguageKey))
            choicesData.postValue(q.choices)
        }
    }

    var question: SurveyQuestion? = null
        set(value) {
            field = value
            value?.let {
                titleData.postValue(languageManager().getString(it.titleLanguageKey))
                choicesData.postValue(it.choices)
            }
        }

    fun onChoiceSelected(nextScreen: OnboardingSurveyFragment.SurveyNextScreen) {
        viewModelScope.launch {
            // Waits 300 ms before navigating; the job runs in viewModelScope, so it is dropped if
            // the model is cleared first.
            delay(300)
            // Any other nextScreen value leads nowhere.
            when (nextScreen) {
                OnboardingSurveyFragment.SurveyNextScreen.NEXT_PAGE -> navigator().showPage(store.nextPage())
                OnboardingSurveyFragment.SurveyNextScreen.NEXT_SURVEY -> navigator().showSurvey(store.nextSurvey())
                OnboardingSurveyFragment.SurveyNextScreen.NEXT_OFFERING -> navigator().showOffering()
                else -> {}
            }
        }
    }
}
