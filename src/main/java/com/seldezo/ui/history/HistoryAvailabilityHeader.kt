package com.seldezo.ui.history

import account.ActiveAccountHolder
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.history4.AccountAction
import app.history4.HistoryDetailsPresenter
import com.seldezo.ui.AvailabilityLinkListener
import com.seldezo.ui.TextLinkHelper
import config.FirebaseConfig
import core.SignInManager

/**
 * The header above the history list that tells how long history is kept: the presenter's notice,
 * its retention text and, when the presenter names an action, a link that runs it.
 */
class HistoryAvailabilityHeader(
    val firebaseConfig: FirebaseConfig,
    val activeAccount: ActiveAccountHolder,
    val displayNames: app.ui.ContactNameFormatter,
    val signInManager: SignInManager,
    val presenter: HistoryDetailsPresenter,
    val linkListenerFactory: (AccountAction) -> AvailabilityLinkListener
) {

    /**
     * Fills [convertView] when it is a header made here before, otherwise a new header for
     * [parent]; returns the header.
     */
    fun createView(convertView: View?, parent: ViewGroup): View? {
        val header = convertView as? LinearLayout ?: LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context))
            addView(TextView(context))
            addView(TextView(context))
        }
        val notice = header.getChildAt(0) as TextView
        val retention = header.getChildAt(1) as TextView
        val link = header.getChildAt(2) as TextView
        show(notice, presenter.noticeText)
        show(retention, presenter.retentionText)
        val action = presenter.linkAction
        val linkText = presenter.linkText
        if (action != null && !linkText.isNullOrEmpty()) {
            link.visibility = View.VISIBLE
            TextLinkHelper.setLinkText(link, linkText, linkListenerFactory(action), true)
        } else {
            link.visibility = View.GONE
            link.text = null
        }
        return header
    }

    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
