/*
 * Collects static helpers in the companion object, exposed to Java through @JvmStatic, and keeps
 * no state of its own. The build*Event methods turn message traffic into analytics events: each
 * fills one MutableEvent and returns it wrapped as the only item of a new list, using
 * getSourceName, getAudioRouteName, getAudioAccessoryName, putRecipientStatus and elapsedSince to
 * turn values into text or numbers. Beside them sit reflection lookups that stop early while
 * CrashGuard reports this class as crashing, paired nullable Parcel read and write, DOM checks for
 * RDF terms and whitespace text, a lenient %s formatter, logging wrappers and a set-merging
 * helper.
 */
package app.log

import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import audio.PlayerController
import audio.AudioRoute
import buttons.ButtonType
import app.clock.Clock
import app.contacts.Contact
import app.crash.CrashGuard
import core.LogHolder
import core.UiManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.LinkedHashSet
import java.util.logging.Level
import java.util.logging.Logger
import messages.Message
import org.w3c.dom.Attr
import org.w3c.dom.Node
import playback.ListenSource

abstract class AppUtils {

    companion object {

        const val NONE = 0

        /** Where the app's analytics events go. */
        @JvmStatic
        fun getAnalytics(): app.analytics.AnalyticsSink = app.ui.AppServices.analyticsProvider.get() as app.analytics.AnalyticsSink

        @JvmStatic
        fun buildAlertReceivedEvent(from: Contact?, text: String?, uumid: String?, delay: Long, background: Boolean, offline: Boolean): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            val e = MutableEvent("message_received", 0)
            e.addProperty("type", "alert")
            e.addProperty("from_value", from?.analyticsValue())
            e.addProperty("from", from?.analyticsType())
            e.addProperty("text_value", text?.length ?: 0)
            e.addProperty("delay", elapsedSince(delay))
            e.addProperty("in_background", background)
            e.addProperty("offline_message", offline)
            e.addProperty("uumid", uumid)
            list.add(WrappedEvent(e, 2))
            return list
        }

        @JvmStatic
        fun buildAlertSentEvent(to: Contact, text: String?, uumid: String?, source: ButtonType?, c: Boolean, emergencyId: String?): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            val e = MutableEvent("message_sent", 0)
            e.addProperty("type", "alert")
            e.addProperty("to_value", to.analyticsValue())
            e.addProperty("to", to.analyticsType())
            e.addProperty("talk_mode", "[no voice]")
            e.addProperty("source", getSourceName(source))
            e.addProperty("text_value", text?.length ?: 0)
            putRecipientStatus(to, e)
            list.add(WrappedEvent(e, 2))
            e.addProperty("in_background", c)
            e.addProperty("emergency_id", emergencyId)
            e.addProperty("uumid", uumid)
            return list
        }

        @JvmStatic
        fun buildLocationReceivedEvent(from: Contact?, uumid: String?, delay: Long, background: Boolean, offline: Boolean): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            val e = MutableEvent("message_received", 0)
            e.addProperty("type", "location")
            e.addProperty("from_value", from?.analyticsValue())
            e.addProperty("from", from?.analyticsType())
            e.addProperty("delay", elapsedSince(delay))
            e.addProperty("in_background", background)
            e.addProperty("offline_message", offline)
            e.addProperty("uumid", uumid)
            list.add(WrappedEvent(e, 2))
            return list
        }

        @JvmStatic
        fun buildMessageDeliveredEvent(
                contact: Contact,
                contentType: Int,
                uumid: String?,
                timeToRedeliver: Int,
                recipients: Int,
                finished: Int,
                recipientsConfirmed: Int,
                deliveryDelay: Int
        ): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            val u = MutableEvent("message_delivered", 0)
            // Content type codes outside the five listed leave type as null, so it is written as
            // null rather than left out.
            val str =
                    when (contentType) {
                        1 -> "voice"
                        2 -> "alert"
                        8 -> "image"
                        512 -> "location"
                        4096 -> "text"
                        else -> null
                    }
            u.addProperty("type", str)
            u.addProperty("recipients", recipients)
            u.addProperty("finished", finished)
            u.addProperty("recipients_confirmed", recipientsConfirmed)
            u.addProperty("to", contact.analyticsType())
            // A negative value means "not known" here. For example, timeToRedeliver = -1 omits
            // time_to_redeliver, while 0 is still written.
            if (timeToRedeliver >= 0) {
                u.addProperty("time_to_redeliver", timeToRedeliver)
            }
            if (deliveryDelay >= 0) {
                u.addProperty("delivery_delay", deliveryDelay)
            }
            // Unlike the received events, which always add uumid, this skips a null or blank one.
            if (uumid != null && !uumid.isBlank()) {
                u.addProperty("uumid", uumid)
            }
            list.add(WrappedEvent(u, 2))
            return list
        }

        @JvmStatic
        fun buildTextReceivedEvent(from: Contact, text: String?, uumid: String?, delay: Long, background: Boolean, offline: Boolean): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            val e = MutableEvent("message_received", 0)
            e.addProperty("type", "text")
            e.addProperty("from", from.analyticsType())
            e.addProperty("from_value", from.analyticsValue())
            e.addProperty("text_value", text?.length ?: 0)
            e.addProperty("delay", elapsedSince(delay))
            e.addProperty("in_background", background)
            e.addProperty("offline_message", offline)
            e.addProperty("uumid", uumid)
            list.add(WrappedEvent(e, 2))
            return list
        }

        @JvmStatic
        fun buildTextSentEvent(to: Contact, text: String?, uumid: String?, c: Boolean, emergencyId: String?): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            val e = MutableEvent("message_sent", 0)
            e.addProperty("type", "text")
            e.addProperty("to_value", to.analyticsValue())
            e.addProperty("to", to.analyticsType())
            e.addProperty("talk_mode", "[no voice]")
            e.addProperty("source", "phone")
            e.addProperty("text_value", text?.length ?: 0)
            putRecipientStatus(to, e)
            list.add(WrappedEvent(e, 2))
            e.addProperty("in_background", c)
            e.addProperty("emergency_id", emergencyId)
            e.addProperty("uumid", uumid)
            return list
        }

        /** The "message_sent" event of a location sent to [to], in the form of buildTextSentEvent. */
        @JvmStatic
        fun buildLocationSentEvent(to: Contact, uumid: String?, c: Boolean, emergencyId: String?): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            val e = MutableEvent("message_sent", 0)
            e.addProperty("type", "location")
            e.addProperty("to_value", to.analyticsValue())
            e.addProperty("to", to.analyticsType())
            e.addProperty("talk_mode", "[no voice]")
            e.addProperty("source", "phone")
            putRecipientStatus(to, e)
            list.add(WrappedEvent(e, 2))
            e.addProperty("in_background", c)
            e.addProperty("emergency_id", emergencyId)
            e.addProperty("uumid", uumid)
            return list
        }

        @JvmStatic
        fun buildMessageListenedEvent(message: Message, audio: PlayerController?, primaryContact: Contact, textToSpeech: Boolean, listenSource: ListenSource): java.util.ArrayList<WrappedEvent> {
            val list = java.util.ArrayList<WrappedEvent>()
            // "first time" depends on message.read (played), so this has to be built before the message
            // is marked as played.
            val time = if (!message.read) "first time" else "repeat"
            val e = MutableEvent("message_listened", 0)
            e.addProperty("from", primaryContact.analyticsType())
            e.addProperty("time", time)
            e.addProperty("audio_mode", getAudioRouteName(audio))
            e.addProperty("audio_accessory", getAudioAccessoryName(audio))
            // my_messages is 1 for an outgoing message and 0 for an incoming one. from_value is
            // added below only for incoming messages.
            e.addProperty("my_messages", if (!message.isIncoming()) 1 else 0)
            e.addProperty("text_to_speech", if (textToSpeech) 1 else 0)
            e.addProperty("source", listenSource.label)
            e.addProperty("pinned_message", message.isPinned())
            val uumid = message.uumid
            if (uumid != null && !uumid.isBlank()) {
                e.addProperty("uumid", uumid)
            }
            if (message.isIncoming()) {
                e.addProperty("from_value", primaryContact.analyticsValue())
            }
            list.add(WrappedEvent(e, 2))
            return list
        }

        @JvmStatic
        fun putRecipientStatus(contact: Contact?, u: MutableEvent) {
            val str =
                    when (contact?.status) {
                        2 -> "available"
                        3 -> "busy"
                        1 -> "standby"
                        0 -> "offline"
                        else -> null
                    }
            if (str != null && !str.isBlank()) {
                u.addProperty("recipient_status", str)
            }
        }

        @JvmStatic
        fun openUrl(url: String, uiManager: UiManager) {
            // FLAG_ACTIVITY_NEW_TASK is added so the intent can also be started from a
            // non-activity context. When there is no top activity, nothing is started.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val activity = uiManager.getTopActivity()
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun getAudioAccessoryName(audio: PlayerController?): String {
            if (audio != null && audio.isWired()) {
                return "headphones"
            }
            val name = audio?.getAccessoryName()
            if (name == null || name.isEmpty()) {
                return "[none]"
            }
            return if (name.startsWith("APTT")) "aina" else name
        }

        @JvmStatic
        fun getAudioRouteName(audio: PlayerController?): String {
            if (audio != null && audio.isWired()) {
                return "wired"
            }
            val route = audio?.route()
            val name = when (route) {
                AudioRoute.Bluetooth -> "bluetooth"
                AudioRoute.Earpiece -> "earpiece"
                AudioRoute.Speaker -> "speaker"
                else -> "[unknown]"
            }
            return name
        }

        @JvmStatic
        fun getSourceName(source: ButtonType?): String {
            val s = source ?: ButtonType.Screen
            val name = when (s.ordinal) {
                2 -> "history_ptt"
                3 -> "android widget"
                4, 8, 14, 15, 16, 17, 18 -> "bluetooth"
                5 -> "sdk"
                7 -> "device_button"
                10, 11, 12, 13 -> "wired"
                20 -> "vox"
                21 -> "voice_command"
                22 -> "overlay"
                23 -> "car_mode"
                24 -> "recent_overlay"
                else -> "phone"
            }
            return name
        }

        @JvmStatic
        fun getRdfTermType(childNode: Node): Int {
            val termResource = 5
            val termAbout = 3
            val termId = 2
            val termRdf = 1
            val termParseType = 4
            val termDatatype = 7
            val termDescription = 8
            val termBagId = 12
            val termNodeId = 6
            val termLi = 9
            val termAboutEach = 10
            val termAboutEachPrefix = 11
            // For an attribute this is its local name. Any other node type is matched the same
            // way.
            val childName = childNode.localName
            val ns = childNode.namespaceURI
            // Unqualified about and ID attributes count as RDF when their element is in the RDF namespace.
            val result = if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#" == ns || "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == (if (ns != null || !("about" == childName || "ID" == childName) || childNode !is Attr || "http://www.w3.org/1999/02/22-rdf-syntax-ns#" != childNode.ownerElement.namespaceURI) null else "http://www.w3.org/1999/02/22-rdf-syntax-ns#")) {
                // Choose the type of the qualified term
                when (childName) {
                    "RDF" -> termRdf
                    "ID" -> termId
                    "about" -> termAbout
                    "resource" -> termResource
                    "parseType" -> termParseType
                    "datatype" -> termDatatype
                    "nodeID" -> termNodeId
                    "Description" -> termDescription
                    "bagID" -> termBagId
                    "li" -> termLi
                    "aboutEach" -> termAboutEach
                    "aboutEachPrefix" -> termAboutEachPrefix
                    else -> 0
                }
            } else 0
            return result
        }

        @JvmStatic
        fun isWhitespaceText(node: Node): Boolean {
            if (node.nodeType != Node.TEXT_NODE) {
                return false
            }
            val text = node.nodeValue
            for (i in 0 until text.length) {
                if (!Character.isWhitespace(text[i])) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun formatLenient(template: String?, vararg args: Any?): String {
            // Null templates are accepted as "null"; extra args are appended in square braces.
            val templateText = template.toString()
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            // Each argument is replaced by its string form; a failing toString() is logged and described instead.
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // The fallback is built from the class name and identity hash, so it does
                        // not call the failing toString() again.
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                                .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Start substituting the arguments into the '%s' placeholders.
            val builder = StringBuilder(templateText.length + values.size * 16)
            var templateStart = 0
            var i = 0
            // Placeholders are filled in order until either the arguments or the %s markers run
            // out. For example, "%s-%s" with [1] gives "1-%s", because the unused marker is copied
            // as plain text.
            while (i < values.size) {
                val placeholderStart = templateText.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(templateText, templateStart, placeholderStart)
                builder.append(values[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(templateText, templateStart, templateText.length)

            // Append any extra arguments as "[]"
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun loadClassSafely(name: String): Class<*>? {
            // While CrashGuard reports this class as crashing, the lookup is skipped and null is
            // returned. Each reflection helper below starts with the same check.
            if (CrashGuard.isCrashing(AppUtils::class.java)) {
                return null
            }
            // Every failure yields null, so callers cannot tell a missing class from a failed
            // load. Only throwables other than ClassNotFoundException go to CrashGuard.
            try {
                return Class.forName(name)
            } catch (e: ClassNotFoundException) {
                // Ignore if the class is not present
                return null
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(AppUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun getPublicMethod(clazz: Class<*>, name: String, vararg paramTypes: Class<*>?): Method? {
            if (CrashGuard.isCrashing(AppUtils::class.java)) {
                return null
            }
            try {
                return clazz.getMethod(name, *paramTypes)
            } catch (e: NoSuchMethodException) {
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(AppUtils::class.java, th)
            }
            return null
        }

        @JvmStatic
        fun getDeclaredMethodSafely(clazz: Class<*>, name: String, vararg paramTypes: Class<*>?): Method? {
            if (CrashGuard.isCrashing(AppUtils::class.java)) {
                return null
            }
            try {
                try {
                    return clazz.getDeclaredMethod(name, *paramTypes)
                } catch (e: NoSuchMethodException) {
                    return null
                }
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(AppUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun invokeSafely(clazz: Class<*>, m: Method, obj: Any?, vararg args: Any?): Any? {
            if (CrashGuard.isCrashing(AppUtils::class.java)) {
                return null
            }
            try {
                // clazz.cast throws ClassCastException when obj is not an instance of clazz. That
                // goes to the outer catch, so CrashGuard sees it. A null obj is passed as null,
                // which is how static methods are invoked.
                val objAsInst = obj?.let { clazz.cast(it) }
                try {
                    return m.invoke(objAsInst, *args)
                } catch (e: IllegalAccessException) {
                    return null
                } catch (e: InvocationTargetException) {
                    return null
                }
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(AppUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun logInfo(logEntry: String) {
            LogHolder.logger.info(logEntry)
        }

        @JvmStatic
        fun logDebug(logEntry: String) {
            // This passes a null throwable to the logger's error method.
            LogHolder.logger.error(logEntry, null)
        }

        @JvmStatic
        fun logError(logEntry: String, e: Throwable?) {
            LogHolder.logger.error(logEntry, e)
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, t: Parcelable?, i: Int) {
            if (t != null) {
                parcel.writeInt(1)
                // The flags argument i is passed on to writeToParcel unchanged.
                t.writeToParcel(parcel, i)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            val hasValue = parcel.readInt()
            // Any nonzero flag counts as present, not only the 1 that writeNullableParcelable
            // writes.
            return if (hasValue != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        @JvmStatic
        fun elapsedSince(startTimeMillis: Long): Long {
            // A start time of 0 is treated as unknown. For example, a start of 10_000 with
            // Clock.now() at 10_500 returns 500.
            if (startTimeMillis == 0L) {
                return 0
            }
            val delta = Clock.now() - startTimeMillis
            // This case is reached when the start time is later than the clock, for example a
            // timestamp from a device whose clock runs ahead.
            if (delta < 0) {
                // Never report a negative delay
                return 0
            }
            return delta
        }

        @JvmStatic
        fun clearArrayElement(elementIndex: Int, array: Array<Any?>) {
            // An index at or past the end of the array is ignored.
            if (elementIndex < array.size) {
                array[elementIndex] = null
            }
        }

        @JvmStatic
        fun <T> singletonList(element: T): List<T> {
            // The returned list has exactly one element and cannot be resized.
            return Collections.singletonList(element)
        }

        // Other names that callers use for the helpers in this object.
        @JvmStatic fun <T> singletonList2(element: T): List<T> = singletonList(element)
        /**
         * A null text counts as empty, just like "".
         */
        @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
        @JvmStatic fun log(logEntry: String) = logInfo(logEntry)
        @JvmStatic fun getDelay(startTimeMillis: Long): Long = elapsedSince(startTimeMillis)
        @JvmStatic fun findClass(name: String): Class<*>? = loadClassSafely(name)

        @JvmStatic
        fun findMethod(clazz: Class<*>, name: String, vararg paramTypes: Class<*>?): Method? =
            getPublicMethod(clazz, name, *paramTypes)

        @JvmStatic
        fun invokeMethod(clazz: Class<*>, m: Method, obj: Any?, vararg args: Any?): Any? =
            invokeSafely(clazz, m, obj, *args)

        @JvmStatic
        fun <T : Enum<T>> selectQualifier(set: Set<T>, low: T, high: T, own: T?, isCovariant: Boolean): Any? {
            if (isCovariant) {
                val supertype = if (set.contains(low)) low else if (set.contains(high)) high else null
                return if (supertype == low && own == high) null else own ?: supertype
            }
            // Otherwise, the result is whatever single element remains after removing own. For
            // example, with set {A, B}: own A gives B, own null gives null because two elements
            // remain, and own C also gives null.
            return (if (own != null) set.minus(own).toSet() else set).singleOrNull()
        }

        @JvmStatic
        fun <T> mergeCollections(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
            // An empty addition returns existing unchanged, even when it is null. A null existing
            // returns the given collection object itself.
            if (collection.isEmpty()) {
                return existing
            }
            if (existing == null) {
                return collection
            }
            // A LinkedHashSet is updated in place, so the caller's set is changed and the same
            // object is returned.
            if (existing is LinkedHashSet<*>) {
                @Suppress("UNCHECKED_CAST")
                (existing as LinkedHashSet<T>).addAll(collection)
                return existing
            }
            // Any other collection is copied into a new LinkedHashSet, which keeps first-seen
            // order and drops duplicates. For example, existing [a, b, a] plus [b, c] gives {a, b,
            // c}.
            val merged = LinkedHashSet<T>(existing)
            merged.addAll(collection)
            return merged
        }
    }
}
