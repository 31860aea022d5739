/*
 * A purchasable option: its title, description, target intent and observable enabled state,
 * refreshed on the main thread.
 */
package app.iap2

import android.content.Intent
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

interface PurchaseOption {
    val title: String
    val description: String
    val intent: Intent
    fun observeEnabled(): LiveData<Boolean>

    @MainThread
    fun refresh()
}
