/*
 * Turns one voice message JSON header into an IncomingVoiceMessage, or returns null when the
 * message must be skipped. parse reads the fields and drops channel messages from offline
 * contacts. It may redirect channel messages by the sender's role bits, then resolves the sender
 * and an optional recipient. Finally it checks the codec against the codec factory and decrypts
 * the per-message key with the account's key pair. Every skip is logged; codec and key failures
 * also go to the optional reporter, and an unsupported codec also fires the optional callback.
 */
package app.newconversations

import app.account3.Account2
import codecs.CodecFactory
import com.facebook.internal.j0_2
import contacts.Channel
import app.contacts.Contact
import contacts.ContactList
import app.contacts.ChannelUser
import core.Logger
import crypto.Crypto
import crypto.CryptoKey
import inject.InstanceProvider
import messageinfo.MessageInfoParser
import app.messages.MessageParser
import org.json.JSONObject
import app.photo.ImageUtils
import reporting.ErrorReporter
import app.channel.CompanyInfo
import senders.Recipient
import senders.UserSender
import voicemessages.IncomingVoiceMessage

/**
 * Parses incoming voice message headers.
 */
class VoiceMessageParser(
    private val contacts: ContactList,
    private val logger: Logger,
    private val codecFactoryProvider: InstanceProvider<CodecFactory>,
    private val crypto: Crypto,
    private val reporter: ErrorReporter?,
    private val onUnsupportedCodec: (() -> Unit)?
) : MessageParser<IncomingVoiceMessage?> {

    override fun parse(
        json: JSONObject,
        contact: Contact,
        sender: ChannelUser?,
        account: Account2,
        history: Boolean
    ): IncomingVoiceMessage? {
        val isChannel = json.optBoolean("channel")
        val author = json.optString("author")
        val uumid = json.optString("uumid")
        // codec and message_id become empty when absent or JSON null, which the check below treats
        // as missing.
        val codec = if (!json.isNull("codec")) json.optString("codec") else ""
        val codecHeader = crypto.decode(json.optString("codec_header"))
        val duration = json.optInt("duration")
        val messageId = if (!json.isNull("message_id")) json.optString("message_id") else ""
        // subchannel, forName and forRole are vars because the role rules below may overwrite
        // them. role defaults to 0.
        var subchannel: String? = if (!json.isNull("subchannel")) json.optString("subchannel") else null
        var forName: String? = if (!json.isNull("for")) json.optString("for") else null
        var forRole = if (!json.isNull("for_role")) json.optInt("for_role") else 0
        val role = if (!json.isNull("role")) json.optInt("role") else 0
        // Status 0 drops only channel messages; direct messages continue whatever the contact's
        // status.
        if (isChannel && contact.status == 0) {
            logger.error("Skipping message from $contact (contact is offline)")
            return null
        }
        if (isChannel) {
            val channel = contact as Channel
            // Rewriting applies only when the channel has an admin subchannel and no for target
            // was given. For example, role 0x10 in an archived channel gives 0x10 and 0x87 = 0, so
            // the message goes to the admin subchannel, addressed to its author.
            if (channel.hasAdminSubchannel() && ImageUtils.isNullOrEmpty(forName)) {
                // isArchived: the current user is the channel's owner, an admin or a moderator.
                if (channel.isArchived() && (role and 0x87) == 0) {
                    // Messages from senders without these role bits go to the admin subchannel
                    forName = author
                    subchannel = "admin"
                    forRole = role
                } else if (subchannel == "admin" && (role and 0x83) == 0) {
                    // A message already in the admin subchannel from a sender lacking the 0x83
                    // bits keeps that subchannel but is addressed back to its author.
                    forName = author
                    forRole = role
                }
            }
        }
        if (messageId.isEmpty() || codec.isEmpty()) {
            // An empty mid or codec skips the message before any sender is built.
            logger.error("Skipping message from $contact (missing mid or codec)")
            return null
        }
        val messageSender = if (!ImageUtils.isNullOrEmpty(author)) {
            val crosslink = json.optString("crosslink")
            val company = if (!ImageUtils.isNullOrEmpty(crosslink)) {
                contacts.findByName(crosslink) as? CompanyInfo
                    ?: CompanyInfo.create(crosslink, json.optString("company_name"), json.optString("company_logo"))
            } else {
                null
            }
            val fullName = json.optString("author_full_name")
            val originalSender = json.optString("original_sender")
            // A passed-in sender wins, and the company and name fields read above go unused in
            // that case.
            sender ?: UserSender(author, fullName, role, 0, company, originalSender)
        } else {
            sender
        }
        // A recipient exists only for a non-empty forName, taken from the for field or from the
        // role rewrite.
        val recipient = if (!ImageUtils.isNullOrEmpty(forName) && !forName.isNullOrEmpty()) {
            Recipient(forRole, forName, null)
        } else {
            null
        }
        try {
            val codecId = j0_2.codecId(codec)
            // The codec factory's size is the mask of the codec ids that it can play.
            val supportedCodecs = codecFactoryProvider.get().getSize()
            // The codec plays only if its id shares a bit with the mask. For example, mask 0b0110
            // with id 0b0100 passes, while id 0b1000 gives 0 and the message is skipped.
            if ((supportedCodecs and codecId) == 0) {
                logger.error("Skipping message from $contact (unsupported codec $codec)")
                reporter?.report(j0_2.errorResult("unsupported codec"))
                onUnsupportedCodec?.invoke()
                return null
            }
            // With no key field the message carries a null key. A key field that cannot be
            // decrypted skips the message.
            val keyString = json.optString("key")
            val key: CryptoKey?
            if (keyString.length > 0) {
                // The message key is encrypted with the account's RSA key pair
                val keyPair = account.keys?.decryptor()
                val decrypted = if (keyPair != null) {
                    crypto.createKey(keyPair.decrypt(crypto.decode(keyString)))
                } else {
                    null
                }
                // Null when the account has no decryptor or createKey yields null.
                if (decrypted == null) {
                    logger.error("Skipping message from $contact (null rsa key pair)")
                    reporter?.report(j0_2.errorResult("unknown"))
                    return null
                }
                key = decrypted
            } else {
                key = null
            }
            // Only a present key is validated; a null key passes through.
            if (key != null && !key.isValid()) {
                logger.error("Skipping message from $contact (invalid key)")
                reporter?.report(j0_2.errorResult("invalid key"))
                return null
            }
            // Absent optional fields default to pid 0, rid -1, empty strings and false.
            val packetId = json.optLong("pid", 0L)
            val isIntro = json.optBoolean("is_intro")
            val uid = json.optString("uid")
            val recipientId = json.optLong("rid", -1L)
            val agc = json.optBoolean("agc")
            val emergencyId = json.optString("emergency_id")
            val language = json.optString("language")
            val translationsEnabled = json.optBoolean("translations_enabled")
            // Common info is parsed from the same JSON with the resolved sender, which may still
            // be null.
            val info = MessageInfoParser.parse(json, contact, messageSender, account, history)
            return IncomingVoiceMessage(
                info, codecId, codecHeader, duration, packetId, key, subchannel, recipient, isIntro, uid,
                recipientId, agc, emergencyId, uumid, language, translationsEnabled
            )
        } catch (e: NumberFormatException) {
            // Any NumberFormatException inside the try, from the codec, key or info steps, is
            // logged as an invalid mid and skips the message.
            logger.error("Skipping message from $contact (invalid mid)")
            return null
        }
    }
}
