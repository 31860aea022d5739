/*
 * Turns five stored values into a call of one composable, chosen by mode, so it can be passed
 * where a two-argument function is expected. invoke treats its first argument as the Composer,
 * casts each stored value to the type the chosen composable needs, and passes changedFlags with
 * its lowest bit set. The file-wide suppression lets these casts and calls reach members that are
 * not otherwise visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.seldezo.ui

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import app.history.viewstate.HistoryViewState
import app.history.viewstate.CompositionWidgetState
import app.history4.ChatScreen
import app.history4.TalkButton
import app.dispatch2.SwitchAction
import app.account2.UiEventHandler
import app.mainmenu.MenuComposables2
import app.menu.MenuComposables2State
import onboarding.IntroActivityLambda
import onboarding.IntroPagerViewModel
import onboarding.OnboardingNavHost
import androidx.compose.runtime.Composable

/**
 * The five values are kept untyped because their meaning depends on mode, so a value of the wrong
 * type for its mode fails only when invoke runs, with a ClassCastException.
 */
internal class ComposeContentLambda2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Function<*>?,
    private val fifth: Any?,
    private val changedFlags: Int,
    private val mode: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // The first argument must be a Composer; any other value throws here, before any mode is
        // checked.
        val composer = o as Composer
        when (mode) {
            0 -> {
                // Mode 0 needs first to be Modifier.Companion itself, the empty modifier; a
                // chained Modifier fails this cast.
                val modifier = first as Modifier.Companion
                val props = second as ReportProblemViewState
                val message = third as String
                val suggestionListener = fourth as ReportProblemListener
                val focusListener = fifth as ReportProblemListener
                // Example: changedFlags 6 becomes 7 before updateChangedFlags, while 7 stays 7,
                // because or only sets the lowest bit.
                composable { ComposeInputFields.InputField(
                    modifier,
                    props,
                    message,
                    suggestionListener,
                    focusListener
                ) }(composer, updateChangedFlags(changedFlags or 1))
            }

            1 -> {
                val modifier = first as Modifier
                val dispatcher = second as SwitchAction
                val headerListener = third as IntroActivityLambda
                val headerNavigationListener = fourth as IntroActivityLambda
                val activityAction = fifth as IntroPagerViewModel
                composable { OnboardingNavHost(
                    modifier,
                    dispatcher,
                    headerListener,
                    headerNavigationListener,
                    activityAction
                ) }(composer, updateChangedFlags(changedFlags or 1))
            }

            2 -> {
                val list = first as List<*>
                val props = second as MenuComposables2State
                val shuffle = third as ActionCallback
                val clearHistory = fourth as ActionCallback
                val onDismiss = fifth as UiEventHandler
                // Mode 2 calls MenuList directly and passes the composer and flags itself, rather
                // than going through composable.
                MenuComposables2.MenuList(
                    list,
                    props,
                    shuffle,
                    clearHistory,
                    onDismiss,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }

            // Mode 3 builds the chat screen from the history state and four handlers.
            3 -> {
                val chatState = first as HistoryViewState
                val titleAction = second as UiEventHandler
                val statusAction = third as ActionInvoker
                val historyAction = fourth as ActionInvoker
                val userMenuAction = fifth as UiEventHandler
                composable { ChatScreen(
                    chatState,
                    titleAction,
                    statusAction,
                    historyAction,
                    userMenuAction
                ) }(composer, updateChangedFlags(changedFlags or 1))
            }

            else -> {
                // Every mode other than 0 to 3, negative ones included, lands here and renders
                // TalkButton, with the modifier passed last.
                val props = first as CompositionWidgetState
                val sourceNodeId = second as ActionInvoker
                val propsProvider = third as ActionInvoker
                val buttonStateProvider = fourth as UiEventHandler
                val modifier = fifth as Modifier
                composable { TalkButton(
                    props,
                    sourceNodeId,
                    propsProvider,
                    buttonStateProvider,
                    modifier
                ) }(composer, updateChangedFlags(changedFlags or 1))
            }
        }
        // The result is always Unit, whichever mode ran.
        return Unit
    }

    /** The composable body as the (Composer, Int) function that the compiled composable takes. */
    @Suppress("UNCHECKED_CAST")
    private fun composable(body: @Composable () -> Unit) = body as (Composer, Int) -> Unit
}
