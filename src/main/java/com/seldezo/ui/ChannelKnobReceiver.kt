/*
 * Turns hardware channel-knob and button broadcasts into channel changes. Each action string is
 * looked up in one of three action lists, and the matching list picks what the navigator from
 * AppServices does: step down, step up, or jump to an index read from the extras. All three calls
 * pass the same reason and flag, and unmatched actions are only logged.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.contacts.ChannelNavigator
import app.ui.AppServices
import app.ui.TalkStartReason

class ChannelKnobReceiver : BroadcastReceiver() {
    /**
     * The three lists share no string, so the order of the checks in onReceive never changes which
     * branch runs.
     */
    companion object {
        val channelDownActions = arrayOf(
            "com.seldezo.intent.channelDown",
            "android.intent.action.CHANNELDOWN.down",
            "android.intent.action.P2.down",
            "android.intent.action.CHANNELDOWN",
            "android.intent.action.pttDown.down"
        )

        val channelUpActions = arrayOf(
            "com.seldezo.intent.channelUp",
            "android.intent.action.CHANNELUP.down",
            "android.intent.action.P3.down",
            "android.intent.action.CHANNELUP",
            "android.intent.action.pttUp.down"
        )

        val channelSetActions = arrayOf(
            "com.seldezo.intent.setChannel",
            "com.dfl.knob",
            "com.kodiak.intent.action.ROTARY_KNOB"
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Nothing is logged or handled unless both checks pass.
        if (intent == null || kotlin.reflect.d0_2.h == null) {
            return
        }
        val action = intent.action
        AppServices.logger.info("(KNOB) Received ptt button broadcast with action: $action")
        val extras = intent.extras
        // Extras are logged only when present and non-empty.
        if (extras != null && extras.size() > 0) {
            AppServices.logger.info("(KNOB) Extras: $extras")
        }
        val i = intent.action
        // Matching is by exact string, and a null action is in no list, so it falls through. For
        // example, "android.intent.action.P3.down" steps the channel up.
        when {
            channelDownActions.contains(i) ->
                ChannelNavigator.selectChannelDown(
                    AppServices.contactSelectorProvider.get() as ChannelNavigator,
                    TalkStartReason.ChannelSelector,
                    true
                )

            channelUpActions.contains(i) ->
                ChannelNavigator.selectChannelUp(
                    AppServices.contactSelectorProvider.get() as ChannelNavigator,
                    TalkStartReason.ChannelSelector,
                    true
                )

            channelSetActions.contains(i) -> {
                var index: Int? = null
                // The first key found wins, in this order, so extras holding both frequencyNum 3
                // and com.seldezo.extra.channel 5 select index 3. A value that is not an Int reads
                // as 0.
                intent.extras?.let {
                    when {
                        it.containsKey("frequencyNum") ->
                            index = it.getInt("frequencyNum")

                        it.containsKey("Intent.EXTRA_KNOB_POSITION") ->
                            index = it.getInt("Intent.EXTRA_KNOB_POSITION")

                        it.containsKey("com.seldezo.extra.channel") ->
                            index = it.getInt("com.seldezo.extra.channel")
                    }
                }
                // With no extras, or none of the keys, index stays null and no channel is
                // selected.
                index?.let {
                    ChannelNavigator.selectIndexedChannel(
                        AppServices.contactSelectorProvider.get() as ChannelNavigator,
                        it,
                        TalkStartReason.ChannelSelector,
                        true
                    )
                }
            }
        }
    }
}
