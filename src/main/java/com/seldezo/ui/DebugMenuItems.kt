/*
 * Builds and shows a debug menu chosen by caseId. Case 0 opens the developer menu. Every other
 * case gets a component from debugToolsProvider, fills a list of ActionItem entries whose actions
 * wrap that component with a number, and passes the list to showMenuDialog. Labels that depend on
 * state, such as token verification, analytics and voice settings, are read when the menu is
 * built, so each opening reflects the current values.
 */
package com.seldezo.ui

import app.MdmDebugAction
import app.dispatch2.ConfigStore
import flags.DebugFlags
import app.ui.AppServices

/**
 * caseId values 0 to 7 pick a fixed menu; any other value, negative ones included, opens the
 * emergency upsell and channel screens menu.
 */
class DebugMenuItems(val activity: SeldezoActivity, val caseId: Int) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> activity.showDeveloperMenu()
            1 -> {
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                // Each item pairs a label with an action and a number. Numbers repeat across
                // DebugAction, DebugActivityAction and MdmDebugAction under different labels: 4 is
                // "Add testnet (beta)" with DebugAction but the purchase flow with
                // DebugActivityAction.
                items.add(ActionItem("Simulate keep alive timing out", null, DebugAction(component, 13)))
                items.add(ActionItem("Simulate broken connection", null, DebugAction(component, 14)))
                items.add(ActionItem("Simulate unreliable connection", null, DebugAction(component, 15)))
                activity.showMenuDialog(items)
            }
            2 -> {
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                items.add(ActionItem("Reset contact profile cache", null, DebugAction(component, 2)))
                activity.showMenuDialog(items)
            }
            3 -> {
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                items.add(ActionItem("Add testnet (production)", null, DebugAction(component, 3)))
                items.add(ActionItem("Add testnet (beta)", null, DebugAction(component, 4)))
                // DebugActivityAction receives the activity as well as the component, unlike
                // DebugAction.
                items.add(ActionItem("Invalidate token", null, DebugActivityAction(activity, component, 0)))

                val current = activity.accountManagerProvider.get().getCurrent()
                // The token verification item is offered only for a signed-in account.
                if (current.isSignedIn) {
                    // Token verification counts as enforced while its interval differs from the
                    // default; then "Reset token verification" is offered.
                    val verifyInterval = (component.config.get() as ConfigStore).getVerifyTokenInterval()
                    // For example, with the interval at its default the menu offers "Enforce token
                    // verification" with number 5; otherwise it offers the reset with 6.
                    if (verifyInterval.isDefault()) {
                        items.add(ActionItem("Enforce token verification", null, DebugAction(component, 5)))
                    } else {
                        items.add(ActionItem("Reset token verification", null, DebugAction(component, 6)))
                    }
                }
                activity.showMenuDialog(items)
            }
            4 -> {
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                val mdmConfigManager = AppServices.mdmConfigManagerProvider.get()
                // The remove item appears only while an MDM config exists; the nine procure items
                // are always listed, numbered 10 to 18.
                if (mdmConfigManager.hasConfig()) {
                    items.add(ActionItem("Remove MDM config", null, MdmDebugAction(component, 9)))
                }
                items.add(ActionItem("Procure mesh MDM (production)", null, MdmDebugAction(component, 10)))
                items.add(ActionItem("Procure mesh MDM (staging)", null, MdmDebugAction(component, 11)))
                items.add(ActionItem("Procure mesh MDM (beta)", null, MdmDebugAction(component, 12)))
                items.add(ActionItem("Procure testnet SSO MDM (production)", null, MdmDebugAction(component, 13)))
                items.add(ActionItem("Procure testnet SSO MDM (staging)", null, MdmDebugAction(component, 14)))
                items.add(ActionItem("Procure testnet SSO MDM (beta)", null, MdmDebugAction(component, 15)))
                items.add(ActionItem("Procure Contoso's SSO MDM (production)", null, MdmDebugAction(component, 16)))
                items.add(ActionItem("Procure Contoso's SSO MDM (staging)", null, MdmDebugAction(component, 17)))
                items.add(ActionItem("Procure Contoso's SSO MDM (beta)", null, MdmDebugAction(component, 18)))
                activity.showMenuDialog(items)
            }
            5 -> {
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                // The two purchase flows go through DebugActivityAction 4 and 5, and the trial
                // items through DebugAction 9 to 12.
                items.add(ActionItem("Launch in-app purchase flow", null, DebugActivityAction(activity, component, 4)))
                items.add(ActionItem("Launch an-app purchase cancellation flow", null, DebugActivityAction(activity, component, 5)))
                items.add(ActionItem("Decrease trial days", null, DebugAction(component, 9)))
                items.add(ActionItem("Convert trial to paid", null, DebugAction(component, 10)))
                items.add(ActionItem("Speed up trial day rollover", null, DebugAction(component, 11)))
                items.add(ActionItem("Convert to paid IAP", null, DebugAction(component, 12)))
                activity.showMenuDialog(items)
            }
            6 -> {
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                items.add(ActionItem("View app log", null, DebugActivityAction(activity, component, 1)))
                items.add(ActionItem("View Firebase ID", null, DebugActivityAction(activity, component, 2)))
                items.add(ActionItem("Open a chrome custom tab", null, DebugActivityAction(activity, component, 3)))
                // The label shows the opposite of the current flag: with debug analytics on, it
                // reads "Disable debug analytics".
                items.add(ActionItem(
                    if (DebugFlags.debugAnalytics.get()) "Disable debug analytics" else "Enable debug analytics",
                    null, DebugAction(component, 7)))
                items.add(ActionItem("Populate fake history", null, DebugAction(component, 8)))
                activity.showMenuDialog(items)
            }
            7 -> {
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                val storage = component.config.get() as ConfigStore
                // Both labels follow the stored values: an enabled setting offers Reset, a
                // disabled one offers Enable.
                items.add(ActionItem(
                    if (storage.getEnableVoiceCommands().value) "Reset voice commands" else "Enable voice commands",
                    null, DebugAction(component, 0)))
                items.add(ActionItem(
                    if (storage.getVoiceToTextTranscriptionWithEntry().value) "Reset transcriptions" else "Enable transcriptions",
                    null, DebugAction(component, 1)))
                activity.showMenuDialog(items)
            }
            else -> {
                // This menu mixes DebugAction numbers 16 and 17 with DebugActivityAction numbers 6
                // to 9.
                val component = activity.debugToolsProvider.get()
                val items = arrayListOf<Any>()
                items.add(ActionItem("Set Emergency Upsell to expire", null, DebugAction(component, 16)))
                items.add(ActionItem("Restore Emergency Upsell Button", null, DebugAction(component, 17)))
                items.add(ActionItem("Display Emergency Upsell screen", null, DebugActivityAction(activity, component, 6)))
                items.add(ActionItem("Display Admin Console Benefits screen", null, DebugActivityAction(activity, component, 7)))
                items.add(ActionItem("Display Create Channel screen", null, DebugActivityAction(activity, component, 8)))
                items.add(ActionItem("Display Add Channel Users screen", null, DebugActivityAction(activity, component, 9)))
                activity.showMenuDialog(items)
            }
        }
    }
}
