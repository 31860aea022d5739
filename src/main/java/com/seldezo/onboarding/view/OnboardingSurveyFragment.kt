/*
 * Shows one survey question: its title and a list of choices, both taken from the view model. The
 * question, the screen to go to next and the progress value come from the fragment's arguments
 * when the view is created. Each tapped choice is stored as an answer to that question, and the
 * view model is then told which screen comes next.
 */
package com.seldezo.onboarding.view

import adapter.ChoicesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.onboarding.model.SurveyChoice
import com.seldezo.onboarding.model.SurveyQuestion
import com.seldezo.onboarding.viewmodel.OnboardingSurveyViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingSurveyFragment() : BaseSurveyFragment<OnboardingSurveyViewModel>(),
    ChoicesAdapter.ChoiceListener {
    @Inject
    lateinit var repository: v4.LanguageManager

    override val viewModel: OnboardingSurveyViewModel by viewModels()

    /**
     * Stays TEAM_CREATION unless the arguments supply another screen.
     */
    private var nextScreen: SurveyNextScreen = SurveyNextScreen.TEAM_CREATION

    enum class SurveyNextScreen {
        INDUSTRY,
        TEAM_SIZE,
        TEAM_CREATION,
        NEXT_PAGE,
        NEXT_SURVEY,
        NEXT_OFFERING,
    }

    override fun onChoiceSelected(adapter: ChoicesAdapter, choice: SurveyChoice) {
        // While no question is set, no answer is stored, but the view model still gets the next
        // screen.
        viewModel.question?.let { question ->
            wrapperViewModel?.putAnswer(choice, question)
        }
        viewModel.onChoiceSelected(nextScreen)
    }

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set on each view creation but cleared only in onDestroy, so it stays set between views.
        viewModel.viewReference.set(this)
        return inflater.inflate(R.layout.onboarding_survey_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.viewReference.set(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val questionTitle = view.findViewById<TextView>(R.id.survey_question_title)
        val choicesRecyclerView = view.findViewById<RecyclerView>(R.id.survey_choices_list)
        viewModel.title.observe(viewLifecycleOwner) { questionTitle.text = it }
        // Each new choice list gets a new adapter, with this fragment as its listener.
        viewModel.choices.observe(viewLifecycleOwner) { choicesRecyclerView.adapter = ChoicesAdapter(it, this) }
        arguments?.let { bundle ->
            viewModel.question = bundle.getParcelable<SurveyQuestion>("question_key")
            // The arguments must carry this key, because a missing value makes the cast throw.
            nextScreen = bundle.getSerializable("next_screen_key") as SurveyNextScreen
            // Without a progress value, -1 is passed on.
            wrapperViewModel?.setProgress(bundle.getInt("progress_key", -1))
        }
        if (choicesRecyclerView.visibility != View.VISIBLE) {
            choicesRecyclerView.visibility = View.VISIBLE
        }
    }
    // endregion
}
