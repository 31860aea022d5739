/*
 * Creates a Dialog for an emergency ID within an activity.
 */
package com.seldezo.ui

import android.app.Dialog

interface EmergencyDialogFactory {
    fun create(activity: SeldezoActivityBase, emergencyId: String): Dialog
}
