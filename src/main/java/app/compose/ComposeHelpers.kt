/*
 * Top-level helpers that build strings with StringBuilder chains, index a list from its end, and
 * read or write remembered values through a Compose Composer. The ComposeHelpers object exposes
 * some of them again as JvmStatic methods. Most string helpers differ only in the order and types
 * of the pieces they append and in whether they return the String or the open builder. Helpers
 * that take a caller's builder append into it, so that builder is changed as well as read.
 */
package app.compose

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Intrinsics

/**
 * Passes a + b to callback. Int addition wraps on overflow, so Int.MAX_VALUE plus 1 arrives as
 * Int.MIN_VALUE.
 */
inline fun invokeWithSum(a: Int, b: Int, callback: (Int) -> Unit) {
	callback.invoke(a + b)
}

/**
 * Writes value into the composer's current remembered slot, then hands updaterEnd and component to
 * Composer.apply.
 */
fun rememberAndApply(value: Int, composer: Composer, updaterEnd: Int, component: Any?.(Int) -> Unit) {
	composer.updateRememberedValue(value)
	composer.apply(updaterEnd, component)
}

/**
 * Shifts f by base, scales it by multiplier, then adds offset. For example, f 5, base 2,
 * multiplier 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
 */
inline fun scaleOffset(f: Float, base: Float, multiplier: Float, offset: Float) = (f - base) * multiplier + offset

/**
 * Counts from the end, so value 1 is the last element: with size 4, value 1 reads index 3. Value 0
 * reads index size, and a value above size gives a negative index; both throw
 * IndexOutOfBoundsException.
 */
inline fun listFromEnd(value: Int, delegate: List<Any>): Any {
	return delegate[delegate.size - value]
}

/**
 * Ends the current replaceable group before opening one keyed by index, so a group must already be
 * open. rememberedValue is then read inside the new group.
 */
inline fun rememberedAt(composer: Composer, index: Int): Any? {
	composer.endReplaceableGroup()
	composer.startReplaceableGroup(index)
	return composer.rememberedValue()
}

/**
 * Appends c to sb, which changes it, and returns the builder's whole text. s is only the message
 * for the not-null check on that text.
 */
inline fun appendCharChecked(c: Char, s: String, sb: StringBuilder) =
	sb.append(c).toString().also { Intrinsics.checkNotNullExpressionValue(it, s) }

/**
 * Yields prefix, i, middle, i1, suffix in order; joinWithInts(3, 4, "(", ",", ")") gives "(3,4)".
 */
inline fun joinWithInts(i: Int, i1: Int, prefix: String, middle: String, suffix: String) =
	StringBuilder(prefix).append(i).append(middle).append(i1).append(suffix).toString()

// The int is the builder's initial capacity, not part of the text
inline fun prefixWithInt(capacity: Int, text: String) = StringBuilder(capacity).append(text).toString()

/**
 * surroundInt(7, "[", "]") gives "[7]".
 */
inline fun surroundInt(i: Int, prefix: String, suffix: String) = StringBuilder(prefix).append(i).append(suffix).toString()

inline fun prefixLong(long: Long, prefix: String) = StringBuilder(prefix).append(long).toString()

/**
 * Appends into the passed builder, so its earlier content is kept and is part of the returned
 * text.
 */
inline fun appendLongTo(long: Long, suffix: String, builder: StringBuilder) = builder.append(long).append(suffix).toString()

inline fun suffixInt(prefix: String, value: Int) = StringBuilder(prefix).append(value).toString()

inline fun formatMixed(prefix: String, a: Int, middle: String, b: Int, suffix: Char) =
	StringBuilder(prefix).append(a).append(middle).append(b).append(suffix).toString()

inline fun concatTwo(a: String, b: String) = StringBuilder(a).append(b).toString()

inline fun concatThree(a: String, b: String, c: String) = StringBuilder(a).append(b).append(c).toString()

/**
 * Appends into sb and returns all of its text. The float is written as Float.toString does, so 1f
 * becomes "1.0".
 */
inline fun appendFloatChar(sb: StringBuilder, value: Float, suffix: Char) =
	sb.append(value).append(suffix).toString()

inline fun appendIntChar(sb: StringBuilder, value: Int, suffix: Char) =
	sb.append(value).append(suffix).toString()

inline fun appendBoolChar(sb: StringBuilder, value: Boolean, suffix: Char) =
	sb.append(value).append(suffix).toString()

inline fun appendBoolString(sb: StringBuilder, value: Boolean, suffix: String) =
	sb.append(value).append(suffix).toString()

/**
 * Builds the same text as joinWithInts but returns the builder so callers can keep appending.
 */
inline fun builderWithInts(i: Int, i1: Int, prefix: String, middle: String, suffix: String) =
	StringBuilder(prefix).append(i).append(middle).append(i1).append(suffix)

inline fun builderWithInt(i: Int, prefix: String, suffix: String) = StringBuilder(prefix).append(i).append(suffix)

/**
 * Runs the two not-null checks with q and prefix as their messages, then returns a new builder
 * holding only separator. first and second are not appended, and a null separator appends "null".
 */
inline fun builderFromSequences(first: CharSequence?, q: String, second: CharSequence?, prefix: String, separator: CharSequence?) =
	Intrinsics.checkNotNullParameter(first, q).run { Intrinsics.checkNotNullParameter(second, prefix) }.run { StringBuilder().append(separator) }

/**
 * Same checks as builderFromSequences, applied to first and callback.
 */
fun builderWithLambda(first: CharSequence?, q: String, callback: Function1<*, *>?, prefix: String, separator: CharSequence?) =
	Intrinsics.checkNotNullParameter(first, q).run { Intrinsics.checkNotNullParameter(callback, prefix) }.run { StringBuilder().append(separator) }

/**
 * Same checks again, applied to first and component.
 */
fun builderWithFunction(first: CharSequence?, q: String, component: Function2<*, *, *>?, prefix: String, separator: CharSequence?) =
	Intrinsics.checkNotNullParameter(first, q).run { Intrinsics.checkNotNullParameter(component, prefix) }.run { StringBuilder().append(separator) }

/**
 * builderTwo starts from an empty builder and builderThree from a; both yield the plain
 * concatenation.
 */
inline fun builderTwo(a: String, b: String) = StringBuilder().append(a).append(b)

inline fun builderThree(a: String, b: String, c: String) = StringBuilder(a).append(b).append(c)

/** The helpers above, under the object name that Java and older call sites use. */
object ComposeHelpers {
	// Each forwarder passes its arguments through unchanged.
	@JvmStatic fun listFromEnd(value: Int, delegate: List<Any>): Any = app.compose.listFromEnd(value, delegate)
	@JvmStatic fun rememberedAt(composer: Composer, index: Int): Any? = app.compose.rememberedAt(composer, index)
	@JvmStatic fun prefixWithInt(capacity: Int, text: String): String = app.compose.prefixWithInt(capacity, text)
	// buildString is a second name for prefixWithInt, with the same meaning for the int.
	@JvmStatic fun buildString(capacity: Int, text: String): String = app.compose.prefixWithInt(capacity, text)
	@JvmStatic fun suffixInt(prefix: String, value: Int): String = app.compose.suffixInt(prefix, value)
	@JvmStatic fun concatTwo(a: String, b: String): String = app.compose.concatTwo(a, b)
	/** Java callers may pass null (an adhoc with no name yet), which reads "null" as in a Java concatenation. */
	@JvmStatic fun concatThree(a: String?, b: String?, c: String?): String = StringBuilder().append(a).append(b).append(c).toString()
	// concat takes non-null strings, unlike concatThree above, which accepts nulls.
	@JvmStatic fun concat(a: String, b: String, c: String): String = app.compose.concatThree(a, b, c)
	@JvmStatic fun appendFloatChar(sb: StringBuilder, value: Float, suffix: Char): String = app.compose.appendFloatChar(sb, value, suffix)
	@JvmStatic fun builderWithInt(i: Int, prefix: String, suffix: String): StringBuilder = app.compose.builderWithInt(i, prefix, suffix)
	@JvmStatic fun builderTwo(a: String, b: String): StringBuilder = app.compose.builderTwo(a, b)
	@JvmStatic fun builderThree(a: String, b: String, c: String): StringBuilder = app.compose.builderThree(a, b, c)
}
