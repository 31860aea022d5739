/*
 * Handles the HTTP reply for one of two invitation flows, chosen by the constructor and kept in
 * kind. Sending invitations (kind 0) releases its wake lock, reads an optional invitation code and
 * hands the contacts to sendInvitations; a failed request takes the same path with no response.
 * Accepting an invitation (kind 1) reads the inviter and the offered channels and lets the weakly
 * held listener join, pick channels or create one. It then detaches the session and releases its
 * wake lock, on success and failure alike.
 */
package app.session

import app.callbacks.Callback
import app.channels2.ChannelContext
import app.channels2.ChannelEvents
import app.channels2.ChannelInfo
import app.contacts.Contact
import app.net.HttpClient
import app.net.HttpClientImpl
import app.net.HttpSession
import app.ui.AppServices
import app.ui.ListViewAdapters
import app.ui.PowerManager
import org.json.JSONObject
import java.lang.ref.WeakReference

class ContactInviteCallback : Callback {

    override fun onSuccess(httpClient: HttpClient?, response: Array<ByteArray>?) {
        when (kind) {
            0 -> {
                (holder as HttpClientImpl).mDialog = null
                (AppServices.powerManagerProvider.get() as PowerManager).releaseWakeLock("send invitations")
                var code: String? = null
                try {
                    // A parse error is swallowed and code stays null, so the invitations are still
                    // sent without a code.
                    code = JSONObject(io.valnetra.d_2.j(response) ?: "").optString("code")
                } catch (exp: Exception) {
                }

                (target as ListViewAdapters).sendInvitations(
                    (ids as ArrayList<Contact>),
                    (contacts as ArrayList<LocalContactInfo>),
                    code
                )
            }

            else -> {
                val infos = ArrayList<ChannelInfo>()
                var from: String? = null
                try {
                    // If parsing throws part way, infos keeps the channels read so far and from
                    // may already be set.
                    val obj = JSONObject(io.valnetra.d_2.j(response) ?: "")
                    from = obj.optString("from")
                    val channels = obj.getJSONArray("channels")
                    val n: Int = channels.length()
                    for (i in 0 until n) {
                        val item = channels.getJSONObject(i)
                        if (item != null) {
                            val name = item.optString("name")
                            val passhash = item.optString("passhash")
                            // Entries with an empty name are skipped, so channels named "a" and ""
                            // yield one ChannelInfo.
                            if (name != null && !name.isEmpty()) {
                                infos.add(
                                    ChannelInfo(
                                        name,
                                        passhash
                                    )
                                )
                            }
                        }
                    }
                } catch (exp: Throwable) {
                }

                // The listener is held weakly; once it has been collected, the join, channel-list
                // and create calls are skipped.
                val ref = holder as WeakReference<ChannelEvents?>
                val scope: String = ids as String
                ref.get()?.joinChannel(from ?: "", scope)
                val acceptCtx = contacts as com.airbnb.lottie.manager.a_2
                // The channel list is used only while the context is not ready; otherwise a
                // non-null from creates one channel. from is null only when parsing failed before
                // the from field was read.
                if (infos.isNotEmpty() && !(acceptCtx.h as ChannelContext).isReady2()) {
                    val ev = ref.get()
                    ev?.onChannelsReceived(infos.toTypedArray<ChannelInfo>(), from, scope)
                } else if (from != null) {
                    val ev = ref.get()
                    ev?.createChannel(from, scope)
                }

                (target as HttpSession).detach(null)
                (acceptCtx.l as PowerManager).releaseWakeLock("accept contact invitation")
            }
        }
    }

    override fun onFailure(
        httpClient: HttpClient?,
        statusCode: Int,
        message: String?,
        response: Array<ByteArray>?
    ) {
        when (kind) {
            0 -> {
                Logger.logDebug("Failed to generate invitation ($message), sending simple download links")
                // Reuses the success path with no response, so the wake lock is still released and
                // the invitations still go out.
                this.onSuccess(httpClient, null)
            }

            else -> {
                (target as HttpSession).detach(null)
                ((contacts as com.airbnb.lottie.manager.a_2).l as PowerManager).releaseWakeLock("accept contact invitation")
            }
        }
    }

    // 0: sending invitations, 1: accepting a contact invitation
    val kind: Int
    /**
     * The four Any? fields change meaning with kind. For kind 0, target is the adapter, holder the
     * client, and ids and contacts are the two lists. For kind 1, holder is the listener
     * reference, ids the scope, contacts the accept context and target the session.
     */
    val target: Any?
    val holder: Any?
    val ids: Any?
    val contacts: Any?

    constructor(
        dialog: ListViewAdapters,
        execute: HttpClientImpl,
        ids: ArrayList<Contact>,
        contacts: ArrayList<LocalContactInfo?>
    ) {
        this.kind = 0

        this.target = dialog
        this.holder = execute
        this.ids = ids
        this.contacts = contacts
    }

    constructor(
        h: WeakReference<ChannelEvents?>,
        scope: String,
        acceptCtx: com.airbnb.lottie.manager.a_2,
        session: HttpSession?
    ) {
        this.kind = 1

        this.holder = h
        this.ids = scope
        this.contacts = acceptCtx
        this.target = session
    }
}
