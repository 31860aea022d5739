// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan.ui

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.paywall.UserType
import app.plans.SubscriptionTiersTextData
import app.signup.ConsentBodyHost
import app.signup.ConsentScreen
import app.signup.model.UiManager

/** Recomposes one of three screens with the captured arguments; [mode] selects which one. */
class ScreenLambda : (Composer, Int) -> Unit {
	/**
	 * Chooses the target in invoke: 0 for SharingScreenUI, 1 for ConsentBodyHost and any other
	 * value for ConsentScreen.
	 */
	val mode: Int
	val modifier: Modifier?
	val userCount: Int
	val primaryText: String
	val subtitleText: String?
	val items: List<*>?
	val body: Any
	/**
	 * body, bodyAction, actionText and extraText are shared across modes. The second constructor
	 * stores the view state, the text data and two action callbacks in them, and invoke casts them
	 * back by mode.
	 */
	val bodyAction: Any?
	val actionText: Any?
	val extraText: Any?
	val onAction: (() -> Unit)?
	val changedFlags: Int

	/**
	 * Takes mode from the caller and fits modes 1 and higher. Mode 0 casts body to UserType, while
	 * this constructor stores an AnnotatedString there.
	 */
	constructor(
		modifier: Modifier?,
		userCount: Int,
		primaryText: String,
		subtitleText: String?,
		items: List<*>?,
		body: AnnotatedString,
		bodyAction: Function1<*, *>?,
		actionText: String?,
		extraText: String?,
		onAction: (() -> Unit)?,
		changedFlags: Int,
		mode: Int
	) {
		this.mode = mode
		this.modifier = modifier
		this.userCount = userCount
		this.primaryText = primaryText
		this.subtitleText = subtitleText
		this.items = items
		this.body = body
		this.bodyAction = bodyAction
		this.actionText = actionText
		this.extraText = extraText
		this.onAction = onAction
		this.changedFlags = changedFlags
	}

	/**
	 * Always sets mode 0, and it is the constructor whose field contents the mode-0 casts in
	 * invoke expect.
	 */
	constructor(
		modifier: Modifier?,
		viewState: UserType,
		textData: SubscriptionTiersTextData,
		userCount: Int,
		totalPlanPrice: String,
		items: List<*>,
		subtitleText: String?,
		onFirstAction: ((Any?) -> Unit)?,
		onSecondAction: ((Any?) -> Unit)?,
		onAction: (() -> Unit)?,
		changedFlags: Int
	) {
		this.mode = 0
		this.modifier = modifier
		this.body = viewState
		this.bodyAction = textData
		this.userCount = userCount
		this.primaryText = totalPlanPrice
		this.items = items
		this.subtitleText = subtitleText
		this.actionText = onFirstAction
		this.extraText = onSecondAction
		this.onAction = onAction
		this.changedFlags = changedFlags
	}

	/**
	 * Ignores its changed argument. Each branch passes the stored flags, with the lowest bit set,
	 * through updateChangedFlags, so stored 0 becomes 1.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		val mode = mode
		if (mode == 0) {
			val value = body as UserType
			val value2 = bodyAction as SubscriptionTiersTextData
			val list = items as List<*>
			val firstAction = actionText as ((Any?) -> Unit)?
			val secondAction = extraText as ((Any?) -> Unit)?
			SharingScreenUI(
				modifier,
				value,
				value2,
				userCount,
				primaryText,
				list,
				subtitleText,
				firstAction,
				secondAction,
				onAction,
				composer,
				updateChangedFlags(changedFlags or 1)
			)
		} else if (mode == 1) {
			// Modes 1 and up need actionText to be a non-null String. Mode 1 also needs onAction
			// to be null or a UiManager, because it is cast to UiManager? before the call.
			ConsentBodyHost(
				modifier,
				userCount,
				primaryText,
				subtitleText,
				items,
				body as AnnotatedString,
				bodyAction as ((Any?) -> Unit)?,
				actionText as String,
				extraText as String?,
				onAction as UiManager?,
				composer,
				updateChangedFlags(changedFlags or 1)
			)
		} else {
			// Unlike the ConsentBodyHost call, this one gets onAction as a plain callback.
			ConsentScreen(
				modifier,
				userCount,
				primaryText,
				subtitleText,
				items,
				body as AnnotatedString,
				bodyAction as ((Any?) -> Unit)?,
				actionText as String,
				extraText as String?,
				onAction,
				composer,
				updateChangedFlags(changedFlags or 1)
			)
		}
	}
}
