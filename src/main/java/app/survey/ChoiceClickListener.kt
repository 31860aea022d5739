/*
 * Forwards a radio-button tap to the activity's onChoiceSelected, passing the holder's adapter and
 * the choice captured when the row was bound.
 */
package app.survey

import android.view.View
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity
import com.seldezo.ui.consumerchannelquestionnaire.SurveyChoice

class ChoiceClickListener(private val activity: ConsumerChannelQuestionnaireActivity, private val holder: ChoiceViewHolder, private val choice: SurveyChoice) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onChoiceSelected(holder.adapter, choice)
    }
}
