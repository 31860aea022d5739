/*
 * Builds and shows a dialog that asks whether to cancel an emergency alarm: the positive button
 * cancels the alarm for the id given to create and closes the dialog, and the negative button only
 * closes it. The dialog's views are kept in fields so that refreshTexts can set localized strings
 * again whenever the language changes or strings load. create registers this object as a language
 * listener and onDialogDismissed unregisters it. One dialog is tracked at a time, and create
 * dismisses any earlier one before building the next.
 */
package com.seldezo.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.emergency.EmergencyHandler
import app.localization.LifecycleListener
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds

class EmergencyCancelDialog(
    private val languageManager: LocalizedStrings,
    private val emergency: EmergencyHandler
) : LifecycleListener, EmergencyDialogFactory {
    
    /**
     * The dialog currently tracked; create replaces it and onDialogDismissed clears it.
     */
    private var dialog: AlertDialog? = null
    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null
    var titleView: TextView? = null
    private var subtitleView: TextView? = null
    var contentView: android.view.View? = null
    /**
     * Aliases for the subtitle and positive button; assigning them changes which views
     * refreshTexts writes to.
     */
    var messageView: TextView? get() = subtitleView; set(value) { subtitleView = value }
    var actionButton: TextView? get() = positiveButton; set(value) { positiveButton = value }
    var progressView: android.view.View? = null
    /** The owner told when the dialog closes: this factory, which then stops following the language. */
    val host get() = this

    /** Follows language changes while the dialog shows. */
    fun setListeners() = languageManager.addListener(this)

    /**
     * Stops language updates for the given dialog object, and drops the dialog reference only when
     * that dialog is no longer showing.
     */
    fun onDialogDismissed(cancelDialog: EmergencyCancelDialog) {
        languageManager.removeListener(cancelDialog)
        if (dialog?.isShowing != true) dialog = null
    }

    override fun create(activity: SeldezoActivityBase, emergencyId: String): Dialog {
        languageManager.addListener(this)
        // Closes any dialog this factory opened earlier before a new one replaces the field, so
        // only the latest stays open.
        dialog?.dismiss()
        
        val pm = ViewActionHandler(this, 2)
        val root = LayoutInflater.from(activity).inflate(Layouts.dialog_emergency_cancel, null)
        
        // The click cancels the alarm for the emergencyId captured by this create call, then
        // dismisses whichever dialog the field holds at that moment.
        positiveButton = root.findViewById<TextView>(ViewIds.emergency_cancel_positive_text)?.also { button ->
            button.setOnClickListener {
                emergency.cancelAlarm(emergencyId)
                dialog?.dismiss()
            }
        }
        
        negativeButton = root.findViewById<TextView>(ViewIds.emergency_cancel_negative_button)?.also { button ->
            button.setOnClickListener { dialog?.dismiss() }
        }
        
        // A view id missing from the layout leaves its field null, and refreshTexts then skips
        // that view.
        subtitleView = root.findViewById(ViewIds.emergency_cancel_subtitle)
        contentView = root
        titleView = root.findViewById(ViewIds.emergency_cancel_title)
        
        val newDialog = pm.create(
            activity,
            null,
            root,
            false
        )
        
        dialog = newDialog
        
        // Texts are filled after the views are found and before show, so the dialog first appears
        // already localized.
        refreshTexts()
        pm.addSecureFlag()
        pm.show()
        
        return newDialog
    }
    
    override fun onLanguageChanged() {
        refreshTexts()
    }
    
    override fun onStringsLoaded() {
        refreshTexts()
    }
    
    /**
     * Each assignment is null-safe, so calling this before create or after a failed lookup does
     * nothing; button labels are upper-cased.
     */
    private fun refreshTexts() {
        titleView?.text = languageManager.getString("emergency_cancel_dialog_title")
        subtitleView?.text = languageManager.getString("emergency_cancel_dialog_subtitle")
        positiveButton?.text = languageManager.getString("emergency_cancel_positive_button_text").uppercase()
        negativeButton?.text = languageManager.getString("emergency_cancel_negative_button_text").uppercase()
    }
}
