package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.resources.Layouts
import app.resources.ViewIds
import com.seldezo.onboarding.model.SurveyChoice

/**
 * The answers of one onboarding survey question, one radio row each. A tap on a row marks it as
 * the chosen answer and tells the listener.
 */
class ChoicesAdapter(private val choices: List<SurveyChoice>, private val listener: ChoiceListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told of each answer that the user picks. */
    interface ChoiceListener {
        fun onChoiceSelected(adapter: ChoicesAdapter, choice: SurveyChoice)
    }

    var selected: SurveyChoice? = null

    override fun getItemCount(): Int = choices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layouts.survey_radio_choice_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val choice = choices[position]
        val radioButton: RadioButton = holder.itemView.findViewById(ViewIds.choiceItem)!!
        val context = holder.itemView.context
        // The answer text is the app string named by the choice's language key.
        val id = context.resources.getIdentifier(choice.textLanguageKey, "string", context.packageName)
        radioButton.text = if (id != 0) context.getString(id) else choice.textLanguageKey
        radioButton.isChecked = choice == selected
        val select = {
            val old = selected?.let { choices.indexOf(it) } ?: -1
            selected = choice
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(holder.bindingAdapterPosition)
            listener.onChoiceSelected(this, choice)
        }
        radioButton.setOnClickListener { select() }
        holder.itemView.setOnClickListener { select() }
    }
}
