package com.facebook.internal

import android.content.Context
import android.util.Base64
import app.account3.AccountSupplier
import app.contacts.Contact
import app.core.AesCipher
import app.core.MediaSessionController
import app.crypto.CryptoKeys
import app.crypto.KeyInfo
import app.crypto.PublicKey2
import app.dispatch2.ConfigHub
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import com.seldezo.ui.ContactListItem
import com.seldezo.ui.ContactListSorter
import com.seldezo.ui.ListViewAdapters
import com.seldezo.ui.ListViewEx
import com.seldezo.ui.RowAdapter
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.reflect.d0_2
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import java.util.zip.Deflater

/**
 * Helpers that the app's protocol, contact and event code share: the packets that requests send
 * (framed as app.net.PacketParser reads them), the codes of statuses, codecs and platforms as the
 * server names them, the JSON error result of a message handler, digests, text matching and the
 * application's generated component, and the loading of a contact picker's users and channels.
 *
 * A packet is "LT\n", then one "key:value" line per header, an empty line and the body. The body
 * may be deflated (header icl gives its inflated size) and then sealed with an AES key, the message's
 * own or a fresh one (header key gives that key encrypted with the recipient's public key, ocl the
 * size before sealing); cl is the size of the body as sent, ct its content type, un the user, nw
 * the network, rt the route. A packet made with a valid key pair carries its signature (sign).
 */
object j0_2 {
    /** The platform that this client reports itself as ("android", or "nokiax" on those devices). */
    @JvmField
    var platform: String = "android"

    /** The kind of device that this client reports itself as ("mobile"). */
    @JvmField
    var deviceKind: String = "mobile"

    /** Codec ids, as bits of a codec mask (see app.audio2.CodecFactory). */
    private const val CODEC_AMR = 2
    private const val CODEC_OPUS = 4

    /** Platform bits of a user's status. */
    private val PLATFORMS = mapOf(
        "android" to 1, "ios" to 2, "web" to 4, "windows" to 8, "mac" to 16, "linux" to 32, "nokiax" to 64,
    )

    /** The language of the device's locale, lowercased (such as "en"). */
    @JvmStatic
    fun deviceLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        val locale = if (locales.isEmpty) Locale.getDefault() else locales[0]
        return locale.language.lowercase(Locale.ROOT)
    }

    /** Whether the app restricted the processing of its event data (the data processing options set with the SDK). */
    @JvmStatic
    fun isDataProcessingRestricted(): Boolean = Utility.isDataProcessingRestricted

    /** The result that a message handler returns when it rejects a message, with the reason. */
    @JvmStatic
    fun errorResult(error: String): String = JSONObject().put("status", "error").put("error", error).toString()

    /** The digest of the bytes with the algorithm (such as "MD5") as lowercase hex; null when the algorithm is unknown. */
    @JvmStatic
    fun hexDigest(algorithm: String, bytes: ByteArray): String? {
        val digest = try {
            MessageDigest.getInstance(algorithm).digest(bytes)
        } catch (e: NoSuchAlgorithmException) {
            return null
        }
        val hex = StringBuilder(digest.size * 2)
        for (b in digest) {
            hex.append(Character.forDigit(b.toInt() shr 4 and 0xf, 16))
            hex.append(Character.forDigit(b.toInt() and 0xf, 16))
        }
        return hex.toString()
    }

    /** True when the name contains the filter text, ignoring case; an empty filter matches every name. */
    @JvmStatic
    fun matchesFilter(name: String?, filter: String?): Boolean {
        if (filter.isNullOrEmpty()) return true
        return name != null && name.contains(filter, ignoreCase = true)
    }

    /** Where the query first appears in the value, ignoring case; -1 when it does not. */
    @JvmStatic
    fun indexOfIgnoringCase(value: String?, query: String?): Int {
        if (value == null || query == null) return -1
        return value.indexOf(query, ignoreCase = true)
    }

    /** The codec id (a bit of the codec mask) of a codec name; 0 for a codec that this client lacks. */
    @JvmStatic
    fun codecId(codec: String?): Int = when (codec?.lowercase(Locale.ROOT)) {
        "amr" -> CODEC_AMR
        "opus" -> CODEC_OPUS
        else -> 0
    }

    /** The platform bit of a platform name; 0 for an unknown one. */
    @JvmStatic
    fun platformBit(platform: String?): Int = PLATFORMS[platform?.lowercase(Locale.ROOT)] ?: 0

    /** The status code of a status name: 0 offline, 1 standby, 2 available, 3 busy; unknown names count as offline. */
    @JvmStatic
    fun statusCode(status: String?): Int = when (status?.lowercase(Locale.ROOT)) {
        "standby" -> 1
        "available" -> 2
        "busy" -> 3
        else -> 0
    }

    /** The strings of a JSON array, as a set; null for a null array. */
    @JvmStatic
    fun stringSet(array: JSONArray?): HashSet<String>? {
        if (array == null) return null
        val set = HashSet<String>()
        for (index in 0 until array.length()) set.add(array.getString(index))
        return set
    }

    /** The strings of a JSON array, in order. */
    @JvmStatic
    fun stringList(array: JSONArray): ArrayList<String> {
        val list = ArrayList<String>(array.length())
        for (index in 0 until array.length()) list.add(array.getString(index))
        return list
    }

    /** A JSON request sent in the clear. */
    @JvmStatic
    fun jsonPacket(body: ByteArray?, username: String?, address: String?, name: String?, endpoint: String?, supernode: Any?, keys: Any?): ByteArray? =
        packet("json", false, body, username, address, name, endpoint, supernode, null, keys, false, emptyMap())

    /** A JSON request sealed for the holder of [key] (the server), deflated first when [compress] is set. */
    @JvmStatic
    fun sealedJsonPacket(compress: Boolean, body: ByteArray?, username: String?, address: String?, name: String?, endpoint: String?,
          supernode: Any?, cookie: Any?, key: PublicKey2?, keys: Any?): ByteArray? =
        packet("json", compress, body, username, address, name, endpoint, supernode, key, keys, false, headersOf("cid" to cookie))

    /**
     * A JSON request over a connection that stays open ([keepOpen]), sealed for [key] when there is
     * one and signed with the account's key pair when [sign] is set.
     */
    @JvmStatic
    fun J(compress: Boolean, body: ByteArray?, username: String?, address: String?, name: String?, keepOpen: Boolean,
          endpoint: String?, supernode: Any?, key: PublicKey2?, session: Any?, sign: Boolean, keys: Any?): ByteArray? =
        packet("json", compress, body, username, address, name, endpoint, supernode, key, keys, sign,
            headersOf("ka" to if (keepOpen) "1" else null, "rid" to session))

    /**
     * The general request: any content type ([contentType], JSON when null), a media id, a cookie and
     * a session, sealed for [key] when there is one (with the message's [cipher] when it has one)
     * and signed when [sign] is set.
     */
    @JvmStatic
    fun requestPacket(compress: Boolean, body: ByteArray?, username: String?, address: String?, name: String?, keepOpen: Boolean,
          endpoint: String?, supernode: Any?, cookie: Any?, mediaId: Int, contentType: String?, session: Any?,
          key: PublicKey2?, cipher: Any?, sign: Boolean, binary: Boolean, route: String?, keys: Any?): ByteArray? =
        packet(contentType ?: "json", compress, body, username, address, name, endpoint, supernode, key, keys, sign,
            headersOf(
                "ka" to if (keepOpen) "1" else null, "cid" to cookie, "mid" to if (mediaId != 0) mediaId else null,
                "rid" to session, "bin" to if (binary) "1" else null, "rte" to route,
            ), (cipher as? KeyInfo)?.key)

    /** An upload (such as an image) with its command, media id, token and item id, sealed for [key] when there is one. */
    @JvmStatic
    fun uploadPacket(compress: Boolean, body: ByteArray?, username: String?, address: String?, name: String?, endpoint: String?,
          command: String?, mediaId: Int, token: Any?, itemId: Any?, key: PublicKey2?, keys: Any?): ByteArray? =
        packet("json", compress, body, username, address, name, endpoint, null, key, keys, false,
            headersOf("cmd" to command, "mid" to mediaId, "tok" to token, "iid" to itemId))

    /** The receipt of a message: whose message, its id, and the address it is routed to (null for a direct one). */
    @JvmStatic
    fun receiptPacket(contactName: String?, messageId: Any?, target: Any?): ByteArray? =
        packet("confirm", false, ByteArray(0), contactName, target?.toString(), null, null, null, null, null, false,
            headersOf("mid" to messageId))

    private fun headersOf(vararg pairs: Pair<String, Any?>): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        for ((name, value) in pairs) {
            if (value != null && value.toString().isNotEmpty()) headers[name] = value.toString()
        }
        return headers
    }

    /**
     * Frames the body as a packet; null when the body can't be sealed or signed as asked. A valid key
     * pair signs it even unasked: a user's packets reach the contacts, which take only signed ones.
     */
    private fun packet(
        contentType: String, compress: Boolean, body: ByteArray?, username: String?, address: String?, name: String?,
        endpoint: String?, supernode: Any?, key: PublicKey2?, keys: Any?, sign: Boolean, extra: Map<String, String>,
        sealKey: ByteArray? = null,
    ): ByteArray? {
        var data = body ?: ByteArray(0)
        val headers = LinkedHashMap<String, String>()
        headers["ct"] = contentType
        if (!username.isNullOrEmpty()) headers["un"] = username
        if (!name.isNullOrEmpty()) headers["nw"] = name
        if (!address.isNullOrEmpty()) headers["rt"] = address
        if (!endpoint.isNullOrEmpty()) headers["ep"] = endpoint
        if (supernode != null) headers["sn"] = supernode.toString()
        headers.putAll(extra)
        if (compress && data.isNotEmpty()) {
            headers["c"] = "1"
            headers["icl"] = data.size.toString()
            data = deflate(data)
        }
        if (key != null) {
            val secret = sealKey ?: ByteArray(32).also { SecureRandom().nextBytes(it) }
            val sealed = AesCipher(secret).encrypt(data) ?: return null
            val sealedKey = key.encrypt(secret) ?: return null
            headers["key"] = Base64.encodeToString(sealedKey, Base64.NO_WRAP)
            headers["ocl"] = data.size.toString()
            data = sealed
        }
        val pair = keys as? CryptoKeys
        if (sign || pair?.isValid == true) {
            if (pair == null || !pair.isValid) return null
            headers["sign"] = pair.privateKey.sign(data) ?: return null
        }
        headers["cl"] = data.size.toString()
        val out = ByteArrayOutputStream(data.size + 128)
        out.write("LT\n".toByteArray(Charsets.UTF_8))
        for ((header, value) in headers) {
            out.write("$header:${value.replace('\n', ' ')}\n".toByteArray(Charsets.UTF_8))
        }
        out.write('\n'.code)
        out.write(data)
        return out.toByteArray()
    }

    private fun deflate(data: ByteArray): ByteArray {
        val deflater = Deflater()
        deflater.setInput(data)
        deflater.finish()
        val out = ByteArrayOutputStream(data.size)
        val chunk = ByteArray(4096)
        while (!deflater.finished()) {
            val count = deflater.deflate(chunk)
            out.write(chunk, 0, count)
        }
        deflater.end()
        return out.toByteArray()
    }

    /**
     * Loads the users ([channels] false) or the channels ([channels] true) of the running session
     * into a contact picker's [list]: ContactListSorter builds and sorts the rows in the background
     * through [runner] and hands them to the list in the foreground, keeping the row that was
     * selected before. Nothing is loaded without a list, a signed-in account or a session.
     */
    @JvmStatic
    fun loadContactPicker(runner: MediaSessionController, list: ListViewEx?, channels: Boolean, largeScreen: Boolean,
           accounts: AccountSupplier, config: ConfigHub, names: ContactNameFormatter, signIn: SignInManager) {
        if (list == null || accounts.invoke() == null) return
        val contacts = d0_2.h?.contactList() ?: return
        var adapter = ListViewAdapters.findRowAdapter(list)
        var selected: Contact? = null
        val init: Boolean
        if (adapter != null) {
            val position = list.selectedItemPosition
            if (position >= 0 && position < adapter.count) {
                selected = (adapter.getItem(position) as? ContactListItem)?.contact
            }
            init = false
        } else {
            adapter = RowAdapter()
            init = true
        }
        runner.post(ContactListSorter(contacts, runner, channels, largeScreen, config, accounts, names, signIn,
            selected, selected != null, adapter, list, init))
    }

    /**
     * The name that a button bound to the key code shows: Android's name of the key in words, so
     * KEYCODE_VOLUME_UP gives "Volume up"; a code that Android doesn't name gives its number.
     * Where the platform's native table gives only the number, the name is the KeyEvent constant
     * that holds the code.
     */
    @JvmStatic
    fun keyName(button: app.session.BaseContact, keyCode: Int): String {
        val name = android.view.KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_").let { platform ->
            if (platform.toIntOrNull() == null) platform
            else android.view.KeyEvent::class.java.fields.firstOrNull {
                it.name.startsWith("KEYCODE_") && it.type == Int::class.javaPrimitiveType && it.getInt(null) == keyCode
            }?.name?.removePrefix("KEYCODE_") ?: platform
        }
        if (name.toIntOrNull() != null) return name
        return name.replace('_', ' ').lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
    }

    /** The generated component of the application that the context belongs to, for field injection. */
    @JvmStatic
    fun generatedComponent(context: Context): Any =
        (context.applicationContext as GeneratedComponentManager<*>).generatedComponent()

    /**
     * A history or notification text: the localized [template] with its placeholders filled, each
     * name in the link style of the theme. %user% is the user that the entry is about (or, in a
     * notification, the author), %users% the users of a multi-user entry joined with commas,
     * %channel% the channel, %moderator% the user who acted, %time% a positive duration in words, and
     * %name% / %text% the [value] (a new name, or a plain text when [plainValue] is set, which then
     * keeps the surrounding style). In a history row ([notification] false) user names are shown as
     * their display names; a notification's names are already display names.
     */
    @JvmStatic
    fun z(
        context: Context?,
        strings: app.localization.LocalizedStrings,
        names: ContactNameFormatter,
        notification: Boolean,
        template: String?,
        user: String?,
        users: List<*>?,
        author: String?,
        channelName: String?,
        moderator: String?,
        duration: Long,
        value: String?,
        plainValue: Boolean
    ): android.text.SpannableStringBuilder {
        val context = requireNotNull(context) { "no context to style the text with" }
        val dark = app.ui.AppServices.config.getThemeMode().value.isDarkTheme()
        val nameStyle = if (dark) app.resources.StyleIds.TextStyle_White_Link else app.resources.StyleIds.TextStyle_Black_Link
        fun display(name: String?): String? =
            if (name == null || notification) name else names.getUserDisplayName(name) ?: name
        val userList = users?.mapNotNull {
            when (it) {
                is app.ui.DisplayNameProvider -> it.getDisplayName()?.toString()
                is String -> display(it)
                null -> null
                else -> it.toString()
            }
        }?.joinToString(", ")
        var text: CharSequence = template ?: ""
        val style = com.seldezo.ui.StyledTextHelper
        text = style.replaceWithStyle(context, text, "%user%", display(user ?: author), nameStyle)
        text = style.replaceWithStyle(context, text, "%users%", userList, nameStyle)
        text = style.replaceWithStyle(context, text, "%channel%", channelName, nameStyle)
        text = style.replaceWithStyle(context, text, "%moderator%", display(moderator), nameStyle)
        if (duration > 0L) {
            text = style.replaceWithStyle(context, text, "%time%", strings.formatElapsed(duration, 2, false, true, false), app.resources.StyleIds.TextStyle)
        }
        val valueStyle = if (plainValue) app.resources.StyleIds.TextStyle else nameStyle
        text = style.replaceWithStyle(context, text, "%name%", value, valueStyle)
        text = style.replaceWithStyle(context, text, "%text%", value, valueStyle)
        return android.text.SpannableStringBuilder(text)
    }
}
