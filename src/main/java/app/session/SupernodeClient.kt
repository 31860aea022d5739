/*
 * Finds and signs into a supernode, then keeps the resulting session state. Two address lists are
 * shared and guarded by the instance lock. The bootstrap list comes from customization, and the
 * pending list holds the nearest supernodes. `createConnection` first asks bootstrap candidates
 * for a nearest list, unless the pending head is already valid. It then works through pending
 * entries, expands each into port variants with `buildCandidateList`, and runs an `SnConnection`
 * per variant until one yields a session. `performKick` fetches old locations and asks the server
 * to drop those with a high score. `connect` sends a status update, so it needs a successful
 * `createConnection` first; otherwise it only reports an error.
 */
package app.session

import android.os.SystemClock
import app.account3.Account2
import app.analytics.KeyedAnalyticsSink
import app.channel.ChatItem
import app.clock.CancellableTask
import app.clock.Clock
import app.clock.Strings
import app.clock.UiRunner
import app.core.NetworkState
import app.dispatch2.ConfigHub
import app.geom.DebugLog
import app.messages.ServiceClient
import app.net.AbstractEndpoint
import app.net.ClientSession
import app.net.ConnectionException
import app.net.ConnectionManager2
import app.net.ConnectionStatus
import app.net.ErrorResult
import app.net.QosMonitor
import app.net.SuccessResult
import app.photo.ImageUtils
import app.shifts.ConnectionHandle
import app.ui.Address2
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.LogSink
import audio.TrackProvider
import com.seldezo.ui.StatusCallback
import java.util.Collections
import app.inject.Provider2
import t7.CryptoEngine
import t7.PublicKey2

/**
 * Every provider is read with `get()` and cast at the point of use: `clientProvider` to
 * `ClientSession`, `locationProvider` to `ServiceClient`, `networkProvider` to `TrackProvider`,
 * `statsProvider` to `QosMonitor`, `settingsProvider` to `ConfigHub`, `logProvider` to `LogSink`
 * and `metricsProvider` to `KeyedAnalyticsSink`. A provider returning another type fails with a
 * cast exception at that call.
 */
class SupernodeClient(
    val clientProvider: Provider2<*>,
    val locationProvider: Provider2<*>,
    val networkProvider: Provider2<*>,
    val statsProvider: Provider2<*>,
    val settingsProvider: Provider2<*>,
    val logProvider: Provider2<*>,
    val metricsProvider: Provider2<*>
) : ConnectionManager2 {

    /**
     * Set from the `tls` argument at the start of `createConnection`. It is read by `isActive`,
     * `isNoKey`, `getCurrentAddress`, and the success test, where TLS removes the need for a
     * supernode public key.
     */
    var useTls = false
    /**
     * Bootstrap addresses, rebuilt by `updateAddresses` and cut down by host in `createConnection`
     * when a bootstrap gives no nearest list; access is under `synchronized(this)`.
     */
    val supernodes = mutableListOf<Address2>()
    /**
     * Nearest supernodes; the head is tried first, and after each try every entry `sameAs` that
     * head is removed. Replaced by `setAddresses` and `updateAddresses`; guarded by the instance
     * lock.
     */
    val pendingSupernodes = mutableListOf<Address2>()
    /**
     * Values used as ports by `buildCandidateList`, copied from customization in
     * `updateAddresses`; while null, candidates are not expanded.
     */
    var supernodeIds: IntArray? = null
    /**
     * Set to the nearest address before a kick, cleared before connection attempts, and filled
     * from the connection pipe on success; `connect` and the return path of `createConnection`
     * require it to be valid.
     */
    var currentSupernode: Address2? = null
    var sessionName: String = ""
    var sessionKey: PublicKey2? = null
    /**
     * Session flags copied from `connection.sessionFlags`; bits 1 and 8 are read by `isRegistered`
     * and `isAuthorized`, and the field is reset to 0 before each connection run.
     */
    var flags: Long = 0

    override fun setAddress(address: Address2) {
        currentSupernode = address
    }

    /**
     * Builds a fresh address each call from the current supernode, the TLS flag and the
     * customization label, so callers never receive the stored instance.
     */
    override fun getCurrentAddress(): Address2 {
        return Address2(
            currentSupernode,
            useTls,
            (AppServices.customizationsProvider.get() as CustomizationProvider).customization.label
        )
    }

    override fun getNetwork(): String = sessionName

    override fun getSigner(): PublicKey2? = sessionKey

    /**
     * Replaces the pending list under the lock; a null argument leaves it empty.
     */
    override fun setAddresses(addresses: List<Address2>?) {
        synchronized(this) {
            pendingSupernodes.clear()
            addresses?.let { pendingSupernodes.addAll(it) }
        }
    }

    /**
     * Rebuilds both lists: the bootstrap list from customization, shuffled and cut to two entries,
     * and the pending list from `bootstrapAddresses`. Both lists are cleared first, so nothing
     * from earlier calls survives.
     */
    override fun updateAddresses(bootstrapAddresses: List<Address2>?) {
        synchronized(this) {
            val bootstrap = (AppServices.customizationsProvider.get() as CustomizationProvider)
                .customization.supernodes
            supernodeIds = (AppServices.customizationsProvider.get() as CustomizationProvider).customization.supernodeIds
            supernodes.clear()
            pendingSupernodes.clear()
            // The list was just cleared, so this is 0 and the positions used below are absolute.
            val bootstrapIndex = supernodes.size
            bootstrap?.forEach { supernodes.add(Address2(it)) }
            val bootstrapSize = bootstrap?.size ?: 0
            // Runs `size - 1` rounds; each picks a random index and swaps it with entry 0,
            // skipping index 0 and a repeat of the previous pick. With [A,B,C], picks 2 then 1
            // give [C,B,A] and then [B,C,A].
            if (bootstrapSize > 1) {
                var lastIndex = 0
                for (x in 0 until bootstrapSize - 1) {
                    // A remainder of `randomInt() % n` lies strictly between -n and n, so its
                    // absolute value is always a valid index in [0, n).
                    val nextIndex = Math.abs((AppServices.cryptoProvider.get() as CryptoEngine).randomInt() % bootstrapSize)
                    if (nextIndex == 0 || lastIndex == nextIndex) {
                        continue
                    }
                    val saved = supernodes[bootstrapIndex]
                    supernodes[bootstrapIndex] = supernodes[bootstrapIndex + nextIndex]
                    supernodes[bootstrapIndex + nextIndex] = saved
                    lastIndex = nextIndex
                }
            }
            // Keeps at most the first two shuffled entries; five bootstrap addresses leave two.
            while (supernodes.size > bootstrapIndex + 2) {
                supernodes.removeAt(supernodes.size - 1)
            }
            // Each bootstrap address is copied, so later edits to the caller's list do not reach
            // this one.
            bootstrapAddresses?.forEach { pendingSupernodes.add(Address2(it)) }
        }
    }

    /**
     * Tests bit 8 of the session flags.
     */
    override fun isAuthorized(): Boolean = flags and 8L != 0L

    /**
     * Tests bit 1 of the session flags.
     */
    override fun isRegistered(): Boolean = flags and 1L != 0L

    /**
     * Reports the TLS flag from the last `createConnection` call.
     */
    override fun isActive(): Boolean = useTls

    /**
     * Requests over a TLS session go out plain; without TLS they are sealed with the supernode's
     * key, the one that it handed over when the session was set up.
     */
    override fun isNoKey(): Boolean = useTls

    /**
     * Mirrors `isNoKey`, so it is true exactly when TLS is on.
     */
    override fun hasSessionKey(): Boolean = isNoKey()

    /**
     * Returns the same key as `getServerKey`; both are set together from the connection's
     * supernode public key.
     */
    override fun getPublicKey(): PublicKey2? = sessionKey

    override fun getServerKey(): PublicKey2? = sessionKey

    /**
     * Runs a `PinTask` synchronously through the current address to get old locations. It drops
     * those with score 10 or less and those already in the client's supernode list, then sends a
     * `ServerRequest` for the rest. With a cancellable, each task is registered for its run and a
     * cancel ends the method silently. Without one, the request is sent asynchronously and only
     * its timing is logged.
     */
    fun performKick(username: String?, endpoint: String?, cancellable: CancellableTask?) {
        val now = getCurrentAddress()
        (logProvider.get() as LogSink).info("(SN) Starting a kick through $now")
        val client = clientProvider.get() as ClientSession
        // Snapshot taken before the task runs; used below to filter out locations the client
        // already has.
        val supernodes = client.getSupernodes()
        val task = PinTask(client, username, now)
        val startTime = SystemClock.elapsedRealtime()
        var handle: ConnectionHandle? = null
        // Registering the handle lets a cancel reach the running task; it is unregistered right
        // after `run` returns, whether or not it was cancelled.
        if (cancellable != null) {
            handle = ConnectionHandle(task, 6)
            cancellable.register(handle)
        }
        task.run()
        if (cancellable != null) {
            cancellable.unregister(handle)
            if (cancellable.isCancelled) {
                return
            }
        }
        @Suppress("UNCHECKED_CAST")
        val oldLocations = task.target as ArrayList<Address2>?
        val time = SystemClock.elapsedRealtime() - startTime
        if (oldLocations != null && oldLocations.isNotEmpty()) {
            (logProvider.get() as LogSink).info("(SN) Extracting of old locations took $time ms")
            // In-place filter: `i` only advances past kept entries. Scores [5, 20, 30], with the
            // 30 entry already in the client's list, leave only the 20 entry.
            var i = 0
            while (i < oldLocations.size) {
                val location = oldLocations.get(i)
                if (location.score <= 10 || supernodes.contains(location)) {
                    oldLocations.removeAt(i)
                } else {
                    i++
                }
            }
            // If filtering removes every entry, no request is sent.
            if (oldLocations.isEmpty()) {
                (logProvider.get() as LogSink).info("(SN) Skipping a kick")
                return
            }
            val kickStartTime = SystemClock.elapsedRealtime()
            ((logProvider.get() as LogSink)).info("(SN) Performing a kick")
            val serverRequest = ServerRequest(client, username, endpoint, oldLocations, getCurrentAddress())
            // Without a cancellable, `send` returns at once and the lambda logs the elapsed time
            // later. With one, `run` blocks and the time is logged only if no cancel arrived.
            if (cancellable == null) {
                serverRequest.send(null) {
                    val endTime = SystemClock.elapsedRealtime()
                    ((logProvider.get() as LogSink)).info("(SN) Async kicking took " + (endTime - kickStartTime).toString() + " ms")
                }
            } else {
                val kickHandle = ConnectionHandle(serverRequest, 7)
                cancellable.register(kickHandle)
                serverRequest.run()
                cancellable.unregister(kickHandle)
                if (!cancellable.isCancelled) {
                    val endTime = SystemClock.elapsedRealtime()
                    ((logProvider.get() as LogSink)).info("(SN) Sync kicking took " + (endTime - kickStartTime).toString() + " ms")
                }
            }
            return
        }
        // The task reports a null or empty list both on success with nothing found and on failure;
        // its error message tells the two apart.
        val errorMessage = task.errorMessage
        if (errorMessage == null) {
            (logProvider.get() as LogSink).info("(SN) No old locations were found")
        } else {
            (logProvider.get() as LogSink).error(
                "(SN) Extracting of old locations failed in " + time.toString() + " ms" + " (" + errorMessage + ")"
            )
        }
    }

    /**
     * Passes no cancellable, so any kick request goes out asynchronously and this call does not
     * wait for it.
     */
    override fun setCredentials(username: String, endpoint: String?) {
        performKick(username, endpoint, null)
    }

    /**
     * Acts only while a current supernode is set. It sends a `StatusRequest` carrying a pin
     * request built from a null address, synchronously.
     */
    override fun removeCredentials(username: String, endpoint: String?) {
        currentSupernode?.let {
            val client = clientProvider.get() as ClientSession
            val request = StatusRequest(client, 1)
            request.username = username
            request.endpoint = endpoint
            val pinRequest = DebugLog.newRequest(null as Address2?)
            request.requests.add(pinRequest)
            request.run()
        }
    }

    /**
     * Works in two phases. It first gets a nearest address from the valid pending head, or by
     * asking bootstrap candidates with `SubscribeRequest`. It then tries each pending entry's port
     * variants with `SnConnection` until one yields a session. It returns the success result, or
     * throws `ConnectionException` with code 9 when no nearest address is found, or with the
     * failing result's code otherwise.
     */
    @Throws(ConnectionException::class, InterruptedException::class)
    override fun createConnection(
        account: Account2,
        useFd: Boolean,
        username: String,
        endpoint: String?,
        tls: Boolean,
        isInsecureMode: Boolean,
        phone: String?,
        cancellable: CancellableTask?
    ): AbstractEndpoint {
        // Set first so that `getCurrentAddress`, used by the kick below, already carries the new
        // TLS choice.
        this.useTls = tls
        (logProvider.get() as LogSink).info("(SN) Sign into sn with tls ".plus(if (this.useTls) "enabled" else "disabled"))

        // Only peeks at the head; the list may be replaced by another thread between here and its
        // later use.
        val nearest = synchronized(this) {
            if (pendingSupernodes.size <= 0) {
                null
            } else {
                pendingSupernodes[0]
            }
        }

        var nearestList: List<Address2>? = null
        var nearestAddress: Address2? = null
        // A valid pending head skips discovery entirely, so neither the account nor the pending
        // list is rewritten.
        if ((nearest?.isValid == true)) {
            nearestAddress = nearest
            nearestList = null
        } else {
            // Any non-null reply ends the search, even an empty list; `nearestAddress` then stays
            // null and the call ends with code 9. The loop also ends when the bootstrap list runs
            // out.
            while ((nearestList == null) && (cancellable == null || !cancellable.isCancelled)) {
                val bootstrap = synchronized(this) {
                    if (supernodes.size > 0) Address2(supernodes[0]) else null
                } ?: break

                // Null when the bootstrap has no host; no request is made and the host is removed
                // below.
                val bootstrapCandidates = buildCandidateList(bootstrap)

                bootstrapCandidates?.let { candidates ->
                    var candidateIndex = 0
                    while ((candidateIndex < candidates.size) && (nearestList == null) && (cancellable == null || !cancellable.isCancelled)) {
                        val candidate = candidates[candidateIndex]
                        if (candidate != null) {
                            val client = clientProvider.get() as ClientSession
                            val request = SubscribeRequest(client, 1)
                            request.username = username
                            request.endpoint = endpoint

                            val pinRequest = DebugLog.newRequest(candidate)
                            request.requests.add(pinRequest)

                            val startTime = SystemClock.elapsedRealtime()
                            request.run()
                            // The reply is cast to a list of addresses; a null reply keeps the
                            // inner loop going to the next candidate.
                            nearestList = request.pendingMessages as List<Address2>?

                            if (nearestList.isNullOrEmpty()) {
                                (logProvider.get() as LogSink).info(
                                    "(SN) Failed to receive a list of nearest supernodes from "
                                            + candidate
                                            + " for "
                                            + (SystemClock.elapsedRealtime() - startTime)
                                            + " ms"
                                )
                            } else {
                                (logProvider.get() as LogSink).info(
                                    "(SN) Received a list of nearest supernodes from "
                                            + candidate
                                            + " for "
                                            + (SystemClock.elapsedRealtime() - startTime)
                                            + " ms"
                                )
                            }
                        }
                        candidateIndex++
                    }
                    nearestAddress = nearestList?.firstOrNull()
                }

                // Removes every bootstrap entry with this host, ignoring case, so the next pass
                // starts on a different host and the loop always progresses. With two entries
                // sharing a host, both go at once.
                if (nearestList == null && (cancellable == null || !cancellable.isCancelled)) {
                    synchronized(this) {
                        var index = 0
                        while (index < supernodes.size) {
                            if (supernodes[index].host.equals(bootstrap.host, ignoreCase = true)) {
                                supernodes.removeAt(index)
                                continue
                            } else {
                                index++
                                continue
                            }
                        }
                    }
                }
            }

            // Stores the outcome in the account and as the new pending list; a null list clears
            // the pending list.
            account.setAddresses(nearestList)
            setAddresses(nearestList)
        }

        if ((cancellable == null || !cancellable.isCancelled) && (nearestAddress?.isValid == true)) {
            // Set before the kick so that `performKick` goes through the nearest supernode.
            currentSupernode = nearestAddress

            sessionName = ""
            sessionKey = null
            val client = clientProvider.get() as ClientSession
            val self = client.getAccount().getSelf()
            val isAdmin = self.isAdmin()

            // Only non-admin accounts are kicked; for admins the fd flag instead reaches
            // `SnConnection` as `fdAdmin`.
            if (useFd && !isAdmin) {
                performKick(username, endpoint, cancellable)
            }

            // All session fields are reset, so a failed run leaves `currentSupernode` null and the
            // check at the end fails unless a connection sets it again.
            sessionName = ""
            sessionKey = null
            currentSupernode = null
            flags = 0
            // Snapshot taken after any kick and passed unchanged to every connection attempt.
            val supernodes = client.getSupernodes()
            val fdAdmin = useFd && isAdmin
            var result: AbstractEndpoint? = null
            var keyError: ErrorResult? = null

            // Each pass takes the pending head, tries its candidates, then removes entries
            // matching it. The loop ends on success, cancel or an empty pending list.
            connect@ while (true) {
                val shouldContinue = !(cancellable?.isCancelled ?: false)
                if (!shouldContinue) {
                    break
                }

                val nearest = (
                    synchronized(this) {
                        if (pendingSupernodes.size > 0) {
                            pendingSupernodes[0].let { Address2(it) }
                        } else {
                            null
                        }
                    }
                ) ?: break

                val candidates = buildCandidateList(nearest)

                if (candidates != null) {
                    // Parallel grouping is used only when the config hub reports a cached config,
                    // TLS is on and `isInsecureMode` is set.
                    val parallelEnabled = (settingsProvider.get() as ConfigHub).isCached()
                    val isFetched = (settingsProvider.get() as ConfigHub).isFetched()
                    val useParallel = parallelEnabled && useTls && isInsecureMode

                    (logProvider.get() as LogSink).info(
                        "(SN) Subscribe to " + Strings.joinAddresses(candidates) + "(parallel: " + parallelEnabled.toString() + "; tls: " + useTls + ")"
                    )

                    var candidateIndex = 0
                    while (candidateIndex < candidates.size) {
                        if (cancellable != null && cancellable.isCancelled) {
                            break
                        }

                        // Either the first candidates sharing a host (parallel mode) or a single candidate
                        val sameHostCandidate: List<Address2>
                        // Only the first attempt can group; `candidates[0]` is joined by
                        // `candidates[1]` when both share a host. For [h:443, h:80, h:8080] the
                        // group is [h:443, h:80] and the index jumps to 2.
                        if (useParallel && candidateIndex == 0) {
                            val parallelCandidates = mutableListOf<Address2>()
                            sameHostCandidate = parallelCandidates
                            val primary = candidates[0]
                            parallelCandidates.add(primary)
                            val maxCandidateCount = Math.min(2, candidates.size)
                            for (candidateNumber in 1 until maxCandidateCount) {
                                val nextCandidate = candidates[candidateNumber]
                                val sameHost = primary?.let {
                                    nextCandidate.host.equals(it.host, ignoreCase = true)
                                } ?: false
                                if (!sameHost) {
                                    break
                                }
                                parallelCandidates.add(nextCandidate)
                            }
                            candidateIndex = parallelCandidates.size
                        } else {
                            // Outside grouping, each attempt carries exactly one candidate.
                            sameHostCandidate = Collections.singletonList(candidates[candidateIndex])
                            candidateIndex += 1
                        }

                        // A cancel seen here becomes an error result with code 10 instead of a
                        // connection attempt.
                        val endpointResult: AbstractEndpoint = if (cancellable != null && cancellable.isCancelled) {
                            ErrorResult(10, "canceled")
                        } else {
                            val controlLabel = if (useTls) " with tls" else " without tls"
                            DebugLog.appendAndLog(
                                StringBuilder("(SN) Connecting to sn at ").append(Strings.joinAddresses(sameHostCandidate)),
                                controlLabel,
                                logProvider.get() as LogSink
                            )

                            val startTime = SystemClock.elapsedRealtime()
                            val addresses = ArrayList<Address2>()
                            val label = (AppServices.customizationsProvider.get() as CustomizationProvider)
                                .customization.label
                            // Each route gets the current TLS flag and the customization label.
                            for (routeCandidate in sameHostCandidate) {
                                addresses.add(
                                    Address2(
                                        routeCandidate,
                                        useTls,
                                        label
                                    )
                                )
                            }

                            val client = clientProvider.get() as ClientSession
                            val connection = SnConnection(
                                clientProvider.get() as ClientSession,
                                addresses,
                                username,
                                endpoint.orEmpty(),
                                supernodes,
                                useTls,
                                fdAdmin,
                                isFetched
                            )

                            // The handle exists only while `run` blocks, so a cancel can interrupt
                            // this attempt.
                            val handle = if (cancellable != null) {
                                ConnectionHandle(connection, 8).also { cancellable.register(it) }
                            } else {
                                null
                            }
                            connection.run()
                            if (handle != null) {
                                cancellable?.unregister(handle)
                            }

                            if (cancellable != null && cancellable.isCancelled) {
                                ErrorResult(10, "canceled")
                            } else {
                                val transport = connection.transportInfo
                                // Every failed route except an aborted one is recorded as a
                                // failure. The record uses the phone, the default network name and
                                // the port, which is 0 when the address is missing.
                                transport?.failed?.forEach {
                                    if (it.status != ConnectionStatus.ABORTED) {
                                        val port = it.address?.port ?: 0
                                        val networkId = NetworkState.DEFAULT.networkName
                                        (metricsProvider.get() as KeyedAnalyticsSink)
                                            .recordConnectFailure(phone, networkId, port)
                                    }
                                }

                                val locations = connection.locations
                                val user = connection.username4
                                val snPubKey = connection.snPublicKey
                                val pipe = connection.pendingPipe

                                // Success needs a pipe, a non-empty username, at least one
                                // location, and TLS or a supernode public key. Session fields are
                                // then written before the result is chosen. A missing
                                // `transport.success` still yields error code 10 and the loop
                                // moves to the next candidate.
                                if (pipe != null && !ImageUtils.isEmpty(user) && locations != null && locations.isNotEmpty()
                                    && (useTls || snPubKey != null)
                                ) {
                                    (statsProvider.get() as QosMonitor).start()
                                    // The username was checked as non-empty just above, so the
                                    // `!!` cannot throw here.
                                    sessionName = user!!
                                    currentSupernode = pipe.pollPacket()
                                    sessionKey = snPubKey
                                    flags = connection.sessionFlags
                                    client.getAccount().getSelf()
                                        .setAccessLevel(connection.maxPacketSize)
                                    client.setSupernodes(locations)
                                    client.messageStore.setMasterKey(connection.masterKey)
                                    client.setTimeout(connection.maxDelayMs.toLong())

                                    val startTimeMs = connection.lastSendTime
                                    val requestDurationMs = connection.receiveTs
                                    val responseTimeMs = connection.responseTs
                                    // Passes the connection's timing values together with the
                                    // current wall-clock time.
                                    Clock.recordTimes(
                                        startTimeMs,
                                        requestDurationMs,
                                        responseTimeMs,
                                        System.currentTimeMillis(),
                                        connection.timestampMs
                                    )

                                    val connectionLatency = (SystemClock.elapsedRealtime() - startTime).toInt()
                                    (logProvider.get() as LogSink).info(
                                        "(SN) Connected to sn "
                                                + user
                                                + " at "
                                                + Strings.joinAddresses(sameHostCandidate)
                                                + " in "
                                                + connectionLatency
                                                + " ms"
                                                + controlLabel
                                    )

                                    (clientProvider.get() as ClientSession).config.recordConnection(pipe, connectionLatency)
                                    ((transport?.success)?.let { SuccessResult(it) }) ?: ErrorResult(10, "empty result")
                                } else {
                                    DebugLog.appendPartsAndLog(
                                        StringBuilder("(SN) Failed to connect to sn at ")
                                            .append(Strings.joinAddresses(sameHostCandidate)).append(" for ")
                                            .append(SystemClock.elapsedRealtime() - startTime)
                                            .append(" ms").append(if (useTls) " using TLS" else "").append(" ("),
                                        connection.errorMessage,
                                        ")",
                                        logProvider.get() as LogSink
                                    )
                                    // On failure the pipe, if any, is closed so it is not left
                                    // open.
                                    pipe?.close()

                                    // An error code of -1 maps to 10, and an empty message becomes
                                    // "logic error"; an `errorCode` of 11 takes the branch below.
                                    val code = connection.errorCode.let { if (it == -1) 10 else it }
                                    val message = connection.errorMessage
                                    if (ImageUtils.isEmpty(message)) {
                                        ErrorResult(code, "logic error")
                                    } else {
                                        ErrorResult(code, message)
                                    }
                                }
                            }
                        }

                        // A success leaves both loops at once; the pending entry is not removed.
                        if (endpointResult is SuccessResult) {
                            result = endpointResult
                            break@connect
                        }

                        // Code 11 stops trying this entry's remaining candidates and keeps a key
                        // error. The outer loop still removes the entry and moves to the next; a
                        // later success takes precedence.
                        if (endpointResult is ErrorResult && endpointResult.code == 11) {
                            (logProvider.get() as LogSink).error(
                                "(SN) Discarding sn at "
                                        + Strings.joinAddresses(sameHostCandidate)
                                        + " ("
                                        + endpointResult.description
                                        + ")"
                            )
                            keyError = ErrorResult(11, "sn public key error")
                            break
                        }
                    }
                }

                // On cancel nothing is removed, and the next pass breaks at its cancel check.
                if (cancellable == null || !cancellable.isCancelled) {
                    synchronized(this) {
                        var removeIndex = 0
                        while (removeIndex < pendingSupernodes.size) {
                            if (pendingSupernodes[removeIndex].sameAs(nearest)) {
                                pendingSupernodes.removeAt(removeIndex)
                                continue
                            } else {
                                removeIndex += 1
                                continue
                            }
                        }
                    }
                }
            }

            // Precedence is success, then a key error with code 11, then a generic code 10.
            val outcome: AbstractEndpoint = result ?: keyError ?: ErrorResult(10, "cant connect")
            // -1 marks a success, since `ErrorResult` codes seen here are 10, 11 or connection
            // codes.
            val resultCode = if (outcome is ErrorResult) outcome.code else -1

            // Returns only on success with a valid supernode taken from the pipe. Otherwise it
            // clears the account's addresses and throws with the result code, which is -1 if a
            // success came with an invalid supernode.
            if (resultCode == -1 && (currentSupernode?.isValid == true)) {
                return outcome
            } else {
                account.setAddresses(null)
                throw ConnectionException(resultCode, "can't connect to a supernode")
            }
        } else {
            // Reached when the call was cancelled or discovery gave no valid nearest address.
            throw ConnectionException(9, "can't find nearest supernodes")
        }
    }

    /**
     * Sends a status update through the current supernode and reports through `handler` to
     * `onSuccess` or `onError`. Without a valid supernode, or after a cancel, only `onError` is
     * dispatched.
     */
    override fun connect(
        connectionStatus: Int,
        customStatusText: String?,
        language: String?,
        handler: UiRunner?,
        onSuccess: Runnable?,
        onError: Runnable?,
        cancellable: CancellableTask?
    ) {
        if (currentSupernode?.isValid == true && (cancellable == null || !cancellable.isCancelled)) {
            val client = clientProvider.get() as ClientSession
            val request = StatusUpdateTask(
                client,
                connectionStatus,
                customStatusText,
                language,
                locationProvider.get() as ServiceClient,
                networkProvider.get() as TrackProvider
            )

            // The handle is registered before the request starts and passed to the callback along
            // with the cancellable.
            val handle = if (cancellable != null) {
                ConnectionHandle(request, 9).also { cancellable.register(it) }
            } else {
                null
            }

            val revision = client.getRevision()
            val profileTs = request.profileTs
            (logProvider.get() as LogSink).info(
                "(SN) Update status to " + ChatItem.statusToString(connectionStatus) + ", cr " + revision + ", ts " + profileTs
            )

            request.runWithCallback(handler, StatusCallback(this, cancellable, handle, request, onSuccess, onError, 5))
        } else {
            UiRunner.dispatch(onError, handler)
        }
    }

    /**
     * Expands one address into port variants. The address itself comes first when its port is
     * valid, followed by one copy for each value in `supernodeIds` other than that port. Port 443
     * with ids [443, 80] gives [h:443, h:80], port 5000 gives [h:5000], and an invalid port gives
     * [h:443, h:80]. It returns null without a host.
     */
    fun buildCandidateList(address: Address2): ArrayList<Address2>? {
        if (!address.hasHost()) {
            return null
        }

        val candidates = ArrayList<Address2>()
        // This copy is changed in place by `setPort`, so every entry added is copied again to keep
        // entries independent.
        val candidateAddress = Address2(address)
        val excludePort = if (candidateAddress.hasValidPort()) {
            val port = candidateAddress.port
            candidates.add(Address2(candidateAddress))
            port
        } else {
            0
        }

        // Locked because `updateAddresses` replaces `supernodeIds` under the same lock.
        synchronized(this) {
            supernodeIds?.let { ids ->
                if (excludePort != 0) {
                    var isAllowed = false
                    for (supernodeId in ids) {
                        if (excludePort == supernodeId) {
                            isAllowed = true
                            break
                        }
                    }
                    // A valid port not in the id list is kept alone, without variants; the
                    // `return` leaves the method and releases the lock.
                    if (!isAllowed) {
                        return candidates
                    }
                }

                ids.forEach { supernodeId ->
                    if (supernodeId != excludePort) {
                        candidateAddress.setPort(supernodeId)
                        candidates.add(Address2(candidateAddress))
                    }
                }

            }
        }

        return candidates
    }
}
