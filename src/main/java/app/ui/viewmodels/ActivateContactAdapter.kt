package app.ui.viewmodels

import android.content.Context

/** The spinner adapter of the contact that is activated when the app starts. */
class ActivateContactAdapter(context: Context) : OptionsHolder(context)
