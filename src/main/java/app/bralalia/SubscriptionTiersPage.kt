/*
 * Builds the subscription tiers page view by inflating its layout, finding the host activity's
 * IapManageViewModel, and filling the Compose view with SubscriptionTiersScreen. It then launches
 * refreshContext in the lifecycle scope of the holder it gets from i_2, after the Compose content
 * is set.
 */
package app.bralalia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.iap3.ProductCategory
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.UiManager
import app.upgrade.UpgradeViewModel
import app.iap.IapManageViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.airbnb.lottie.model.animatable.g
import kotlinx.coroutines.launch
import text.LifecycleOwnerHolder

class SubscriptionTiersPage(
    @JvmField val iapModel: UpgradeViewModel,
    @JvmField val sessionManager: UiManager,
    val languageManager: LocalizedStrings
) : g(3) {

    var presenter: ProductCategory? = null

    /** The sharing screen's model: the host activity's IapManageViewModel, from its view model factory. */
    lateinit var sharingModel: IapManageViewModel

    /**
     * Sets sharingModel before setContent, so the screen's first composition can read it, then
     * starts the refresh coroutine and returns the inflated view.
     */
    override fun K1(context: Context): View {
        val view = LayoutInflater.from(context).inflate(Layouts.contacts_page_work_subscription_tiers, null)
        // The activity under the (possibly themed) context owns the view models.
        var owner: Context? = context
        // Each pass unwraps one ContextWrapper layer. The loop stops at the first
        // ViewModelStoreOwner, or at a context that is not a wrapper.
        while (owner !is ViewModelStoreOwner && owner is android.content.ContextWrapper) owner = owner.baseContext
        // The provider is keyed on the activity's store, so each page built under that activity
        // gets the same IapManageViewModel instance.
        sharingModel = ViewModelProvider(owner as ViewModelStoreOwner)[IapManageViewModel::class.java]
        // The !! means a layout without this id fails here, before any content is set.
        val composeView: ComposeView = view.findViewById<ComposeView>(ViewIds.contacts_dlg_subscription_tiers_compose_view)!!

        composeView.setContent {
            SubscriptionTiersScreen(context, this@SubscriptionTiersPage)
        }

        // Runs in the scope of the owner hosting this page
        (i_2 as LifecycleOwnerHolder).lifecycleScope.launch {
            // refreshContext runs on the holder's lifecycleScope, so the coroutine is cancelled
            // when that lifecycle is destroyed.
            refreshContext(this@SubscriptionTiersPage, context)
        }

        return view
    }

    override fun L1() {
    }

    override fun U1(active: Boolean) {
    }
}
