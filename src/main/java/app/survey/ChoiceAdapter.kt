/*
 * Shows survey choices as radio-button rows with localized labels and checks the row whose choice
 * equals the selected field. Taps on the radio button reach the activity through
 * ChoiceClickListener, and taps on the row go through ClickHandler. Each view holder gets this
 * adapter for both of its adapter references.
 */
package app.survey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds
import com.seldezo.ui.ClickHandler
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity
import com.seldezo.ui.consumerchannelquestionnaire.SurveyChoice

class ChoiceAdapter(private val choices: List<SurveyChoice>, private val languageManager: LocalizedStrings, private val activity: ConsumerChannelQuestionnaireActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This choice is checked when a row is bound, and null leaves every row unchecked. Changing it
     * updates only rows that are bound again afterwards.
     */
    var selected: SurveyChoice? = null

    override fun getItemCount(): Int {
        return choices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ChoiceViewHolder
        val item = choices[position]

        val radioButton = h.itemView.findViewById<RadioButton>(ViewIds.choiceItem)
        val adapter = h.outerAdapter
        radioButton.setText(adapter.languageManager.getString(item.textLanguageKey))
        // The check depends on equality with selected rather than on position, so the mark follows
        // the choice object.
        radioButton.setChecked(item == adapter.selected)
        // Listeners are set again on every bind so that recycled rows don't keep a previous item's
        // choice.
        radioButton.setOnClickListener(ChoiceClickListener(activity, h, item))

        h.itemView.setOnClickListener(ClickHandler(activity, h, item, adapter, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(Layouts.survey_radio_choice_item, parent, false)
        return ChoiceViewHolder(this, view, this)
    }
}
