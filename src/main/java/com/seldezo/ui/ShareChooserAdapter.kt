/*
 * Backs a share dialog whose rows are one copy-to-clipboard row at copyPosition plus the share
 * targets around it. Tapping the copy row copies the invite text and shows a toast, and tapping
 * any other row starts that target's intent. Binding fills each row with an app label and icon.
 */
package com.seldezo.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Pair
import app.ui.AppServices
import resources.ViewIds
import tools.AppUtils
import utils.PackageUtils

class ShareChooserAdapter(
    private val activity: ProfileActivity,
    private val itemCount: Int,
    private val copyPosition: Int,
    private val shareText: String,
    private val shareTargets: ArrayList<Pair<ActivityInfo?, Intent>>
): ListDialogPresenter(
    false,
    true
) {
    override fun onItemClick(view: View?, position: Int) {
        if (position < 0 || position > itemCount) {
            return
        }

        fun copy() {
            val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboardManager != null) {
                // A missing contact name becomes an empty string in the share body.
                val sharedText = InviteSharer.buildShareBody(shareText, activity.contact?.name ?: "")
                val clipData = ClipData.newPlainText(null, sharedText)
                clipboardManager.setPrimaryClip(clipData)
                activity.showToastDefault(AppServices.languageManager.getString("toast_channel_share_copied"))
            } else {
                AppServices.logger.error("(SHARE) Filed to copy text (null clipboard manager)")
                activity.showToastDefault(AppServices.languageManager.getString("error_unknown"))
            }
            // The dialog closes even when the copy failed.
            dismiss()
        }

        fun share() {
            try {
                // Rows after the copy row sit one place ahead of their target. Example:
                // copyPosition 2 maps row 4 to shareTargets[3] and row 1 to shareTargets[1].
                val index = if (copyPosition < position) position - 1 else position
                activity.startActivityInternal(shareTargets[index].second, null)
                // If the start fails, the error toast shows and the dialog stays open, since
                // dismiss is skipped.
                dismiss()
            } catch (ex: Throwable) {
                activity.showToastDefault(AppServices.languageManager.getString("share_channel_error"))
                AppUtils.logDebug("(SHARE) Failed to share using the custom selector")
            }
        }

        if (position == copyPosition) {
            copy()
        } else {
            share()
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindItem(view: View?, position: Int) {
        if (position < 0 || position > itemCount) {
            return
        }

        // The !! calls require a bound view that holds both the icon view and the name view.
        val iconView = view!!.findViewById<ImageView>(ViewIds.info_icon)!!
        val textView = view.findViewById<TextView>(ViewIds.name_text)!!
        val pm = activity.packageManager
        var imageDrawable: Drawable? = null
        var title: CharSequence? = ""

        if (position == copyPosition) {
            try {
                // The copy row shows this app's own icon.
                imageDrawable = pm.getApplicationIcon(activity.packageName)
            } catch (ext: PackageManager.NameNotFoundException) {
                // Without an icon the row is shown with an empty image
            }
            title = AppServices.languageManager.getString("menu_channel_share_copy")
        } else {
            val index = if (copyPosition < position) position - 1 else position
            val target = shareTargets[index]
            val activityInfo = target.first
            if (activityInfo != null) {
                if (!io.valnetra.d_2.p(activityInfo.packageName)) {
                    try {
                        // The label comes from the target app's ApplicationInfo, or is the package
                        // name when none is found. Any throwable leaves the title and icon as they
                        // stood, so a found label can come with no icon.
                        val appInfo = PackageUtils.getApplicationInfo(activity, activityInfo.packageName)
                        title = if (appInfo != null) {
                            pm.getApplicationLabel(appInfo)
                        } else {
                            activityInfo.packageName
                        }
                        imageDrawable = pm.getApplicationIcon(activityInfo.packageName)
                    } catch (ext: Throwable) {
                    }
                }
                // When d_2.p holds for the title, the target activity's name is used.
                if (io.valnetra.d_2.p(title)) {
                    title = activityInfo.name
                }
            }
        }

        textView.text = title
        iconView.setImageDrawable(imageDrawable)
    }
}
