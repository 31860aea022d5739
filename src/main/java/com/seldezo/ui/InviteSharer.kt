/*
 * Sends invitations and share text through SMS, email and the system share sheet. sendInvitations
 * fills localized templates, then launches an SMS intent when phone numbers exist and an SMS app
 * was found, and an email intent when addresses exist, sending an analytics event before each.
 * isSmsAvailable caches its package-manager lookup in a companion field that onHelperShown clears.
 * shareContact wraps single contact values into lists for sendInvitations, while shareToApp opens
 * a chooser that reports the user's pick to SendInvitationShareSheetReceiver.
 */
package com.seldezo.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ShareCompat
import app.analytics.ChannelType
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.clock.IntentUtils
import app.core3.ParseUtils
import app.log.AppUtils
import app.photo.ImageUtils
import app.ui.AppServices
import io.valnetra.d_2

class InviteSharer : ShareHandler, HelperCallback {

    companion object {
        // Cached result of the SMS app lookup; cleared in onHelperShown.
        @JvmField
        var smsAvailable: Boolean? = null

        @JvmStatic
        fun isSmsAvailable(context: Context): Boolean {
            // A cached answer is returned as is; null means no lookup has run since the last
            // reset.
            smsAvailable?.let { return it }
            // Probes with a fixed sample SMS intent; any activity matching under
            // MATCH_DEFAULT_ONLY counts as an available SMS app.
            val result = !IntentUtils.queryActivities(context, createSmsIntent("+12024561111", "white house"), PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
            smsAvailable = result
            return result
        }

        /**
         * Joins the non-empty addresses with semicolons, and returns null when the list is null,
         * empty or holds only empty strings; for example ["a", "", "b"] gives "a;b".
         */
        @JvmStatic
        fun joinAddresses(addresses: ArrayList<String>?): String? {
            if (!addresses.isNullOrEmpty()) {
                val sb = StringBuilder()
                for (addr in addresses) {
                    if (addr.isNotEmpty()) {
                        // The separator goes only before the second and later kept entries, so the
                        // result never starts or ends with a semicolon.
                        if (sb.isNotEmpty()) {
                            sb.append(";")
                        }
                        sb.append(addr)
                    }
                }
                if (sb.isNotEmpty()) {
                    return sb.toString()
                }
            }
            return null
        }

        /**
         * Every %channel% in the localized share_channel_body template is replaced, and the URL
         * follows the message on its own line.
         */
        @JvmStatic
        fun buildShareBody(shareUrl: String, channelName: String): String {
            val lm = AppServices.languageManager
            val message = lm.getString("share_channel_body").replace("%channel%", channelName)
            return "$message\n$shareUrl"
        }

        /**
         * Spaces are stripped from recipients with ParseUtils.replace; a null result leaves the
         * URI as bare "sms:" with no recipient, and the text goes in the sms_body extra.
         */
        @JvmStatic
        fun createSmsIntent(
            recipients: String?,
            body: String?
        ): Intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("sms:" + (ParseUtils.replace(recipients, " ", "") ?: ""))).apply {
                putExtra("sms_body", body)
            }

        /**
         * The download link is shareUrl unless ImageUtils.isEmpty reports it empty, then the
         * customization's download URL, or "" when that is null. SMS and email run independently,
         * so one call can launch both.
         */
        @JvmStatic
        fun sendInvitations(
            activity: Activity?,
            username: String,
            shareUrl: String?,
            emails: ArrayList<String>?,
            phones: ArrayList<String>?,
            channelType: ChannelType
        ) {
            val lm = AppServices.languageManager
            var share = lm.getString("email_invite").replace("%username%", username)
            val url = if (!ImageUtils.isEmpty(shareUrl)) {
                shareUrl!!
            } else {
                val customization = AppServices.customizationsProvider.get().getCustomization().getDownloadUrl()
                customization.orEmpty()
            }
            share = share.replace("%download%", url)
            val source = channelType.source
            // SMS needs both phone numbers and an SMS app; the lookup reads the activity's
            // application context.
            if (!phones.isNullOrEmpty() && isSmsAvailable(activity!!.applicationContext)) {
                // The analytics event goes out before the launch, so it records the attempt even
                // if startActivity then throws.
                AppUtils.getAnalytics().sendEvent(
                    WrappedEvent(
                        MutableEvent("invitation_sent", 0).apply {
                            addProperty("source", source)
                            addProperty("method", "text")
                            seal()
                        },
                        0
                    )
                )
                if (!ImageUtils.isEmpty(share)) {
                    // All numbers are joined into one recipient string, so a single SMS intent
                    // addresses every phone.
                    val to = joinAddresses(phones)
                    if (!ImageUtils.isEmpty(share)) {
                        val smsIntent = createSmsIntent(to, share)
                        // A launch failure is swallowed, and the email step below still runs.
                        try {
                            activity.startActivity(smsIntent)
                        } catch (ignored: Throwable) {
                        }
                    }
                }
            }
            if (!emails.isNullOrEmpty()) {
                AppUtils.getAnalytics().sendEvent(
                    WrappedEvent(
                        MutableEvent("invitation_sent", 0).apply {
                            addProperty("source", source)
                            addProperty("method", "email")
                            seal()
                        },
                        0
                    )
                )
                val subject = lm.getString("email_invite_subject")
                val chooseCaption = lm.getString("email_invite_choose_caption")
                val to = joinAddresses(emails)
                // With a null activity no email intent is built, although the analytics event
                // above has already been sent.
                if (activity != null) {
                    val intent = ShareCompat.IntentBuilder(activity)
                        .setType("message/rfc822")
                        .addEmailTo(to.orEmpty())
                        .setSubject(subject)
                        .setText(share)
                        .intent
                    try {
                        // A non-empty caption wraps the intent in a chooser with that title;
                        // otherwise the intent starts directly.
                        if (!ImageUtils.isEmpty(chooseCaption)) {
                            activity.startActivity(Intent.createChooser(intent, chooseCaption))
                        } else {
                            activity.startActivity(intent)
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * The next isSmsAvailable call queries the package manager again.
     */
    override fun onHelperShown(source: EventSource) {
        smsAvailable = null
    }

    /**
     * Each contact value is added to its list only when d_2.p returns false, and the invite is
     * tagged with the ADDRESS_BOOK channel type.
     */
    override fun shareContact(
        activity: Activity,
        username: String,
        shareUrl: String?,
        email: String?,
        phone: String?
    ) {
        val emails = ArrayList<String>()
        if (!d_2.p(email)) {
            emails.add(email!!)
        }
        val phones = ArrayList<String>()
        if (!d_2.p(phone)) {
            phones.add(phone!!)
        }
        sendInvitations(activity, username!!, shareUrl, emails, phones, ChannelType.ADDRESS_BOOK)
    }

    override fun shareToApp(context: Context, invitedUsername: String, shareInfo: StringPair) {
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.text)
        val title = shareInfo.title
        shareIntent.putExtra(Intent.EXTRA_TITLE, title)
        shareIntent.setType("text/plain")
        val chooser = Intent(context, SendInvitationShareSheetReceiver::class.java).putExtra("com.seldezo.INVITEDUSERNAME", invitedUsername)
        // Request code 314 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the newest
        // username extra replaces an older one; from API 31 FLAG_MUTABLE is also needed so the
        // system can add the chosen component to the broadcast.
        val pendingIntent = PendingIntent.getBroadcast(context, 314, chooser, if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        val chooserIntent = Intent.createChooser(shareIntent, title, pendingIntent.intentSender)
        context.startActivity(chooserIntent)
    }

    override fun onHelperHidden(source: EventSource) {
    }

    /**
     * Starts an SMS compose intent that carries the text and no recipient, and returns true only
     * when startActivity does not throw; empty text or a failed launch gives false.
     */
    override fun canShare(activity: Activity, shareInfo: StringPair): Boolean {
        shareInfo as StringPair
        if (!ImageUtils.isEmpty(shareInfo.text)) {
            if (activity != null) {
                val text = shareInfo.text
                if (!ImageUtils.isEmpty(text)) {
                    val smsIntent = createSmsIntent(null, text)
                    try {
                        activity.startActivity(smsIntent)
                        return true
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
        return false
    }
}
