/*
 * Gathers a problem report as a list of text chunks and posts it as a URL-encoded form to the
 * customization's alt host. Unless minimal, the chunks include the cleaned user message, remote
 * flag values, licensee and host, whatever reportSink adds, the stacks of any thread named "Audio
 * record thread", and formatted config attributes. Log lines since sinceTime are always added. The
 * chunks then become the data field after the username, timestamp, version and optional network
 * fields. When logFile is set, the same unencoded chunks are also written to a local file after
 * the post.
 */
package app.session

import app.clock.BackgroundTask
import app.clock.IntentUtils
import app.core.FileStream
import app.core3.ParseUtils
import app.diagnostics.GeofenceShim
import app.dispatch2.FirebaseFlags
import app.history2.CallbackRunnable
import app.licensing.AppLimits
import app.net.HttpClientImpl
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.ErrorReporter
import app.ui.PlaybackBridge
import com.seldezo.ui.JsonResponseHandler

/**
 * Submits collected feedback and diagnostic data to the server.
 * Collects logs, Firebase flags and thread info.
 */
class SubmitFeedbackTask(
    @JvmField val client: ChatClient,
    @JvmField val reportSink: ErrorReporter,
    @JvmField val message: String?,
    @JvmField val minimal: Boolean,
    @JvmField val sinceTime: Long,
    @JvmField val logFile: CallbackRunnable?,
    @JvmField val extraAttachment: CallbackRunnable?
) : BackgroundTask("submit feedback") {

    /**
     * Steps run in order: build content, build form parts, post, then save locally. A missing alt
     * host returns before both the post and the local save.
     */
    override fun run() {
        val customization = (AppServices.customizationsProvider.get() as CustomizationProvider).customization
        val content = ArrayList<String>()

        // A minimal report skips muting and every section up to the log lines, so it carries only
        // log lines.
        if (!minimal) {
            (AppServices.powerManagerProvider.get() as PlaybackBridge).mute()

            // Add user message
            if (message != null) {
                // Three replacement passes run in turn: doubled newlines, then tabs to spaces,
                // then doubled spaces. The result is trimmed and ends with one newline; for
                // example, "a\tb" becomes "a b\n".
                content.add(
                    ParseUtils.appReplaceAll(
                        ParseUtils.appReplaceAll(
                            ParseUtils.appReplaceAll(ParseUtils.normalize(message), "\n\n", "\n"),
                            "\t",
                            " "
                        ),
                        "  ",
                        " "
                    ).orEmpty().trim() + "\n"
                )
            }

            content.add("----------- FIREBASE -----------\n")

            // Firebase remote flags
            val flagList = ArrayList<String>()
            // One line per key in the defaults map, holding the remote value for that key, such as
            // "key=true".
            for (entry in FirebaseFlags.defaultValues.entries) {
                val key = entry.key
                val value = FirebaseFlags.getRemoteBoolean(entry.key)
                flagList.add("$key=$value\n")
            }
            content.addAll(flagList)

            // Licensee information
            val oemLicensee = AppLimits.licensee
            // This block appears only when a licensee is set. The host falls back to getAltId,
            // then to "Unknown host".
            if (oemLicensee != null && oemLicensee.isNotEmpty()) {
                content.add("----------------------\n")
                content.add("Licensee: $oemLicensee} \n")
                
                var host = AppLimits.host
                if (host == null || host.isEmpty()) {
                    host = customization.getAltId()
                    if (host == null || host.isEmpty()) {
                        host = "Unknown host"
                    }
                }
                content.add("Host: $host\n")
            }

            content.add("----------------------\n")
            reportSink.getRecipients(content)

            // Thread diagnostics
            val threadCount = Thread.activeCount()
            if (threadCount > 0) {
                val zeroLengthThreadArray = arrayOfNulls<Thread>(threadCount)
                val enumeratedCount = Thread.enumerate(zeroLengthThreadArray)
                
                for (i in 0 until enumeratedCount) {
                    val thread = zeroLengthThreadArray[i]!!
                    val name = thread.name ?: ""
                    
                    // Add audio thread stack traces
                    if (name == "Audio record thread") {
                        val stack = thread.stackTrace
                        // A thread with an empty stack adds nothing, not even its header.
                        if (stack.size != 0) {
                            content.add("\n")
                            content.add("Audio thread #" + thread.id + " call stack:\n")
                            
                            for (element in stack) {
                                content.add("   ")
                                content.add(element.toString())
                                content.add("\n")
                            }
                        }
                    }
                }
            }

            // Add formatted attributes
            content.addAll(GeofenceShim.formatAttributes(AppServices.config))
        }

        // Add log data
        val logger = AppServices.logger
        // The snapshot is taken even for minimal reports. Its timestamp is also sent as the
        // timestamp field.
        val logSnapshot = logger.getSnapshot(sinceTime)
        for (item in logSnapshot.items as List<*>) {
            content.add("$item\n")
        }

        // Build form data
        val parts = ArrayList<ByteArray>()
        val altKey = customization.getAltKey() ?: ""
        // With alt key "net" and username "user1", the field becomes "user1.net". A null username
        // throws at the encode step below.
        val username = if (altKey.length == 0) {
            client.getUsername()
        } else {
            "${client.getUsername()}.$altKey"
        }

        // Fields go in the order username, timestamp, version, optional network, then data. Every
        // field after the first starts with "&".
        parts.add(ParseUtils.toUtf8("username=${IntentUtils.urlEncode(username!!)}"))
        val timestampStr = logSnapshot.timestamp.toString()
        parts.add(ParseUtils.toUtf8("&timestamp=${IntentUtils.urlEncode(timestampStr)}"))

        // Version
        if (!IntentUtils.versionFetched) {
            val pInfo = IntentUtils.getPackageInfo(AppServices.appContext!!, 6, null)
            if (pInfo != null) {
                val version = pInfo.versionName
                if (version != null) {
                    IntentUtils.appVersion = version
                }
            }
            IntentUtils.versionFetched = true
        }
        parts.add(ParseUtils.toUtf8("&version=${IntentUtils.urlEncode(IntentUtils.appVersion)}"))

        // Network (if on default channel)
        val currentChannel = client.currentChannelRef.getCurrent()
        // The network field is sent only when the current channel exists and is the default one.
        if (currentChannel?.isDefaultChannel() == true) {
            parts.add(ParseUtils.toUtf8("&network=${IntentUtils.urlEncode(altKey)}"))
        }

        // data is the last field. Its value is the content chunks, each encoded on its own and
        // appended in order.
        parts.add(ParseUtils.toUtf8("&data="))

        // Add report content
        for (logItem in content) {
            parts.add(ParseUtils.toUtf8(IntentUtils.urlEncode(logItem)))
        }

        // Determine brand name
        val brandName = if ((AppServices.customizationsProvider.get() as CustomizationProvider).customization.isAltValid()) "RadiolinkWork" else "Radiolink"
        val httpClient = HttpClientImpl()

        // Send to server
        val userAgent = brandName + "/" + IntentUtils.getBuildTag()
        val url = customization.getAltHost() ?: return
        // The listener is set before postParts so that the response goes to a handler tied to this
        // task.
        httpClient.listener = JsonResponseHandler(3, url, this)

        httpClient.postParts(
            url,
            parts,
            "application/x-www-form-urlencoded",
            userAgent,
            false,
            true,
            null,
            true
        )

        // Save to local file if requested
        if (logFile != null) {
            // The local copy uses a fixed file name; if the path cannot be resolved, the method
            // returns without writing.
            val path = AppServices.paths.resolvePath("radiolink-problem-report.txt")
            if (path == null) {
                return
            }

            val wpFileStream = FileStream(path, 1)
            // Chunks are written as raw UTF-8, not URL-encoded. The stream is closed only when it
            // was valid.
            if (wpFileStream.isValid()) {
                for (contentItem in content) {
                    wpFileStream.write(ParseUtils.toUtf8(contentItem))
                }
                wpFileStream.close()
            }
        }
    }
}
