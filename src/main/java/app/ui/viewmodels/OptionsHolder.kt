/*
 * Holds a spinner's option labels: setOptions replaces them and notifies the spinner, and both the
 * closed view and the drop-down view put one label, chosen by position, into a platform TextView
 * layout.
 */
package app.ui.viewmodels

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** A settings spinner's adapter: it shows the option labels that the view model hands it. */
open class OptionsHolder(private val context: Context) : BaseAdapter() {
    private val options = ArrayList<String>()

    /** Replaces the shown options. */
    fun setOptions(labels: List<String>) {
        options.clear()
        options.addAll(labels)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = options.size

    override fun getItem(position: Int): String = options[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        bind(convertView, parent, android.R.layout.simple_spinner_item, position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
        bind(convertView, parent, android.R.layout.simple_spinner_dropdown_item, position)

    private fun bind(convertView: View?, parent: ViewGroup?, layout: Int, position: Int): View {
        // A recycled view is reused; the cast below holds because both platform spinner layouts
        // are a single TextView.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = options[position]
        // The label is disabled when its parent is disabled; with no parent it stays enabled.
        view.isEnabled = parent?.isEnabled ?: true
        return view
    }
}
