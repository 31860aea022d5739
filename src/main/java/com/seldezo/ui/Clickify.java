/*
 * Builds clickable text for TextViews. The span can cover the whole text, replace the first
 * "%link%"-style placeholder with a link name, cover given ranges, or replace '#'-delimited tags
 * chosen by a converter. Each clickable part is a Span, which hands the click to a listener or to
 * UrlOpener, and UrlOpener starts an ACTION_VIEW activity for its URL. The set* helpers install
 * the text and then call styleLinkView, which sets the movement method that delivers the clicks,
 * along with the theme highlight and a transparent background. The "weak" variants hold the
 * listener only through a WeakReference, so the caller must keep its own reference for clicks to
 * keep working.
 */
package com.seldezo.ui;

import common.ColorIds;
import common.DrawableIds;
import common.Log;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public final class Clickify {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void setClickableText(TextView block, CharSequence text, Span.SpanClickListener clicker) {
        // A null view is ignored. A null text would fail inside createSpanned when its length is
        // read.
        if (block != null) {
            block.setText(createSpanned(text, clicker, false));
            styleLinkView(block);
        }
    }

    /**
     * Replaces only the first "%link%" in the text with linkName. The listener is held weakly.
     */
    public static void setClickableTextWithLink(TextView block, CharSequence text, String linkName, Span.SpanClickListener clicker) {
        if (block != null) {
            block.setText(applyLinkSpan(text, "%link%", linkName, clicker, true));
            styleLinkView(block);
        }
    }

    public static void setClickableTextWeak(TextView block, CharSequence text, Span.SpanClickListener clicker) {
        if (block != null) {
            block.setText(createSpanned(text, clicker, true));
            styleLinkView(block);
        }
    }

    /**
     * When url is null the text is left as it was. The view is made non-focusable either way.
     */
    public static void setUrlText(TextView block, CharSequence text, String url)
    {
        if (url != null) {
            block.setText(createSpanned(text, new UrlOpener(url), false));
            styleLinkView(block);
        }

        block.setFocusable(false);
    }

    public static CharSequence applySpan(CharSequence data, Span.SpanClickListener listener) {
        if (data == null)
            return "";
        SpannableStringBuilder str = new SpannableStringBuilder(data);
        // Null data gives an empty string, not null. The one span covers the whole text.
        str.setSpan(new Span(listener, null, false), 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str.subSequence(0, str.length());
    }

    private static CharSequence createSpanned(CharSequence text, Span.SpanClickListener listener, boolean weak) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span becomes part of
        // it.
        builder.setSpan(new Span(listener, null, weak), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder.subSequence(0, builder.length());
    }

    @androidx.annotation.NonNull
    private static CharSequence applyLinkSpan(@androidx.annotation.NonNull CharSequence text, @androidx.annotation.NonNull String linkMark, @androidx.annotation.NonNull String linkName, @androidx.annotation.NonNull Span.SpanClickListener listener, boolean weak) {
        if (text == null || text.length() == 0)
            return text;
        // An empty or null linkName makes the marker itself the visible link text.
        if (linkName == null || linkName.length() == 0)
            linkName = linkMark;
        String data = text.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // An empty marker makes the whole text one span.
        if (linkMark.length() == 0) {
            builder.append(text);
            builder.setSpan(new Span(listener, null, weak), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // For "Tap %link% now" with marker "%link%" and name "here": open=4 and close=10, so
            // the result is "Tap " + "here" (span 4..8) + " now". If the marker is missing, the
            // text comes back unchanged with no span.
            int open = data.indexOf(linkMark);
            if (open == -1)
                return text;
            int close = open + linkMark.length();
            if (open > 0)
                builder.append(text.subSequence(0, open));
            builder.append(linkName);
            // The marker string becomes the span name that is passed to the listener's onClick.
            builder.setSpan(new Span(listener, linkMark, weak), open, open + linkName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (close < text.length())
                builder.append(text.subSequence(close, text.length()));
        }

        return builder.subSequence(0, builder.length());
    }

    public static CharSequence applyRanges(CharSequence text, List<app.links.LinkSpan> ranges) {
        if (text == null)
            return "";
        if (ranges == null || ranges.isEmpty())
            return text;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);

        for (int i = 0; i < ranges.size(); i++) {
            app.links.LinkSpan range = ranges.get(i);
            // Each range gets its own UrlOpener, and its URL is also the span name. The start and
            // end offsets must lie within the text for setSpan to accept them.
            Span span = new Span(new UrlOpener(range.getUrl()), range.getUrl(), false);
            builder.setSpan(span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder.subSequence(0, builder.length());
    }

    /** Makes the links in the view's text tappable, with the link styling of styleLinkView. */
    public static void enableLinks(TextView view) {
        styleLinkView(view);
    }

    public static void styleLinkView(TextView forView) {
        // Setting the default color back as a single color means the text no longer changes color
        // for the pressed or disabled states.
        int c = forView.getTextColors().getDefaultColor();
        forView.setLinksClickable(true);
        forView.setTextColor(c);
        forView.setLongClickable(false);
        forView.setFocusableInTouchMode(false);
        // The highlight color for the focused link depends on whether the current theme is light.
        final boolean light = Log.theme.isLightTheme().getValue();
        c = forView.getResources().getColor(light ? ColorIds.selector_background_focused_light : ColorIds.selector_background_focused_dark);
        forView.setHighlightColor(c);
        forView.setBackground(ResourcesCompat.getDrawable(forView.getResources(), DrawableIds.transparent, null));

        // Any failure while installing the movement method is swallowed, so the styling set above
        // stays in place.
        try {
            forView.setMovementMethod(new LinkMovementMethod() {
                @Override
                protected final boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
                    return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
                }

                @Override
                public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    if (widget == null)
                        return false;
                    // focusableInTouchMode was cleared above, so ACTION_DOWN is consumed here
                    // without reaching LinkMovementMethod. The events that follow still go to it.
                    if (!widget.isFocusableInTouchMode() && event.getAction() == MotionEvent.ACTION_DOWN)
                        return true;
                    return super.onTouchEvent(widget, buffer, event);
                }
            });
        } catch (Throwable t) {
            // Ignored
        }
    }

    @androidx.annotation.NonNull
    public static CharSequence applyTags(@androidx.annotation.NonNull CharSequence text, @androidx.annotation.Nullable kotlin.jvm.functions.Function2 converter) {
        if (text == null || text.length() == 0)
            return text;

        // For "See #docs# now", the converter is called with (0, "docs"). If it returns the pair
        // (label, url), the output is "See label now" with label clickable. If it returns null,
        // the output is "See docs now". A single unmatched '#' is copied as it is.
        final int MARKER = '#';
        String data = text.toString();
        int pos = 0;
        int index = 0;

        SpannableStringBuilder sb = new SpannableStringBuilder();
        while (pos < data.length()) {
            int tag1 = data.indexOf(MARKER, pos);
            int tag2 = (tag1 >= 0) ? data.indexOf(MARKER, tag1 + 1) : -1;
            if (tag1 < 0 || tag2 < 0) {
                sb.append(text.subSequence(pos, text.length()));
                break;
            }
            sb.append(text.subSequence(pos, tag1));

            // index counts the tag pairs from 0 in the order they appear. With no converter, every
            // tag just loses its '#' marks.
            kotlin.Pair result = (converter != null) ? (kotlin.Pair) converter.invoke(index++, data.substring(tag1 + 1, tag2)) : null;
            // The first of the result is shown as the link text and the second is opened as a URL. A null
            // result keeps the inner text without its '#' marks.
            kotlin.Pair span = (result != null) ? new kotlin.Pair<>((CharSequence) result.getFirst(), new UrlOpener((String) result.getSecond())) : null;
            if (span != null) {
                int spanOffset = sb.length();
                sb.append((CharSequence) span.getFirst());
                // The span name is an empty string, so listeners cannot tell the tags apart by
                // name.
                sb.setSpan(new Span((Span.SpanClickListener) span.getSecond(), "", false), spanOffset, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sb.append(text.subSequence(tag1 + 1, tag2));
            }
            // Scanning resumes after the closing mark, so a '#' can close only one tag.
            pos = tag2 + 1;
        }

        return sb.subSequence(0, sb.length());
    }

    public static CharSequence linkifyUrl(CharSequence text, String linkMark, String url) {
        if (url == null)
            return text;
        // The placeholder is always "%link%", and the linkMark argument is used as the visible
        // link name. A null url returns the text unchanged.
        return applyLinkSpan(text, "%link%", linkMark, new UrlOpener(url), false);
    }

    public static CharSequence linkifyWithCallback(CharSequence text, String linkMark, String linkName, Span.SpanClickListener listener) {
        // The listener is held weakly, so it stops firing once it has been collected.
        return applyLinkSpan(text, linkMark, linkName, listener, true);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // URLSpan class
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressLint("ParcelCreator")
    public static class Span extends URLSpan {

        /**
         * When a listener is given, only one of callback and callbackRef is set, depending on
         * weak.
         */
        private Listener callback;
        private final String linkText;
        private WeakReference<Listener> callbackRef;

        Span(Listener callback, String name, boolean weak) {
            // The URL passed to URLSpan is empty because onClick is overridden and never opens it.
            super("");
            if (callback != null) {
                if (weak)
                    callbackRef = new WeakReference<>(callback);
                else
                    this.callback = callback;
            }
            linkText = name;
        }

        @Override
        public final void onClick(View widget) {
            // The strong reference is tried before the weak one. If the listener has been
            // collected, nothing is called, but the widget is still invalidated so its highlight
            // redraws.
            Listener span = callback;
            if (span == null && callbackRef != null)
                span = callbackRef.get();
            if (span != null) {
                span.onClick(linkText, widget);
            }
            widget.invalidate();
        }

        /** Called with the span's name and the clicked view when a span is tapped. */
        public interface Listener {
            void onClick(String name, View view);
        }

        /** A span listener whose callback is named onSpanClick; clicks are handed on to it. */
        public interface SpanClickListener extends Listener {
            void onSpanClick(String name, View view);

            @Override
            default void onClick(String name, View view) {
                onSpanClick(name, view);
            }
        }

        /** The same listener under the name that the click handlers implement. */
        public interface OnClickListener extends Listener {
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // UrlOpener class
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static final class UrlOpener implements Span.SpanClickListener {

        public UrlOpener(String url) {
            this.url = url;
        }

        private final String url;

        @Override
        public final void onSpanClick(String id, View v) {
            try {
                // Errors from Uri.parse or startActivity, for example when no activity handles the
                // URL, are swallowed. FLAG_ACTIVITY_NEW_TASK allows the start from a context that
                // is not an activity.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(browserIntent);
            }
            catch (Throwable ignored) {
                // Ignored
            }
        }
    }

}
