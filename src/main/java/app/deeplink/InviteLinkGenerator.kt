/*
 * Turns invitation codes and channels into shareable links. A person invite becomes a user-invite
 * deep link, which shortenLink shortens through Firebase Dynamic Links and reports to the callback
 * from the task's success or failure listener. Channel invites and plain channel links both go
 * through fetchChannelLink. It answers at once with a fixed short URL when the channel key is
 * known; otherwise it looks the channel up by name over HTTP. applyLinkParameters is the shared
 * step that fills each dynamic-link builder.
 */
package app.deeplink

import android.net.Uri
import androidx.transition.a_2
import app.audio.DispatchLambda
import app.chat.filter.BranchingEventHandler
import app.clock.IntentUtils
import app.dispatch3.CallbackAdapter
import app.emergency2.LambdaDispatcher
import app.links.ParametersAction
import app.net.HttpClientImpl
import app.profile.Profile
import app.service.ServiceProvider
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.iosParameters
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.seldezo.ui.JsonResponseHandler

/**
 * Builds invite links for users and channels.
 */
class InviteLinkGenerator(service: ServiceProvider) : InviteLinkSource {

    override fun generateInviteLink(invitationCode: String?, type: AccessoryMode, callback: InviteCallback, source: Profile?) {
        when (type) {
            AccessoryMode.PERSON -> {
                // Null and empty codes both stop here, because a null code makes the safe call
                // yield null, which is not false.
                if (invitationCode?.isEmpty() != false) {
                    callback.onLinkReady(null)
                    return
                }
                // Short link for a user invite
                val deepLink = "https://www.app.example/data?user-invite=$invitationCode"
                shortenLink(callback, deepLink)
            }
            AccessoryMode.CHANNEL -> {
                if (invitationCode?.isEmpty() != false) {
                    callback.onLinkReady(null)
                    return
                }
                val deepLink = "https://www.app.example/data?channel-invite=$invitationCode"
                // A null source gives a null key and a null channel, so fetchChannelLink reports
                // null to the DispatchLambda.
                fetchChannelLink(source?.key, source, DispatchLambda(this, callback, 19, deepLink))
            }
        }
    }

    override fun generateChannelLink(channel: Profile?, callback: InviteCallback) {
        // Without a channel name this returns without calling the callback, even when the channel
        // has a key.
        if (channel?.name != null) fetchChannelLink(channel.key, channel, LambdaDispatcher(13, this, callback))
    }

    /**
     * onResult gets a link or null. The key is checked first, so a channel that has a key needs no
     * name.
     */
    fun fetchChannelLink(channelKey: String?, channel: Profile?, onResult: (String?) -> Any?) {
        // a known channel key gives the link directly
        if (channelKey != null) {
            onResult.invoke("https://short.example/k/$channelKey")
            return
        }

        if (channel == null) {
            onResult.invoke(null)
            return
        }
        val name = channel.name
        if (name == null) {
            onResult.invoke(null)
            return
        }

        // otherwise the channel is looked up by name
        val dispatch = DispatchLambda(onResult, channelKey, 20, channel)
        // Each lookup gets a new client.
        val httpClient = HttpClientImpl()
        // The listener is set before sendFile so the response reaches the handler.
        httpClient.listener = JsonResponseHandler(7, httpClient, dispatch)
        // The name goes through IntentUtils.encode before being appended to the query string.
        httpClient.sendFile("https://i.app.example/channels-names?isname=true&channels=" + IntentUtils.encode(name), null, true, true, null)
    }

    fun shortenLink(callback: InviteCallback, deepLink: String?) {
        if (deepLink == null) {
            callback.onLinkReady(null)
            return
        }
        // The (link, owner) constructor selects mode 0, so the deep link is logged while the
        // builder is filled.
        val shortLinkTask = Firebase.dynamicLinks.shortLinkAsync(LinkBuilderAction(deepLink, this))
        shortLinkTask.addOnSuccessListener(CallbackAdapter(BranchingEventHandler(callback, 29), 13))
        // On failure, a_2 receives the callback, this generator and the deep link.
        shortLinkTask.addOnFailureListener(a_2(callback, this, 7, deepLink))
    }

    companion object {
        @JvmStatic
        fun applyLinkParameters(builder: DynamicLink.Builder, deepLink: String) {
            // The same domain prefix and the same Android and iOS package parameters apply to
            // every link made here.
            builder.setLink(Uri.parse(deepLink))
            builder.setDomainUriPrefix("https://links.example")
            builder.androidParameters("com.example.app", ParametersAction(18))
            builder.iosParameters("com.example.client.main", ParametersAction(19))
        }
    }
}
