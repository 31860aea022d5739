// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan.ui

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import onboarding.ViewModelAction
import app.actions.ActionHandler
import app.analytics.action.Panel
import app.history.viewstate.HistoryViewState
import app.history4.ChatView
import app.list.ListItemView
import app.list.model.ItemRow
import app.mainmenu.MainMenuHeaderState
import app.mainmenu.MainMenuNotificationCard
import app.mainmenu.UnreadBadge
import app.pinned.TabBar
import com.seldezo.ui.introflow.UserCategorizationFragment
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment
import onboarding.UseCaseChoice
import theme.Dimens

/** Recomposes one of several composables with three captured arguments; [mode] selects which one. */
class ActionLambda(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val changedFlags: Int,
	val mode: Int
) : (Composer, Int) -> Unit {

	/**
	 * Maps modifier to first, supportEmail to second and actionPanelText to third, and fixes mode
	 * at 1. This matches branch 1, which reads third as the AnnotatedString and second as the
	 * String.
	 */
	constructor(modifier: Modifier, actionPanelText: AnnotatedString, supportEmail: String, changedFlags: Int) :
		this(modifier, supportEmail, actionPanelText, changedFlags, 1)

	/**
	 * Ignores its changed argument and passes the stored changedFlags, with the lowest bit set,
	 * through updateChangedFlags instead; stored flags 4 become 5, and 5 stays 5. The three
	 * captured values are cast only here, so a value of the wrong type for the chosen mode fails
	 * when the lambda runs, not when it is built.
	 */
	override fun invoke(composer: Composer, changed: Int) {
		// Modes 0 to 7 each pick one target; every other value, negative ones included, falls to
		// the else branch.
		when (mode) {
			0 -> {
				(first as AnnotatedString.Builder).AppendWithStyle(second as String, third as SpanStyle, composer, updateChangedFlags(changedFlags or 1))
			}
			1 -> {
				SharingScreenBase(first as Modifier, third as AnnotatedString, second as String, composer, updateChangedFlags(changedFlags or 1))
			}
			// Here and in the else branch, the composable is called as a member of the object held
			// in first.
			2 -> {
				(first as UserCategorizationFragment).UseCaseRadioGroup(second as UseCaseChoice?, third as ActionHandler?, composer, updateChangedFlags(changedFlags or 1))
			}
			3 -> {
				UnreadBadge(first as MainMenuHeaderState, second as () -> Unit, third as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
			}
			4 -> {
				MainMenuNotificationCard(first as Modifier, second as MainMenuHeaderState, third as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
			}
			5 -> {
				ChatView(first as HistoryViewState, second as Modifier, third as ViewModelAction?, composer, updateChangedFlags(changedFlags or 1))
			}
			6 -> {
				ListItemView(first as ItemRow, second as Dimens, third as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
			}
			7 -> {
				TabBar(
					first as List<*>, second as String?, third as app.account2.UiEventHandler?, composer, updateChangedFlags(changedFlags or 1)
				)
			}
			else -> {
				(first as SignupSurveyFragment).SignupSurveyScreen(second as Panel, third as Modifier?, composer, updateChangedFlags(changedFlags
					or 1))
			}
		}
	}
}
