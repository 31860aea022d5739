/*
 * Shows a loading row: a small circular progress indicator centred on the theme's background
 * colour, drawn with Compose inside an inflated ComposeView. The row is never enabled. It sorts by
 * the itemId passed in. It treats every other ComposeLoadingItem as a match, whatever its source
 * or id.
 */
package com.seldezo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.clock.IntentUtils
import app.dispatch2.FirebaseConfig
import app.history4.LoadStatus
import app.resources.Layouts
import app.ui.SignInManager
import theme.DarkColors
import theme.LightColors

class ComposeLoadingItem(
    firebaseConfig: FirebaseConfig,
    activeAccount: app.account3.AccountSupplier,
    displayNames: app.ui.ContactNameFormatter,
    signInManager: SignInManager,
    @JvmField val contentSource: LoadStatus,
    @JvmField val payload: ActionInvoker2,
    val itemId: Long,
) : BaseAccountFragment(firebaseConfig, activeAccount, displayNames, signInManager) {
    override fun getViewType(): Int = 7

    override val startTime: Long
        get() = itemId

    /**
     * The id is the runtime class name of contentSource, so two loading rows whose sources share a
     * class also share an id.
     */
    override fun getId(): String = contentSource.javaClass.toString()

    override fun isEnabled(): Boolean = false

    override fun matches(other: BaseAccountFragment): Boolean = other is ComposeLoadingItem

    override fun createView(view: View?, parent: ViewGroup?): View? {
        // The context comes from the parent, falling back to the recycled view; with neither,
        // nothing is inflated and the incoming view, possibly null, is returned.
        val context = parent?.context ?: view?.context
        var view = view
        if (view == null && context != null) {
            view = LayoutInflater.from(context)?.inflate(Layouts.history_offline_loading, null)
        }
        (view as? ComposeView)?.setContent {
            Column(modifier = Modifier
                .fillMaxSize()
                .rotate(180f)
                // The palette's primary colour is the screens' background, light or dark as the theme.
                .background(color = (if (IntentUtils.isLightTheme(LocalContext.current)) LightColors else DarkColors).primary)
                .padding(horizontal = 21.5.dp, vertical = 18.5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The indicator is fixed at 23 dp inside the padding set above.
                AppCircularProgress(modifier = Modifier.size(23.dp), checkStyleChange = true)
            }
        }
        return view
    }
}
