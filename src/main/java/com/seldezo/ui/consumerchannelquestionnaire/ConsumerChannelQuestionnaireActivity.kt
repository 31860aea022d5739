/*
 * Shows a questionnaire with two lists, category and work, and returns the answer to the activity
 * that launched it. Each list is backed by a ChoiceAdapter that reports taps back through
 * onChoiceSelected. onCreate logs a view event on a fresh start, then wires both lists. A tap
 * records the chosen SurveyChoice and ends in finishWithResult, which puts the caller's channel
 * name and the chosen analytics values into the result intent. Picking the category whose value
 * equals OTHER_VALUE first animates the category list away, and the screen finishes only when that
 * animation ends.
 */
package com.seldezo.ui.consumerchannelquestionnaire

import app.analytics.AnalyticsSink
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.resources.Layouts
import app.resources.ViewIds
import app.survey.ChoiceAdapter
import app.survey.ChoiceListener
import app.ui.AppServices
import com.seldezo.ui.SeldezoActivity

class ConsumerChannelQuestionnaireActivity : SeldezoActivity(), ChoiceListener {
    /**
     * Set in onChoiceSelected just before finishing; it stays null when the tap came from the work
     * list, so its result extra is then null.
     */
    private var selectedCategoryChoice: SurveyChoice? = null
    private var selectedWorkChoice: SurveyChoice? = null

    /**
     * Three category answers whose value and analyticsValue match; the entry with value 2 is the
     * one that matches OTHER_VALUE.
     */
    private val categoryChoices = listOf(
        SurveyChoice(
            textLanguageKey = "consumer_channel_questionnaire_local_community",
            value = 1,
            analyticsValue = 1
        ),
        SurveyChoice(
            textLanguageKey = "consumer_channel_questionnaire_work",
            value = 2,
            analyticsValue = 2
        ),
        SurveyChoice(
            textLanguageKey = "consumer_channel_questionnaire_friends_family",
            value = 3,
            analyticsValue = 3
        )
    )

    /**
     * Nine industry answers, numbered 1 to 9 for both value and analyticsValue, shown in the work
     * list.
     */
    private val industryChoices = listOf(
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_1",
            value = 1,
            analyticsValue = 1
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_2",
            value = 2,
            analyticsValue = 2
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_3",
            value = 3,
            analyticsValue = 3
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_4",
            value = 4,
            analyticsValue = 4
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_5",
            value = 5,
            analyticsValue = 5
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_6",
            value = 6,
            analyticsValue = 6
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_7",
            value = 7,
            analyticsValue = 7
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_8",
            value = 8,
            analyticsValue = 8
        ),
        SurveyChoice(
            textLanguageKey = "onboarding_teams_survey_industry_answer_9",
            value = 9,
            analyticsValue = 9
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start logs the view event, so recreating the screen from saved state does
        // not count it twice.
        if (savedInstanceState == null) {
            val event = MutableEvent("zellowork_promo_view", 0)
            event.setFlag16()
            (AppServices.analyticsProvider.get() as AnalyticsSink).sendEvent(WrappedEvent(event, 1))
        }
        setContentView(Layouts.activity_consumer_channel_questionnaire)
        val languageManager = AppServices.languageManager
        // The subtitle and both adapters are set only when both lists are found as RecyclerViews;
        // if either is missing, the screen shows no choices.
        getCategoryRecyclerView()?.let { categoryRecyclerView ->
            (findViewById<View>(ViewIds.workRecyclerView) as? RecyclerView)?.let { workRecyclerView ->
                (findViewById<View>(ViewIds.subtitle) as? TextView)?.text = languageManager.getString("consumer_channel_questionnaire_category_subtitle")
                (categoryRecyclerView.adapter as? ChoiceAdapter
                    ?: ChoiceAdapter(categoryChoices, languageManager, this)).let {
                    categoryRecyclerView.layoutManager = LinearLayoutManager(this)
                    categoryRecyclerView.adapter = it
                }
                (workRecyclerView.adapter as? ChoiceAdapter
                    ?: ChoiceAdapter(industryChoices, languageManager, this)).let {
                    workRecyclerView.layoutManager = LinearLayoutManager(this)
                    workRecyclerView.adapter = it
                }
            }
        }
    }

    /**
     * Reports the screen name to analytics on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("ConsumerChannelQuestionnaire")
    }

    /**
     * Home is reported as handled without any action here; every other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override fun showHomeUp() {
        setNavigationUp(true)
        setNavigationUp(false)
    }

    override fun applyWindowBackground(window: Window, rootView: View, left: Int, top: Int, right: Int, bottom: Int) {
        applyWindowInsetsWithPadding(window, rootView, findViewById(ViewIds.root), left, top, right, bottom)
    }

    fun onChoicesLoaded() {
        // Nothing to do.
    }

    /**
     * Tells the lists apart by comparing against the adapter currently on the category list; a tap
     * from any other adapter counts as a work choice.
     */
    override fun onChoiceSelected(adapter: ChoiceAdapter, choice: SurveyChoice) {
        if (adapter == getCategoryRecyclerView()?.adapter) {
            selectedCategoryChoice = choice
            // Example: tapping the category with value 2 slides the category list left by its full
            // width while fading it to 0 over 300 ms, and the result is sent from onAnimationEnd;
            // values 1 or 3 finish at once.
            if (choice.value == OTHER_VALUE) {
                getCategoryRecyclerView()?.let { categoryRecyclerView ->
                    categoryRecyclerView
                        .animate()
                        .translationX(-categoryRecyclerView.width.toFloat())
                        .alpha(0f)
                        .setDuration(300L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                finishWithResult()
                            }
                        })
                }
            } else {
                finishWithResult()
            }
        } else {
            selectedWorkChoice = choice
            finishWithResult()
        }
    }

    /**
     * Both analytics extras are always written, as null when unset, so the receiver can see which
     * list was answered; the result code is fixed at 49.
     */
    private fun finishWithResult() {
        val resultIntent = Intent()
        // Copies the channelName extra from the launching intent; it is null when the caller gave
        // none.
        resultIntent.putExtra("channelName", intent.getStringExtra("channelName"))
        resultIntent.putExtra("extraCategoryChoiceAnalyticsValue", selectedCategoryChoice?.analyticsValue)
        resultIntent.putExtra("extraWorkChoiceAnalyticsValue", selectedWorkChoice?.analyticsValue)
        setResult(49, resultIntent)
        finish()
    }

    /**
     * Looked up on every call rather than cached; returns null when the id is absent or the view
     * is not a RecyclerView.
     */
    private fun getCategoryRecyclerView() = findViewById<View>(ViewIds.categoryRecyclerView) as? RecyclerView

    companion object {
        private const val OTHER_VALUE = 2
    }
}
