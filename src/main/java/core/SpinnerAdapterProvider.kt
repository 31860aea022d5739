/*
 * Turns a list of strings into an adapter for a settings spinner, using the platform's stock
 * layouts.
 */
package core

import android.content.Context
import android.widget.ArrayAdapter

/** Makes the adapters of the settings spinners. */
class SpinnerAdapterProvider(private val context: Context) {
    fun create(items: List<String>): ArrayAdapter<String> =
        ArrayAdapter(context, android.R.layout.simple_spinner_item, items).also {
            // The open list shows drop-down rows, while the closed spinner shows the plain item
            // row.
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
}
