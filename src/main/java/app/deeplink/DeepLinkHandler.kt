/*
 * Turns incoming URIs into app actions: contact invitations, channel connections, opening the home
 * screen, or sign-in through a link on a voicework.example network. handleSignInUriWithAnalytics
 * handles legacy http links and seldezo-scheme links. handleSignInUri tries a chain of handlers
 * and takes the first non-null result. Results are MutableSharedFlow<Boolean> with replay 1, so a
 * collector that subscribes late still sees the emitted outcome. Emissions are launched in one
 * lazily created scope. Most sign-in paths end in openAsoLink, which defers while the app is
 * uninitialized, relaunches the main activity with extras, or calls requestCredentials.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.aso.AsoLinks
import app.auth.SignInContext
import app.auth.SignInMethod
import app.bus.CodeEventSource
import app.clock.IntentUtils
import app.clock.UiRunner
import app.links.UrlHandler
import app.net.HttpClient
import app.text.StringUtils
import app.ui.AccountDomains
import app.ui.ActivityCallbacks
import app.ui.AppController
import app.ui.LinkSource
import app.ui.LogSink
import app.ui.PowerManager
import com.seldezo.ui.JsonResponseHandler
import com.seldezo.ui.MainActivity
import com.seldezo.ui.ProfileTask
import com.seldezo.ui.ServiceFactory2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import le.e_2

class DeepLinkHandler(
    val logger: LogSink,
    private val signInManager: e_2<*>,
    val uiManager: e_2<AppController>,
    val powerManager: e_2<PowerManager>,
    private val accounts: e_2<*>,
    private val customizations: e_2<*>,
    private val getActiveAccountIntroFlowUseCase: e_2<*>,
    private val httpClientProvider: ServiceFactory2,
    private val pttBusProvider: e_2<CodeEventSource>,
    val uiRunner: e_2<UiRunner>,
    private val dispatcher: CoroutineDispatcher?,
) : UrlHandler {
    /**
     * Built on first use. SupervisorJob keeps one failed launch from cancelling the others. With a
     * null dispatcher, the context has no dispatcher, so launch runs on Dispatchers.Default.
     */
    private val scopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + (dispatcher ?: EmptyCoroutineContext)) }
    val scope: CoroutineScope
        get() = scopeLazy.value

    override fun handleSignInUriWithAnalytics(uri: Uri, activity: Activity, context: SignInContext?, callback: (() -> Unit)?): Flow<Boolean>? {
        val scheme = uri.scheme
        val host = uri.host
        // A URI missing either the scheme or the host is not handled and yields no flow.
        if (scheme.isNullOrEmpty() || host.isNullOrEmpty()) return null

        val isHttp = scheme.equals("http", ignoreCase = true)
        // On the legacy host, the add_channel query parameter wins, and the path is read only when
        // it is absent or empty.
        if (isHttp && host.equals("i.voiceapp.example", ignoreCase = true)) {
            val addChannel = uri.getQueryParameter("add_channel")
            if (!addChannel.isNullOrEmpty()) {
                logger.info("Processing legacy channel connection: $addChannel")
                uiManager.get().openChannelConnection(addChannel)
                return null
            }
            val path = uri.path ?: return null
            // Trims characters with code <= 32 from both ends, as String.trim does; for example, "
            // /abc " becomes "/abc".
            var s = 0
            var e = path.length - 1
            var start = true
            while (s <= e) {
                val index = if (start) s else e
                val match = path[index].code <= 32
                if (start) {
                    if (!match) {
                        start = false
                    } else {
                        s++
                    }
                } else {
                    if (!match) break
                    e--
                }
            }
            val str = path.substring(s, e + 1)
            if (str.length <= 0) return null
            // Trailing empty pieces are dropped, but a leading slash leaves an empty first piece,
            // so reason picks index 1; "/abc/" gives ["", "abc"] and id "abc".
            val p = str.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val reason = if (str[0] == '/') 1 else 0
            if (p.size > reason && !StringUtils.isEmpty(p[reason])) {
                val id = p[reason]
                logger.info("Processing legacy contact invitation: $id")
                uiManager.get().openContactInvitation(id, null)
            }
        } else if (scheme.equals("seldezo", ignoreCase = true)) {
            // Only one action runs, in the order accept, then add_channel, then aso, and the URI
            // host serves as the invitation or channel id.
            val accept = uri.getQueryParameter("accept")
            val channel = uri.getQueryParameter("add_channel")
            val aso = uri.getQueryParameter("aso")
            if (accept != null) {
                val channelsStr = uri.getQueryParameter("channels")
                // A value of "a,b," yields ["a", "b"], and a missing channels parameter passes
                // null.
                val channels = channelsStr?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }
                logger.info("Processing contact invitation: $host")
                uiManager.get().openContactInvitation(host, channels?.toTypedArray<String>())
            } else if (channel != null) {
                val sid = uri.getQueryParameter("sid")
                // The reverse lookup by sid is sent with listener tag 9, and the channel
                // connection below is opened whether or not a sid is present.
                if (!sid.isNullOrEmpty()) {
                    val client = httpClientProvider.get() as HttpClient
                    client.setListener(JsonResponseHandler(9, client, this))
                    val url = if (!StringUtils.isEmpty(sid)) "https://voiceapp.example/user/reverse?sid=${IntentUtils.urlEncode(sid)}" else "https://voiceapp.example/user/reverse?sid="
                    powerManager.get().logEvent("channel sid callback")
                    client.sendFile(url, null, false, true, null)
                }
                logger.info("Processing channel connection: $host")
                uiManager.get().openChannelConnection(host)
            } else if (aso != null) {
                var h = host
                if (AccountDomains.isBareHost(h)) h += ".voicework.example"
                // The !! throws if buildUrl returns null for this host and aso value.
                val networkUrl = AsoLinks.buildUrl(h, aso)!!
                // This method emits nothing to the flow itself; it is handed to ActionRunnable
                // together with the callback and activity.
                return MutableSharedFlow<Boolean>(replay = 1).also { future ->
                    openAsoLink(h, activity, networkUrl, context ?: SignInContext(SignInMethod.LINK), preferApp = true, activityCallbacks = ActionRunnable(this, future, callback, activity), isCustomTabs = callback != null)
                }
            }
        } else {
            return null
        }
        // Every branch other than the aso one returns null, even when it opened something.
        return null
    }

    override fun handleSignInUri(uri: Uri, activity: Activity?, callback: (() -> Unit)?): Flow<Boolean>? {
        // Shared by every step of the chain below, so each step reports to the same callback and
        // activity.
        val activityCallbacks = AccountItemBase(callback, activity, this)
        val isCustomTabs = callback != null
        logger.info("(DYNAMICLINKHANDLER) Handling $uri")

        // A join link carries its real target in the link parameter. When normalizeUrl cannot find
        // an /aso/ segment there, the flow emits false.
        val isPlayLinkFlow = uri.host?.endsWith("join.voiceapp.example") == true
        val playLinkFlow = if (isPlayLinkFlow) {
            val normalizedUrl = uri.getQueryParameter("link")?.let { normalizeUrl(it) }
            if (normalizedUrl != null) {
                handleWorkspaceLink(Uri.parse(normalizedUrl), activity, null, null, true, activityCallbacks, isCustomTabs)
            } else {
                MutableSharedFlow<Boolean>(replay = 1).also { future ->
                    scope.launch { future.emit(false) }
                }
            }
        } else {
            null
        }
        // The handlers are tried in this order: play link, workspace link, user invite, channel
        // invite, shared channel name. handleWorkspaceLink returns non-null for every
        // voicework.example host, so later steps run only for other hosts, and by then it has
        // already reported LinkSource.UNKNOWN.
        return playLinkFlow
            ?: handleWorkspaceLink(uri, activity, null, null, true, activityCallbacks, isCustomTabs)
            ?: run {
                val isUserInvite = uri.host == "voiceme.example" || uri.scheme == "https" && uri.host == "www.voiceapp.example"
                val userInviteCode = if (isUserInvite) uri.getQueryParameter("user-invite") else null
                if (userInviteCode != null) {
                    uiManager.get().openContactInvitation(userInviteCode, null)
                    uiManager.get().openHome(false, false)
                    MutableSharedFlow<Boolean>(replay = 1).also { future ->
                        scope.launch { future.emit(true) }
                    }
                } else {
                    null
                }
            }
            ?: run {
                val isChannelInvite = uri.host == "voiceme.example" || uri.scheme == "https" && uri.host == "www.voiceapp.example"
                val channelInviteCode = if (isChannelInvite) uri.getQueryParameter("channel-invite") else null
                if (channelInviteCode != null) {
                    uiManager.get().openChannelConnection(channelInviteCode)
                    uiManager.get().openHome(false, false)
                    MutableSharedFlow<Boolean>(replay = 1).also { future ->
                        scope.launch { future.emit(true) }
                    }
                } else {
                    null
                }
            }
            ?: run {
                // For voiceme.example/team, the last segment is "team", and it is looked up by
                // name.
                val channelName = uri.lastPathSegment
                if (uri.host == "voiceme.example" && channelName != null && !channelName.isEmpty()) {
                    val client = httpClientProvider.get() as HttpClient
                    powerManager.get().logEvent("handle shared link")
                    // The flow goes to JsonResponseHandler with tag 8, and this code emits nothing
                    // to it. Home is opened before the response arrives.
                    MutableSharedFlow<Boolean>(replay = 1).also { future ->
                        client.setListener(JsonResponseHandler(8, this, future))
                        client.sendFile("https://i.voiceapp.example/channels-names?iskey=true&channels=${IntentUtils.urlEncode(channelName)}", null, true, true, null)
                        uiManager.get().openHome(false, false)
                    }
                } else {
                    null
                }
            }
    }

    override fun openUrl(url: String, activity: Activity, analyticsContext: SignInContext) {
        // The raw url becomes networkUrl, so buildUrl is skipped for ASO links opened this way.
        handleWorkspaceLink(Uri.parse(url), activity, url, analyticsContext, true, null, false)
    }

    /** Opens a link that a message of [account] holds, as a link of that account's network. */
    fun openLink(url: String, activity: Activity, account: app.account3.Account2) {
        // The account's own networkUrl takes the place of one built from the link.
        handleWorkspaceLink(Uri.parse(url), activity, account.networkUrl, SignInContext(SignInMethod.LINK), true, null, false)
    }

    override fun openExternalUrl(url: String, context: SignInContext?) {
        // No activity, preferApp false and isCustomTabs true keep openAsoLink out of the relaunch
        // branch.
        handleWorkspaceLink(Uri.parse(url), null, null, context, false, null, true)
    }

    override fun normalizeUrl(url: String): String? {
        val uri = Uri.parse(url)

        // Take the path segment that follows "/aso/"
        var urlPath = "/aso/"
        val path = uri.path ?: return null
        // The match is case-sensitive. For path "/aso/abc/def", "/aso/" is found at 0, i becomes 5
        // and the next slash is at 8, giving "abc"; with no later slash, the rest of the path is
        // taken.
        var i = path.indexOf(urlPath, 0, false)
        if (i < 0) return null

        val len = path.length
        i += urlPath.length
        val j = path.indexOf("/", i, false)
        if (j < 0) urlPath = path.substring(i, len)
        else urlPath = path.substring(i, j)

        // The segment is paired with the link's own host, not a fixed one.
        return AsoLinks.buildUrl(uri.host, urlPath)
    }

    private fun handleWorkspaceLink(uri: Uri, activity: Activity?, networkUrl: String?, context: SignInContext?, preferApp: Boolean, items: AccountItemBase?, isCustomTabs: Boolean): MutableSharedFlow<Boolean>? {
        val host = uri.host ?: return null
        // Only the exact host or one of its subdomains counts; any other host reports UNKNOWN and
        // returns null.
        if (host != "voicework.example" && !host.endsWith(".voicework.example")) {
            items?.handleEvent(LinkSource.UNKNOWN)
            return null
        }

        val future = MutableSharedFlow<Boolean>(replay = 1)
        val segments = uri.pathSegments
        // A credentials segment is taken only from paths of the form /app/aso/<value>.
        val credentialsUrl = if (segments.size >= 3 && segments[0] == "app" && segments[1] == "aso") segments[2] else null
        // A given context takes priority; otherwise the source query parameter picks the sign-in
        // method, with DEEP_LINK as the fallback.
        val c = context ?: SignInContext(
            when (uri.getQueryParameter("source")) {
                "copy_link_flow" -> SignInMethod.INVITE_COWORKERS
                "invite-resend" -> SignInMethod.SEND_INVITE_DEEP_LINK
                "console_qr_code" -> SignInMethod.QR_DEEP_LINK
                else -> SignInMethod.DEEP_LINK
            },
        )

        // Any segment named aso counts here, even though credentialsUrl needs the /app/aso/
        // prefix. The !! throws if no networkUrl was passed and buildUrl returns null.
        if (segments.contains("aso")) {
            openAsoLink(
                host,
                activity,
                (networkUrl ?: AsoLinks.buildUrl(uri.host, credentialsUrl))!!,
                c,
                preferApp,
                items,
                isCustomTabs,
            )
            // True is emitted as soon as openAsoLink returns, not when sign-in finishes.
            scope.launch { future.emit(true) }
        } else {
            items?.handleEvent(LinkSource.UNKNOWN)
            scope.launch { future.emit(false) }
        }
        return future
    }

    /**
     * Signs in the account that a sign-in link's credentials name on the link's network [host],
     * as the sign-in screen's link sign-in does; [callbacks] hear how the sign-in goes.
     */
    fun signInAso(host: String, username: String?, password: String?, token: String?, tokenType: account.TokenType, context: SignInContext?, callbacks: ActivityCallbacks?) {
        // The steps run in a fixed order: create the account from the credentials, apply the empty
        // customization, then attempt sign-in with the same callbacks and context.
        val account = (accounts.get() as app.account3.AccountManager2).createAccount(username, password, host, token, null, tokenType)
        account.applyCustomization((app.ui.AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).emptyCustomization, "")
        (signInManager.get() as app.ui.SignInManager).trySignIn(account, callbacks, null, context)
    }

    private fun openAsoLink(host: String, activity: Activity?, networkUrl: String, context: SignInContext, preferApp: Boolean, activityCallbacks: ActivityCallbacks?, isCustomTabs: Boolean) {
        // A bare network name gets the voicework.example suffix, so callers may pass either form.
        val h = if (AccountDomains.isBareHost(host)) "$host.voicework.example" else host
        if (!uiManager.get().isInitialized()) {
            logger.info("(DYNAMICLINKHANDLER) App not initialized")
            // Before initialization, the arguments are packed into a ProfileTask and handed to
            // collectCode instead of being acted on now.
            pttBusProvider.get().collectCode(175, ProfileTask(this, h, activityCallbacks, context, networkUrl, 9))
            return
        } else if (!isCustomTabs && preferApp && activity != null && activity !is MainActivity) {
            uiManager.get().getMainIntent().run {
                // Clear the activities above the target instead of reordering it to the front
                flags = flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT.inv()
                flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Extra names differ from the parameters: networkUrl carries the host h, and
                // credentialsUrl carries the networkUrl argument.
                putExtra("com.seldezo.fromAso", true)
                putExtra("com.seldezo.SignInInfo", context)
                putExtra("com.seldezo.networkUrl", h)
                putExtra("com.seldezo.credentialsUrl", networkUrl)
                activity.startActivity(this)
                // onStop is called after startActivity, once the handoff to the main activity is
                // made.
                activityCallbacks?.onStop()
            }
        } else {
            // Reached when custom tabs are in use, the app is not preferred, no activity is given,
            // or the activity is already MainActivity.
            android.support.v4.media.n_2(20, uiRunner.get(), com.airbnb.lottie.manager.a_2(this, h, activityCallbacks, context, networkUrl)).requestCredentials(networkUrl)
        }
    }
}
