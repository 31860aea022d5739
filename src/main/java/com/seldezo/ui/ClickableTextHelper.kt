/*
 * Builds spanned text in which a whole string, given ranges, a placeholder phrase or '#'-delimited
 * tags become Clickify.Span links, and prepares text views to show them. Each builder appends its
 * input to a SpannableStringBuilder, sets the spans and returns a subSequence of it. Ranges and
 * tags get a UriSpanClickListener for their URL. styleClickableView sets the view's link and focus
 * flags and installs NoFocusLinkMovementMethod.
 */
package com.seldezo.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import core.Globals
import core.R
import app.links.LinkSpan

/**
 * Contains helper methods to work with in-app embedded links in text views.
 */
object ClickableTextHelper {

    /**
     * Sets the target text in the text view as a single clickable span and styles the view.
     */
    @JvmStatic
    fun setClickableText(
        view: TextView?,
        target: CharSequence,
        clickListener: Clickify.Span.Listener?,
        asHtml: Boolean,
    ) {
        // A null view is ignored; otherwise the whole target becomes one span with no origin tag,
        // and styling keeps the view's default text color.
        if (view == null) return
        view.text = createSpannedText(target, null, clickListener, asHtml)
        styleClickableView(view, false)
    }

    @JvmStatic
    fun createSpannedText(
        target: CharSequence?,
        originTag: String?,
        listener: Clickify.Span.Listener?,
        flag: Boolean,
    ): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(target)
        // The span covers the whole target, so target must be non-null: the !! on its length
        // throws otherwise.
        builder.setSpan(Clickify.Span(listener, originTag, flag), 0, target!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder.subSequence(0, builder.length)
    }

    /**
     * Sets up a clickable link on each given range of characters in a text string.
     * If [ranges] is null or empty, the text is returned unchanged.
     */
    /** The text with a clickable link on each of [links]: what [clickifyRanges] makes. */
    @JvmStatic
    fun createText(text: CharSequence?, links: List<LinkSpan?>?): CharSequence = clickifyRanges(text, links)

    /**
     * Null text gives an empty string, and null or empty ranges return the text unchanged. Each
     * range must be non-null and lie inside the text. For example, ranges 0..4 and 10..15 on a
     * 20-character text become two separate spans, each opening its own url.
     */
    @JvmStatic
    fun clickifyRanges(text: CharSequence?, ranges: List<LinkSpan?>?): CharSequence {
        if (text == null) {
            return ""
        }

        if (ranges.isNullOrEmpty()) {
            return text
        }

        val result = SpannableStringBuilder()
        result.append(text)
        ranges.indices.forEach { i ->
            val range = ranges[i]
            val spannable: Clickify.Span = Clickify.Span(UriSpanClickListener(range!!.url), range.url, false)
            result.setSpan(spannable, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return result.subSequence(0, result.length)
    }

    @JvmStatic
    fun clickifyProfileText(text: String?, profileActivity: ProfileActivity?): CharSequence {
        if (text == null) return ""
        val stringBuilder = SpannableStringBuilder(text)
        val spannableString = Clickify.Span(profileActivity, null, false)
        stringBuilder.setSpan(spannableString, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return stringBuilder.subSequence(0, stringBuilder.length)
    }

    /**
     * Sets up a clickable link on a substring of a given source text.
     */
    @JvmStatic
    fun clickifyLink(target: String?, text: String?, emailRecipient: String?): CharSequence? {
        // Without a recipient the target comes back unchanged; otherwise the %link% placeholder in
        // target is replaced by text, linked to the recipient.
        if (emailRecipient == null) return target
        return clickifyPhrase(target, "%link%", text, UriSpanClickListener(emailRecipient), false)
    }

    /**
     * Replaces substring in the target text with a link.
     */
    @JvmStatic
    fun clickifyPhrase(
        text: String?,
        originTag: String,
        displayFormat: String?,
        listener: Clickify.Span.Listener?,
        flag: Boolean,
    ): CharSequence? {
        var displayFormat = displayFormat
        // Null or empty text is returned as is, and an empty display string falls back to showing
        // the tag itself.
        if (TextUtils.isEmpty(text)) return text
        if (displayFormat.isNullOrEmpty()) {
            displayFormat = originTag
        }

        val str1 = text.toString()
        val builder = SpannableStringBuilder()
        // An empty tag turns the whole text into one link whose span has no origin tag.
        if (originTag.isEmpty()) {
            builder.append(text)
            val spannable: Clickify.Span = Clickify.Span(listener, null, flag)
            builder.setSpan(spannable, 0, text!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return builder.subSequence(0, builder.length)
        }

        // Only the first occurrence of the tag is replaced; if the tag is absent, the original
        // text is returned.
        val pos = str1.indexOf(originTag)
        if (pos == -1) {
            return text
        }

        // Example: in "Tap %link% now", pos is 4 and i is 10. The builder gets "Tap ", then the
        // display "here" spanned over 4..8, then " now" taken from index 10.
        val i = originTag.length + pos
        if (pos > 0) {
            builder.append(text!!.subSequence(0, pos))
        }

        builder.append(displayFormat)
        builder.setSpan(
            Clickify.Span(listener, originTag, flag),
            pos,
            displayFormat!!.length + pos,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (i < text!!.length) {
            builder.append(text.subSequence(i, text.length))
        }

        return builder.subSequence(0, builder.length)
    }

    @JvmStatic
    fun styleClickableView(view: TextView, removeTextColor: Boolean) {
        // With removeTextColor true, the color, highlight and background are left untouched; only
        // link clickability, long-click and touch focus are set.
        if (removeTextColor) {
            view.setLinksClickable(true)
            view.setLongClickable(false)
            view.setFocusableInTouchMode(false)
        } else {
            // Otherwise the default color is applied again as a single color, the highlight
            // follows the light or dark theme, and the background becomes transparent.
            val color = view.getTextColors().getDefaultColor()
            view.setLinksClickable(true)
            view.setTextColor(color)
            view.setLongClickable(false)
            view.setFocusableInTouchMode(false)
            view.setHighlightColor(
                ContextCompat.getColor(
                    view.getContext(),
                    if (Globals.config.getThemeMode().value.isLightTheme()) R.color.selector_background_focused_light else R.color.selector_background_focused_dark
                )
            )
            view.background =
                ResourcesCompat.getDrawable(view.getResources(), R.drawable.transparent, null)
        }

        // Any Throwable from setting the movement method is swallowed, so this method still
        // returns normally.
        try {
            view.movementMethod = NoFocusLinkMovementMethod()
        } catch (_: Throwable) {
        }
    }

    /**
     * Replaces each piece of text enclosed in a pair of '#' characters with the link returned by
     * [tagResolver]; when it returns null, the enclosed text is kept without the '#' characters.
     */
    @JvmStatic
    @JvmName("clickifyTagsByText")
    fun clickifyTags(text: String?, tagResolver: (String) -> Pair<CharSequence, String>?): CharSequence? =
        clickifyTags(text) { _, tag -> tagResolver(tag) }

    @JvmStatic
    fun clickifyTags(text: String?, tagResolver: (Int, String) -> Pair<CharSequence, String>?): CharSequence? {
        if (text.isNullOrEmpty()) {
            return text
        }
        val t = text.toString()
        val result = SpannableStringBuilder()
        var search = 0
        var i = 0
        while (search < t.length) {
            var tag1 = t.indexOf('#', search)
            var tag2 = if (tag1 < 0) -1 else t.indexOf('#', tag1 + 1)
            if (tag1 < 0 || tag2 < 0) {
                result.append(text.subSequence(search, text.length))
                break
            } else {
                result.append(text.subSequence(search, tag1))
                val e = tagResolver(i, t.substring(tag1 + 1, tag2))
                // The resolver's second value is treated as the URL that the link opens.
                val pair = if (e == null) null else Pair(e.first, UriSpanClickListener(e.second))
                if (pair != null) {
                    val spanStart = result.length
                    result.append(pair.first)
                    result.setSpan(
                        Clickify.Span(pair.second, "", false),
                        spanStart,
                        result.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    result.append(text.subSequence(tag1 + 1, tag2))
                }
                i++
                search = tag2 + 1
            }
        }

        return result.subSequence(0, result.length)
    }
}
