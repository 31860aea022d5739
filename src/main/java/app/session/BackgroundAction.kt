/*
 * Runs one of many unrelated jobs, picked by kind, on three untyped arguments. The branches cast
 * target, firstArg and secondArg to the types their job needs, so a caller must pair each kind
 * with matching arguments or the cast throws. The jobs cover sleep logging, group invite
 * bookkeeping with a sorted and capped invite list, call and emergency updates, a nonce search for
 * device credentials, a cached category-list refresh, login cancellation and a JSON account import
 * that reports the imported ids through a callback.
 */
package app.session

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.SystemClock
import app.account3.Account2
import app.account3.AccountImporter
import app.activity.ActivityRunnable
import app.calls2.AnalyticsMethod
import app.calls2.Call
import app.calls2.CallChannel
import app.account.LanguageRegistry
import app.account.ResponseCallback
import app.contacts.Contact
import app.contacts.Group2
import app.channel.RoleFunctionEntry
import app.core.ServerEndpoints
import app.core.TcpConnection
import app.clock.Clock
import app.clock.IntentUtils
import app.clock.LoadRequest
import app.clock.UiRunner
import app.crypto.CryptoEngine
import app.geom.DebugLog
import app.device.DeviceDependencies
import app.dispatch3.CallDispatcher
import app.dispatch3.DispatchController
import app.dispatch4.CallModel
import app.emergency.EmergencyEntry
import app.emergency2.EmergencyManager
import app.event.ChannelCallEndMessage
import app.history5.BaseEntry
import app.history5.ChatHandle
import app.imagecache.ResourceNode
import app.location.LocationUpdateCallback
import app.location.PlayServicesLocationSource
import app.location2.LocationFix
import app.login.SortableAddress
import app.messages.MessageItem
import app.emergencies.EmergencyListSource
import app.messaging.SessionMessenger
import app.analytics.ChannelType
import app.net.ClientSession
import app.net.HttpClientImpl
import app.net.LoginSession
import app.notifications.ContactNotification
import app.profile2.OptionLabels
import app.scheduling.AlarmEntry
import signin.SsoSignInViewModel
import app.photo.ImageUtils
import app.ui.Address2
import app.ui.AppServices
import app.ui.SsoLoginCallback
import app.ui.TimerService
import app.ui.UiManager
import app.core3.ParseUtils
import com.seldezo.ui.CustomToast
import org.json.JSONArray
import org.json.JSONObject

/**
 * Kinds 0 to 17 have their own branch; any other value runs the else branch, which updates a
 * CallModel.
 */
class BackgroundAction(
    val target: Any?,
    val firstArg: Any?,
    val kind: Int,
    val secondArg: Any?,
) : Runnable {
    override fun run() {
        // Used only by kind 11 as the nonce: it starts at 0 and grows by one per failed hash, so
        // its final value is the first counter whose hash matched.
        var counter: Long = 0L
        when (kind) {
            0 -> {
                val mgr = target as ChatClient
                val result = firstArg as AuthRequest
                // stopped marks a failed sleep; in both cases the power-saving check below still
                // runs.
                val failed = result.stopped
                val log = mgr.logger
                if (!failed) {
                    log.logInfo("Sleep succeeded")
                } else {
                    DebugLog.appendAndLog(StringBuilder("Sleep failed ("), result.error, ")", log)
                }
                val state = mgr.appState
                // Power saving is switched on only when the app is paused but not idle, not in the
                // foreground, and the client is not stopping.
                if (state.isPaused() && !state.isIdle() && !ChatClient.isAppInForeground() && !mgr.stopping) {
                    val session = secondArg as ClientSession
                    session.config.setPowerSaving(true)
                }
            }
            1 -> {
                val mgr = target as ChatClient
                val activeSession = mgr.activeSession2
                val session = firstArg as ChatTag
                // Identity comparison: the state is committed only if the handle that posted this
                // job is still the active one and the session tag is still the same string, so
                // posts from an older session do nothing.
                if (session === activeSession) {
                    val tag2 = mgr.getSessionTag()
                    val tag = secondArg as String
                    val eq = tag == tag2
                    if (eq) {
                        mgr.commitState()
                    }
                }
            }
            2 -> {
                val mgr = target as ChatClient
                val group = firstArg as Group2?
                val names = secondArg as ArrayList<String>
                // Nothing happens for a null group, an empty name list, or while the client is not
                // connected.
                if (group != null && !names.isEmpty()) {
                    val state = mgr.appState
                    val connected = state.isConnected()
                    if (connected) {
                        val contactRepo = mgr.getContactRepository()
                        // Names unknown locally are looked up; every valid name is recorded as an outgoing invite
                        var unknownNames: ArrayList<String>? = null
                        // outsiders gathers names unknown to the repository plus known contacts
                        // that are blocked or have status 0 or 1; only these get invite records
                        // below.
                        var outsiders: ArrayList<String>? = null
                        var i = 0
                        val count = names.size
                        while (i < count) {
                            val memberName = names[i]
                            // Empty names are skipped entirely, neither looked up nor invited.
                            val nameEmpty = ImageUtils.isEmpty(memberName)
                            if (!nameEmpty) {
                                val contact = contactRepo.findUserByName(memberName)
                                if (contact == null) {
                                    if (unknownNames == null) {
                                        unknownNames = ArrayList()
                                    }
                                    unknownNames.add(memberName)
                                    if (outsiders == null) {
                                        outsiders = ArrayList()
                                    }
                                    outsiders.add(memberName)
                                } else {
                                    val status = contact.status
                                    // An unblocked contact whose status is neither 0 nor 1 gets a
                                    // direct UserLookupRequest with the group name and title
                                    // instead of an invite record; for example status 2 goes here,
                                    // status 1 goes to outsiders.
                                    val isNew = !contact.isBlocked && status != 0 && status != 1
                                    if (isNew) {
                                        val session = mgr.sessionProvider.get() as ClientSession
                                        val groupName = group.name
                                        val adminName = group.getTitle()
                                        val req = UserLookupRequest(session, contact, groupName, adminName)
                                        req.send(null, null)
                                    } else {
                                        if (outsiders == null) {
                                            outsiders = ArrayList()
                                        }
                                        outsiders.add(memberName)
                                    }
                                }
                            }
                            i++
                        }
                        // Names missing from the repository are added as contacts with
                        // ChannelType.CHANNEL, in addition to being invited.
                        if (unknownNames != null) {
                            val forward = ChannelType.CHANNEL
                            mgr.addContacts(unknownNames, forward)
                        }
                        if (outsiders != null) {
                            val session = mgr.sessionProvider.get() as ClientSession
                            val sessionCfg = session.getServerApi()
                            val testMode = sessionCfg.getProtocolVersion()
                            // removedInvites exists only when the server protocol version is above
                            // 1, which is also the only case in which the list change is sent.
                            val needError = testMode > 1
                            val removedInvites: ArrayList<ChannelInvite>? = if (needError) ArrayList() else null
                            val addedInvites = if (outsiders.isEmpty()) {
                                null
                            } else {
                                val clock = Clock.dateFormat
                                val now = System.currentTimeMillis()
                                val repo = contactRepo
                                // The invite list is kept sorted by sortComparator and is guarded
                                // by its own monitor, so each insert, duplicate check and the
                                // final trim happen without another writer in between.
                                synchronized(repo.invites) {
                                    var inviteAdded: ArrayList<ChannelInvite>? = null
                                    var idx = 0
                                    while (idx < outsiders.size) {
                                        val inviteTarget = outsiders[idx]
                                        val targetEmpty = ImageUtils.isEmpty(inviteTarget)
                                        if (!targetEmpty) {
                                            val inviteFrom = group.name
                                            val viaAdmin = if (group.isVisible2()) group.getTitle() else null
                                            // One timestamp is used for the whole batch. The
                                            // password hash is attached only when the channel has a
                                            // password.
                                            val candidate = ChannelInvite(now, inviteFrom, viaAdmin, inviteTarget, false)
                                            val repoCopy = repo.invites
                                            // lowerBoundIndex gives the insertion point for the
                                            // candidate in the sorted list; a result outside
                                            // 0..size is ignored.
                                            val pos = ParseUtils.lowerBoundIndex(
                                                ChannelInvite.sortComparator(),
                                                candidate,
                                                repoCopy,
                                            )
                                            val valid = pos >= 0 && pos <= repo.invites.size
                                            if (valid) {
                                                val atEnd = pos == repo.invites.size
                                                // An invite that compares equal to the one already
                                                // at the insertion point counts as a duplicate and
                                                // is not stored again, so sending the same name
                                                // twice in one batch adds one record.
                                                val duplicate = if (!atEnd) {
                                                    val cmp = ChannelInvite.sortComparator()
                                                    val existing = repo.invites[pos]
                                                    cmp.compare(candidate, existing) == 0
                                                } else {
                                                    false
                                                }
                                                if (!duplicate) {
                                                    repo.invites.add(pos, candidate)
                                                    // The 512 bit of dirtyFlags is set whenever the
                                                    // invite list changes, here after an insert and
                                                    // again after a trim.
                                                    repo.dirtyFlags = repo.dirtyFlags or 512
                                                    if (inviteAdded == null) {
                                                        inviteAdded = ArrayList()
                                                    }
                                                    inviteAdded.add(candidate)
                                                }
                                            }
                                        }
                                        idx++
                                    }
                                    // trimList is given trimComparator, the invite list, a limit
                                    // of 200 and removedInvites; a positive result marks the list
                                    // dirty.
                                    val trimmed = ParseUtils.trimList(
                                        ChannelInvite.trimComparator(),
                                        repo.invites,
                                        200,
                                        removedInvites,
                                    )
                                    if (trimmed > 0) {
                                        repo.dirtyFlags = repo.dirtyFlags or 512
                                    }
                                    // The synchronized block yields only the invites added in this
                                    // run, or null when every one was a duplicate or empty.
                                    inviteAdded
                                }
                            }
                            if (addedInvites != null) {
                                val checkMode = sessionCfg.getProtocolVersion()
                                val isTest = checkMode > 1
                                // New invites, together with removedInvites, are sent as an
                                // outgoing_channel_invite_list request only for protocol versions
                                // above 1; for lower versions no request is made.
                                if (isTest) {
                                    val req = XmppRequest.create(
                                        session,
                                        "outgoing_channel_invite_list",
                                        addedInvites,
                                        removedInvites,
                                    )
                                    val user = mgr.getSessionTag()
                                    val listener = LoginSession4(mgr, req, user, 4)
                                    req.send(null, listener)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val chatTag = target as ChatTag
                val req = chatTag.owner
                val token = req.activeSession2
                // The message is processed only if the chat handle captured when the job was
                // posted is still the client's active session.
                if (token === firstArg as ChatHandle) {
                    val entry = secondArg as BaseEntry
                    ChatClient.processMessage(req, entry)
                }
            }
            4 -> {
                val svc = target as TimerService
                val alarm = firstArg as AlarmEntry
                val interval = alarm.intervalMillis
                val intent = secondArg as Intent
                // The intent is scheduled again using the alarm's own interval.
                svc.schedule(intent, interval)
            }
            5 -> {
                val ui = target as UiManager
                val label = firstArg as CharSequence?
                val animate = if (label != null) {
                    val len = label.length
                    len > 80
                } else {
                    false
                }
                val ctx = ui.context
                val icon = secondArg as Drawable?
                CustomToast.showCustomToast(ctx, label, icon, animate)
            }
            6 -> {
                val channel = target as CallChannel
                val dispatcher = firstArg as DispatchController
                val call = secondArg as Call
                val chanCall = channel.getCallState()
                // The end message is posted only when the channel has a call that has not ended.
                // The channel is shown and the call's end is recorded and tracked in either case.
                if (chanCall != null && chanCall.hasActiveCalls()) {
                    val entry = ChannelCallEndMessage(channel, call)
                    dispatcher.pttBus.post(entry)
                }
                val ch = channel
                val chList = dispatcher.taskRunner
                chList.update(ch)
                val mediaQueue = dispatcher.history
                val `val` = call
                mediaQueue.onCallEnded(ch, `val`)
                val analytics = dispatcher.analyticsFactory
                val chName = ch.name
                // The call end is reported to the tracker found by the channel's name, attributed
                // to AnalyticsMethod.TALK_SCREEN.
                val tracker = analytics.findChannel(chName)
                val method = AnalyticsMethod.TALK_SCREEN
                tracker.onMethodRequested(`val`, method)
            }
            7 -> {
                val channel = target as CallChannel
                val dispatcher = secondArg as CallDispatcher
                val chCall = channel.getCallState()
                // Kind 7 updates the channel opener only when the channel has call state and that
                // state contains this call's id; otherwise it returns with no effect.
                if (chCall == null) return
                val call = firstArg as Call
                val callId = call.getId()
                val matched = chCall.containsCall(callId)
                if (!matched) return
                val queue = dispatcher.channelOpener
                val owner = channel
                queue.update(owner)
            }
            8 -> {
                val voiceEvt = target as EmergencyListSource
                val session = firstArg as String
                val emgr = secondArg as EmergencyManager
                val isEmerg = voiceEvt.isLoaded()
                // Only a loaded emergency list is handled, and only while the user who asked for it
                // is still signed in and an emergency channel exists.
                if (!isEmerg) return
                val emergencyGroup = emgr.signInManager.getCurrentUsername()
                if (session != emergencyGroup) return
                val channel = emgr.contact
                if (channel == null) return
                val commands = voiceEvt.getJson()
                val names = ArrayList<String>()
                if (commands != null) {
                    val count = commands.length()
                    var idx = 0
                    while (idx < count) {
                        // Each command is parsed in its own try, so a bad entry is logged and the
                        // rest of the list is still handled; an entry that throws before its id is
                        // read does not count as active below.
                        try {
                            val cmd = commands.getJSONObject(idx)
                            val cmdType = cmd.getString("command")
                            val authorId = cmd.optString("author")
                            val authorName = cmd.optString("author_full_name")
                            val authorUser = RoleFunctionEntry(0, authorId, authorName)
                            // Command types are matched ignoring case: send_location goes to the
                            // location handler and emergency_start to the emergency parser, while
                            // any other type only contributes its id.
                            val isLoc = cmdType.equals("send_location", true)
                            if (isLoc) {
                                val bg = emgr.getLocationHandler()
                                bg.handleLocationCommand(cmd, channel, authorUser, true, emgr)
                            } else {
                                val isStart = cmdType.equals("emergency_start", true)
                                if (isStart) {
                                    emgr.parseEmergencyMessage(cmd, channel, authorUser)
                                }
                            }
                            val emId = cmd.optString("emergency_id")
                            // Every command that parses this far has its emergency id recorded,
                            // whatever its type.
                            names.add(emId)
                        } catch (thrown: Throwable) {
                            val logger = emgr.logger
                            logger.logError("(EMERGENCY) Error parsing active emergency", thrown)
                        }
                        idx++
                    }
                }
                val lock = emgr.lock
                synchronized(lock) {
                    // Under emgr.lock, every incoming emergency whose id is not in the loaded list
                    // is ended; walking from the last index down keeps entries not yet visited in
                    // place if ending one removes it.
                    var i = emgr.incomingEmergencies.size - 1
                    while (i >= 0) {
                        val currentEntry = emgr.incomingEmergencies[i] as EmergencyEntry
                        val id = currentEntry.emergencyId
                        val stillActive = names.contains(id)
                        if (!stillActive) {
                            val author = currentEntry.contact
                            val cmdType = currentEntry.channelUser
                            val emId = currentEntry.emergencyId
                            emgr.endEmergencyRecord(author, cmdType, emId, null)
                        }
                        i--
                    }
                }
            }
            9 -> {
                val viewModel = target as SsoSignInViewModel
                val emailAddr = firstArg as String
                val account = secondArg as Account2
                val callback = SsoLoginCallback(1, viewModel, account)
                // The callback is built with the view model and the account and is handed to the
                // sign-in client together with the email address.
                viewModel.signInClient.authenticate(emailAddr, callback)
            }
            10 -> {
                val callback = target as LocationUpdateCallback
                val source = firstArg as PlayServicesLocationSource
                val raw = secondArg as Location
                val clock = Clock.dateFormat
                // elapsedRealtime is the time since boot, so lastTimestamp is not affected by
                // changes to the wall clock.
                val now = SystemClock.elapsedRealtime()
                callback.lastTimestamp = now
                val fix = LocationFix(raw, true)
                // The pending timeout is cancelled before the fix is handed to
                // onLocationAvailable.
                source.cancelTimeout()
                source.onLocationAvailable.invoke(fix)
            }
            11 -> {
                val deps = target as DeviceDependencies
                val sink = secondArg as android.support.v4.media.n_2
                val deviceSerial = firstArg as String
                // The seed is a fixed prefix followed by the device serial; each attempt appends
                // the counter as decimal text.
                val seed = "2KE17VJQNKF$deviceSerial"
                // Look for the first nonce whose hash, as hex, starts with five zeros
                while (true) {
                    // Each attempt hashes seed plus counter as UTF-8 and turns the digest into
                    // hex. The loop has no upper bound, so it runs until a match: if counters 0 to
                    // 41 fail and 42 matches, 42 is the nonce sent.
                    var attempt = seed + counter
                    val engine = deps.cryptoProvider.get() as CryptoEngine
                    var encoded = attempt.toByteArray(Charsets.UTF_8)
                    var digest = engine.hash(encoded)
                    var hex = engine.bytesToHex(digest)
                    val prefix = "0".repeat(5)
                    val found = hex.startsWith(prefix)
                    if (found) break
                    counter++
                }
                val fmt = "https://service.example/app/iot/%s/credentials?nonce=%s"
                // The template is filled with the serial and the found nonce, and the resulting
                // URL is passed to the sink.
                val credUrl = String.format(fmt, deviceSerial, counter)
                sink.requestCredentials(credUrl)
            }
            12 -> {
                val contact = target as Contact
                val notification = firstArg as ContactNotification
                val image = secondArg as ResourceNode
                val notifId = notification.contact
                val id = notifId?.getContact()
                // The avatar is set and the notification rebuilt only when its contact matches
                // this contact; the image is released in both cases.
                val similar = contact.matches(id)
                if (similar) {
                    notification.setAvatar(image)
                    val store = notification.notificationBuilder
                    store.update()
                }
                image.release()
            }
            13 -> {
                val messenger = target as SessionMessenger
                val accountId = firstArg as String
                val subject = secondArg as Contact
                // Kind 13 sends a SubscribeRequest only when online, the account id equals the
                // current account's id, the subject's group exists with a status other than 2, and
                // the server protocol version is below 2.
                val live = messenger.status.isOnline()
                if (!live) return
                val comp = ParseUtils.compareStrings(accountId, messenger.accounts.getCurrent().id)
                if (comp != 0) return
                val group = messenger.getContacts().findGroup(subject.name)
                if (group == null) return
                val groupStatus = group.status
                val hasEmail = groupStatus != 2
                if (!hasEmail) return
                val marker = messenger.getSession()
                val channelCfg = marker.getServerApi()
                val handledLevel = channelCfg.getProtocolVersion()
                val needsHandler = handledLevel < 2
                if (!needsHandler) return
                val req = SubscribeRequest(messenger.getSession(), group)
                req.send(null, null)
            }
            14 -> {
                val invalidate = target as Runnable?
                val activity = firstArg as Activity?
                val apply = secondArg as Runnable
                val cache = OptionLabels.cache
                // The shared LanguageRegistry is created on first use and reused by later runs.
                if (cache == null) {
                    val registry = LanguageRegistry(1)
                    OptionLabels.cache = registry
                }
                val state = AppServices.languageManager
                val code = state.getLanguageCode()
                val holder = OptionLabels.cache!!
                // Cached categories are reused for up to 15 minutes while the language is unchanged
                val cachedFresh = synchronized(holder.categories) {
                    // A null code on both sides counts as the same language in this check.
                    val normalizedCode = code ?: ""
                    val holderCode = holder.languageCode ?: ""
                    val sameCode = normalizedCode == holderCode
                    if (sameCode) {
                        val needsRefresh = holder.stale
                        if (!needsRefresh) {
                            val empty = holder.categories.isEmpty()
                            !empty
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                // A fresh cache is used only when lastUpdate is at least 1 and less than 900000 ms
                // old: with lastUpdate 1000000 and now 1500000, 1900000 > 1500000, so apply runs
                // at once and nothing is fetched.
                if (cachedFresh) {
                    val ts = OptionLabels.cache!!.lastUpdate
                    val hasStaleData = ts >= 1L
                    if (hasStaleData) {
                        val clock = Clock.dateFormat
                        val now = SystemClock.elapsedRealtime()
                        val noRefreshNeeded = ts + 900000L > now
                        if (noRefreshNeeded) {
                            apply.run()
                            return
                        }
                    }
                }
                // Otherwise the optional invalidate runnable runs first, and apply is wrapped in
                // ActivityRunnable with the activity so it can be posted or run from the response
                // callback.
                invalidate?.run()
                val targetCache = OptionLabels.cache!!
                val callbackRunnable = ActivityRunnable(5, activity, apply)
                val guard = targetCache.categories
                synchronized(guard) {
                    val cacheCode = targetCache.languageCode ?: ""
                    // Here the code is compared ignoring case, unlike the exact match above; a
                    // different language marks the cache stale before the reload.
                    val sameLang = cacheCode.equals(code, true)
                    if (!sameLang) {
                        targetCache.stale = true
                    } else {
                        val emptyCategories = targetCache.categories.isEmpty()
                        // Same language but no categories: if the last request started under 60
                        // seconds ago, the wrapped callback is posted instead of sending another
                        // request. For example lastUpdate 100000 and now 130000 give 160000 >
                        // 130000, so no new request.
                        if (emptyCategories) {
                            val lastUpdate = targetCache.lastUpdate
                            if (lastUpdate > 0L) {
                                val clock = Clock.dateFormat
                                val now = SystemClock.elapsedRealtime()
                                val effectiveTtl = lastUpdate + 60000L
                                val recentlyUpdated = effectiveTtl > now
                                if (recentlyUpdated) {
                                    val refreshRunnable = callbackRunnable
                                    UiRunner.post(refreshRunnable, null)
                                    return
                                }
                            }
                        }
                    }
                    // lastUpdate is stamped when the request starts, so both the 60-second and the
                    // 15-minute windows count from the request, not from its response.
                    targetCache.languageCode = code
                    val clockRef = Clock.dateFormat
                    val tsnow = SystemClock.elapsedRealtime()
                    targetCache.lastUpdate = tsnow
                    val http = HttpClientImpl()
                    // The response callback gets the cache, the requested code and the wrapped
                    // apply step; sendFile is called while the categories monitor is still held.
                    val cb = ResponseCallback(targetCache, code, callbackRunnable, 0)
                    http.listener = cb
                    val url = ServerEndpoints.buildLangUrl("/categories/list", code)
                    http.sendFile(url, null, true, true, null)
                }
            }
            15 -> {
                val attempt = target as LoginSession
                val log = attempt.logger
                log.logInfo("(LOGIN) Cancelling all endpoints because main cancellation trigger fired")
                val endpoints = firstArg as ArrayList<SortableAddress>
                // Each endpoint's sortKeys is cancelled before the load request is finished.
                for (address in endpoints) {
                    val flushFn = address.sortKeys
                    flushFn.cancel()
                }
                val source = secondArg as LoadRequest
                source.finish()
            }
            16 -> {
                val attempt = target as LoginSession
                val closedAddr = firstArg as Address2?
                val logLine = "(LOGIN) Closing socket via trigger " + closedAddr
                val log = attempt.logger
                log.logInfo(logLine)
                val connection = secondArg as TcpConnection
                connection.close()
            }
            17 -> {
                val importer = target as AccountImporter
                val log = importer.logger
                val sourceUri = firstArg as Uri
                // The callback receives the Uri of the saved result on success and null when
                // reading, parsing or saving the result fails.
                val callback = secondArg as (Uri?) -> Unit
                val root: JSONObject
                try {
                    // Any failure while reading or parsing (a JSONException for a file that is
                    // not JSON) ends the import with callback(null) before anything is imported.
                    root = JSONObject(IntentUtils.readText(importer.context, sourceUri))
                } catch (fail: Exception) {
                    log.logError("Account import failed: failed to parse", fail)
                    callback.invoke(null)
                    return
                }
                // Missing sections give null and are counted as 0 in the summary log.
                val accountsArray = root.optJSONArray("accounts")
                val buttonsArray = root.optJSONArray("buttons")
                val configObj = root.optJSONObject("config")
                val accountCount = accountsArray?.length() ?: 0
                val buttonCount = buttonsArray?.length() ?: 0
                val configSize = configObj?.length() ?: 0
                val summary =
                    """Account import processed accounts: $accountCount total, buttons: $buttonCount, config entries: $configSize"""
                log.logInfo(summary)
                val importedAccounts = ArrayList<Account2>()
                val importedButtons = ArrayList<app.account2.Account2>()
                var primaryAccount: Account2? = null
                var primaryOffline = false
                if (accountsArray != null) {
                    val total = accountsArray.length()
                    var idx = 0
                    while (idx < total) {
                        val accountJson = accountsArray.optJSONObject(idx)
                        // Entries that are not objects, fail to parse, or lack settings are logged
                        // and skipped; the rest of the array is still processed.
                        if (accountJson == null) {
                            log.logWarning("Account import failed, unable to create account object")
                            idx++
                            continue
                        }
                        val settingsJson = accountJson.optJSONObject("settings")
                        val accountState = importer.accountParser.parseAccount(accountJson)
                        if (accountState == null) {
                            log.logWarning("Account import failed, unable to create account object")
                        } else if (settingsJson == null) {
                            log.logWarning("Account import failed, no settings")
                        } else {
                            val session = importer.settingsFactory.create()
                            session.applyJson(settingsJson)
                            val contactsJson = accountJson.optJSONObject("contacts")
                            val adhocJson = accountJson.optJSONObject("adhocs")
                            val imported = importer.accountStore.importAccount(accountState, session, contactsJson, adhocJson)
                            // Only accounts the store reports as imported are counted and can
                            // become primary.
                            if (imported) {
                                importedAccounts.add(accountState)
                                // An imported account with active set becomes the primary; if
                                // several are active, the last one wins along with its offline
                                // flag.
                                val isDefault = accountJson.optBoolean("active")
                                if (isDefault) {
                                    val offline = accountJson.optBoolean("offline")
                                    primaryOffline = offline
                                    primaryAccount = accountState
                                }
                            }
                        }
                        idx++
                    }
                }
                val importedCount = importedAccounts.size
                val successMsg = "Account import imported accounts: $importedCount total"
                log.logInfo(successMsg)
                // Buttons, and below the config, are imported only when at least one account was
                // imported.
                if (!importedAccounts.isEmpty() && buttonsArray != null) {
                    val buttonCountInner = buttonsArray.length()
                    var idx = 0
                    while (idx < buttonCountInner) {
                        val buttonJson = buttonsArray.optJSONObject(idx)
                        val parser = importer.pttButtons
                        val buttonConfig = parser.parseButton(buttonJson)
                        if (buttonConfig != null) {
                            // Buttons that fail to parse or to save are left out of the result.
                            val persisted = parser.saveButton(buttonConfig)
                            if (persisted) {
                                importedButtons.add(buttonConfig)
                            }
                        }
                        idx++
                    }
                    val buttonCountImported = importedButtons.size
                    val buttonMsg = "Account import imported ptt buttons: $buttonCountImported total"
                    log.logInfo(buttonMsg)
                }
                val hasAccountsForConfig = importedAccounts.isEmpty()
                if (!hasAccountsForConfig && configObj != null) {
                    importer.config.fromJson(configObj)
                    val configTotal = configObj.length()
                    val configMsg = "Account import imported config entries: $configTotal total"
                    log.logInfo(configMsg)
                }
                val primary = primaryAccount
                if (primary != null) {
                    // The primary account is activated only after buttons and config have been
                    // imported.
                    importer.accountSwitcher.setActiveAccount(primary, primaryOffline)
                }
                // The result JSON holds the ids of the imported accounts and buttons; createUri
                // turns it into the Uri handed to the callback.
                val resultJson = JSONObject()
                val accountIds = ArrayList<String>(importedAccounts.size)
                for (imported in importedAccounts) {
                    val id = imported.uniqueId
                    accountIds.add(id)
                }
                val idsArray = JSONArray(accountIds)
                resultJson.put("accounts", idsArray)
                val buttonIds = ArrayList<String?>(importedButtons.size)
                for (btn in importedButtons) {
                    val btnId = btn.id
                    buttonIds.add(btnId)
                }
                val buttonsIdArray = JSONArray(buttonIds)
                resultJson.put("buttons", buttonsIdArray)
                val savedUri: Uri
                try {
                    savedUri = importer.createUri(resultJson)
                } catch (fail: RuntimeException) {
                    val failMsg = "Account import failed to initiate deleting of imported data: can't create a uri"
                    log.logError(failMsg, fail)
                    callback.invoke(null)
                    return
                }
                log.logInfo("Account import created a uri for the imported data")
                callback.invoke(savedUri)
            }
            else -> {
                // The default branch serves any kind outside 0 to 17, pushing the playback time
                // and the message state into the CallModel's LiveData.
                val host = target as CallModel
                val message = secondArg as MessageItem
                // firstArg, the formatted playback time, may be null and is shown unchanged.
                host.durationLive.setValue(firstArg as String?)
                val liveState = host.timerLive
                val state = message.getState()
                // The timer LiveData receives the message's current state.
                liveState.setValue(state)
            }
        }
    }
}
