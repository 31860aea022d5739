/*
 * Callback contract for reacting to a choice picked from a ChoiceAdapter's list.
 */
package app.survey

import com.seldezo.ui.consumerchannelquestionnaire.SurveyChoice

interface ChoiceListener {
    fun onChoiceSelected(adapter: ChoiceAdapter, choice: SurveyChoice)
}
