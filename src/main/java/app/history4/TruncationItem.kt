/*
 * A fixed, disabled history list row that shows the view model's description and an optional link.
 * getView reuses or inflates the truncation layout and fills in both texts. It shows the link view
 * only when the link listener factory returns a listener, and it binds the link as clickable text
 * when a link is present.
 */
package app.history4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import account.ActiveAccount
import com.seldezo.ui.ClickableText
import com.seldezo.ui.Clickify
import com.seldezo.ui.HistoryListItem
import com.seldezo.ui.LinkListenerFactory
import config.RemoteConfig
import core.DisplayNames
import core.SignInManager
import res.R

class TruncationItem(
    firebaseConfig: RemoteConfig,
    activeAccount: ActiveAccount,
    displayNames: DisplayNames,
    signInManager: SignInManager,
    viewModel: TruncationViewModel,
    linkListenerFactory: LinkListenerFactory
) : HistoryListItem(firebaseConfig, activeAccount, displayNames, signInManager) {

    override val activeAccount = activeAccount
    override val displayNames = displayNames
    private val viewModel = viewModel
    private val linkListenerFactory = linkListenerFactory

    /**
     * Id and type are constants, and isSameItem treats any two TruncationItems as the same row.
     */
    override fun getId(): String = 5.toString()

    override fun getType(): Int = 5

    override fun isEnabled(): Boolean = false

    override fun isSameItem(other: HistoryListItem): Boolean = other is TruncationItem

    override fun getView(view: View?, root: ViewGroup?): View? {
        var convertView = view
        // The context comes from the parent, or else from the recycled view. With neither a parent
        // nor a view, the method returns null.
        val ctx: Context? = if (root == null) convertView?.context else root.context
        if (convertView == null && ctx != null) {
            val inflater = LayoutInflater.from(ctx)
            convertView = inflater?.inflate(R.layout.history_truncation, null)
        }
        val vm = viewModel
        val clickifySpan = linkListenerFactory(vm.link) as Clickify.Span.Listener?
        convertView?.findViewById<TextView>(R.id.description)?.text = vm.description
        val linkText = convertView?.findViewById<TextView>(R.id.link)
        linkText?.let {
            val linkData = vm.linkText
            // Visibility is written only when it differs from the target state: the link is hidden
            // without a listener and shown with one.
            if (clickifySpan == null && it.visibility != View.GONE) {
                it.visibility = View.GONE
            } else if (clickifySpan != null && it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
            it.text = linkData
        }
        // Binding happens only when both a link and link text are present.
        if (vm.link != null) {
            vm.linkText?.let { l -> ClickableText.bind(linkText, l, clickifySpan, false) }
        }
        return convertView
    }
}
