/*
 * Turns a history message into display text and an optional action button, then hands the pieces
 * to a callback that decides the result's shape. produceTextInfo and produceNotificationText both
 * fit that callback. buildItem first finds the message's links, then checks whether the last link
 * reaches the end of the text. If it does, a matching linkType can turn that link into a labelled
 * button, and a link with a sign-in path becomes a sign-in button. Every other case returns the
 * text with its links made clickable and no button.
 */
package app.history4

import android.net.Uri
import app.auth.SignInContext
import app.auth.SignInMethod
import app.channel.ParseCursor
import app.core.NetworkConfig
import app.history5.BaseEntry
import app.links.LinkSpan
import app.links.TextSegmenter
import app.localization.LocalizedStrings
import app.text.toDisplayText
import com.seldezo.ui.ClickableTextHelper
import kotlin.math.min

object HistoryTextBuilder {
    /**
     * The text of a built item where no button can show, as in a notification or a plain row: the
     * message text alone, without the button's label or link.
     */
    fun produceNotificationText(
        text: CharSequence,
        links: List<LinkSpan>?,
        buttonText: String?,
        buttonEnabled: Boolean,
        buttonType: Any?,
        link: String?,
        strings: LocalizedStrings
    ): CharSequence = text

    /**
     * The text info of a built item for a history row: the text, its links in text form, and the
     * button's label, state, kind and link.
     */
    fun produceTextInfo(
        text: CharSequence,
        links: List<LinkSpan>?,
        buttonText: String?,
        buttonEnabled: Boolean,
        buttonType: Any?,
        link: String?,
        strings: LocalizedStrings
    ): HistoryListItemTextInfo =
        HistoryListItemTextInfo(text, links?.map { it.toString() }, buttonText, buttonEnabled, buttonType as? AppLog, link)

    /**
     * A null rawMessage is treated as empty. Links split here are cached on historyItem, so later
     * calls for the same entry reuse them. precomputedLinks take precedence over both and are not
     * cached.
     */
    @JvmStatic
    fun buildItem(
        linkType: String?,
        skipLinks: Boolean,
        rawMessage: String?,
        historyItem: BaseEntry?,
        precomputedLinks: List<LinkSpan>?,
        allowEmptyLinks: Boolean,
        isSignInEnabled: Boolean,
        strings: LocalizedStrings,
        callback: (CharSequence, List<LinkSpan>?, String?, Boolean, Any?, String?, LocalizedStrings) -> Any?
    ): Any? {
        val message = rawMessage ?: ""
        val links: List<LinkSpan> = when {
            precomputedLinks != null -> precomputedLinks
            historyItem?.cachedList != null -> historyItem.cachedList as List<LinkSpan>
            else -> TextSegmenter.splitText(message, allowEmptyLinks).also {
                historyItem?.cachedList = it
            }
        }

        if (linkType != null && links.isNotEmpty()) {
            val lastLink = links[links.size - 1]
            // Only a link that runs to the end of the message can become a button. displayEnd
            // clamps the link's end to the text length.
            if (lastLink.end >= message.length) {
                val displayEnd = min(message.length, lastLink.end)
                val linkText = message.substring(lastLink.start, displayEnd)

                // This branch needs exactly one link and skipLinks false. The label is the text
                // after the first newline, up to a colon if one follows, otherwise up to the link;
                // it is trimmed and used if it is 1 to 25 characters long. For example, take
                // Hello, a newline, then Open: with the link at index 12. contentStart is 6 and
                // the colon is at 10, so the label is Open and the text is Hello. A longer or
                // empty label gives the learn-more string instead, and the text is cut at the
                // link.
                if (!skipLinks && "f##".compareTo(linkType, ignoreCase = true) == 0 && links.size == 1) {
                    val beforeLink = message.substring(0, lastLink.start)
                    val newlineIndex = beforeLink.indexOf("\n")
                    val contentStart = newlineIndex + 1
                    val colonIndex = beforeLink.indexOf(":")
                    // A colon at or before contentStart, or no colon at all, is ignored, and the
                    // link start ends the label.
                    val effectiveColon = if (colonIndex > contentStart) colonIndex else lastLink.start

                    val fallbackText = if (effectiveColon > contentStart) {
                        beforeLink.substring(contentStart, effectiveColon).trim()
                    } else {
                        null
                    }

                    val cursor = if (!fallbackText.isNullOrEmpty() && fallbackText.length <= 25) {
                        ParseCursor(contentStart, fallbackText)
                    } else {
                        ParseCursor(lastLink.start, strings.getString("history_button_learn_more"))
                    }

                    val cleanText = message.substring(0, cursor.position).trim().toDisplayText()
                    return callback.invoke(cleanText, null, cursor.text, true, NoValueState.INSTANCE, linkText, strings)
                }

                // If the link fails to parse, the result falls back to plain clickable text with
                // no button.
                if (!skipLinks && NetworkConfig.isValidHost(linkText)) {
                    val uri = try {
                        Uri.parse(linkText)
                    } catch (e: Throwable) {
                        val fallbackResult = ClickableTextHelper.createText(message, links)
                        return callback.invoke(fallbackResult.trim().toDisplayText(), links, null, false, null, null, strings)
                    }

                    val pathSegments = uri.pathSegments
                    // Only paths whose first two segments are app and aso, with at least one more
                    // segment, give the sign-in button. Its enabled state comes from
                    // isSignInEnabled, and the link is passed along as the button's target.
                    if (pathSegments.size >= 3 && pathSegments[0] == "app" && pathSegments[1] == "aso") {
                        val cleanText = message.substring(0, lastLink.start).trim().toDisplayText()
                        return callback.invoke(
                            cleanText,
                            null,
                            strings.getString("history_button_sign_in"),
                            isSignInEnabled,
                            WrappedValueState(SignInContext(SignInMethod.LINK)),
                            linkText,
                            strings
                        )
                    }
                }
            }
        }

        // Reached for every message without a qualifying last link, and for host links whose path
        // does not match.
        val clickifiedResult = ClickableTextHelper.createText(message, links)
        return callback.invoke(clickifiedResult.trim().toDisplayText(), links, null, false, null, null, strings)
    }
}
