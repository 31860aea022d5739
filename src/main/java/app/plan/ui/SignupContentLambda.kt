// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan.ui

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.signup.ConsentContent
import app.signup.model.MessageInfo
import app.signup.model.UiManager

/** Recomposes the signup entry or the consent content with the captured arguments; [mode] selects which one. */
class SignupContentLambda : (Composer, Int) -> Unit {
	/**
	 * Set to 0 by the first constructor and to 1 by the second. invoke calls SignupEntryHost for 0
	 * and ConsentContent otherwise.
	 */
	val mode: Int
	val modifier: Modifier?
	val userCount: Int
	val titleText: String
	val subtitleText: String
	val dropDownUsers: List<*>?
	val annotatedText: CharSequence
	/**
	 * Holds a callback in mode 0 and a MessageInfo in mode 1. secondaryTerms and onClick are
	 * likewise shared between callbacks and UiManager values.
	 */
	val termsState: Function<*>?
	val actionButtonText: String?
	val supplementalText: String?
	val secondaryTerms: Function<*>?
	val onClick: (() -> Unit)?
	val changedFlags: Int
	/**
	 * A second flags word, passed on through updateChangedFlags without change; only changedFlags
	 * gets its lowest bit set.
	 */
	val changedFlags1: Int

	/**
	 * Fills the mode-0 fields. p6 goes to supplementalText and p7 to annotatedText, which invoke
	 * later reads back as the monthly total String.
	 */
	constructor(
		p0: Modifier?,
		p1: List<*>,
		p2: String,
		p3: String,
		p4: String?,
		p5: Int,
		p6: String,
		p7: String,
		p8: ((Any?) -> Unit)?,
		p9: ((Any?) -> Unit)?,
		p10: (() -> Unit)?,
		p11: Int,
		p12: Int
	) {
		mode = 0
		modifier = p0
		dropDownUsers = p1
		titleText = p2
		subtitleText = p3
		actionButtonText = p4
		userCount = p5
		supplementalText = p6
		annotatedText = p7
		termsState = p8
		secondaryTerms = p9
		onClick = p10
		changedFlags = p11
		changedFlags1 = p12
	}

	/**
	 * Fills the mode-1 fields with the consent arguments in the order ConsentContent takes them.
	 */
	constructor(
		p0: Modifier?,
		p1: Int,
		p2: String,
		p3: String,
		p4: List<*>?,
		p5: AnnotatedString,
		p6: MessageInfo?,
		p7: String,
		p8: String?,
		p9: UiManager?,
		p10: UiManager?,
		p11: Int,
		p12: Int
	) {
		mode = 1
		modifier = p0
		userCount = p1
		titleText = p2
		subtitleText = p3
		dropDownUsers = p4
		annotatedText = p5
		termsState = p6
		actionButtonText = p7
		supplementalText = p8
		secondaryTerms = p9
		onClick = p10
		changedFlags = p11
		changedFlags1 = p12
	}

	override fun invoke(composer: Composer, changed: Int) {
		val mode = mode
		if (mode == 0) {
			val modifier = modifier
			val list = dropDownUsers as List<*>
			val string = titleText
			val string2 = subtitleText
			val string3 = actionButtonText
			// These non-null casts hold because the first constructor only stores non-null Strings
			// in these two fields.
			val string4 = supplementalText as String
			val monthlyTotal = annotatedText as String
			val callback1 = termsState as ((Any?) -> Unit)?
			val callback12 = secondaryTerms as ((Any?) -> Unit)?
			val callback13 = onClick
			// The initializer still reads the changedFlags property, since the new local is not
			// yet in scope. Stored flags 0 and 8 give 1 and 8 before updateChangedFlags.
			val changedFlags = updateChangedFlags(changedFlags or 1)
			val changedFlags2 = updateChangedFlags(changedFlags1)
			SignupEntryHost(modifier, list, string, string2, string3, userCount, string4, monthlyTotal, callback1, callback12, callback13, composer, changedFlags, changedFlags2)
		} else {
			val modifier2 = modifier
			val string5 = titleText
			val string6 = subtitleText
			val list2 = dropDownUsers
			val annotatedString2 = annotatedText as AnnotatedString
			val messageInfo = termsState as MessageInfo?
			val string7 = actionButtonText as String
			val secondaryManager = secondaryTerms as UiManager?
			val uiManager = onClick as UiManager?
			val changedFlags3 = updateChangedFlags(changedFlags or 1)
			val changedFlags4 = updateChangedFlags(changedFlags1)
			val int2 = userCount
			val string8 = supplementalText
			// Gets the same two-word flag handling as the mode-0 call.
			ConsentContent(
				modifier2,
				int2,
				string5,
				string6,
				list2,
				annotatedString2,
				messageInfo,
				string7,
				string8,
				secondaryManager,
				uiManager,
				composer,
				changedFlags3,
				changedFlags4
			)
		}
	}
}
