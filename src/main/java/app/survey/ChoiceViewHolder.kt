/*
 * Row holder with two adapter references; ChoiceAdapter passes itself for both.
 */
package app.survey

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChoiceViewHolder(val outerAdapter: ChoiceAdapter, view: View, val adapter: ChoiceAdapter) : RecyclerView.ViewHolder(view)
