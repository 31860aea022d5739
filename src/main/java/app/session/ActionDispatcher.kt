/*
 * Reacts to a change of a config entry by running one action chosen by the kind fixed at
 * construction; the entry argument itself is never read. Many kinds post a ClientActionTask with a
 * kind-specific code to the controller, and two dispatch an Event. The others refresh the
 * controller, copy a setting into the current account or lock the account's customization id.
 */
package app.session

import app.clock.Strings
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver
import app.event.Event
import app.ui.AppServices
import app.ui.CustomizationProvider

/**
 * kind selects the branch in onEntryChanged; kinds 15, 16 and 17, and any kind with no branch of
 * its own (including negative ones), all end in controller.refreshOnResume().
 */
class ActionDispatcher(
    val kind: Int,
    val controller: ChatClient,
) : EntryObserver {

    override fun onEntryChanged(entry: ConfigEntry<*>) {
        val ctrl = controller
        when (kind) {
            0 -> {
                // The number given to ClientActionTask is fixed per kind here, for example kind 0
                // gives 19, kind 1 gives 17 and kind 13 gives 1.
                val task = ClientActionTask(19, ctrl)
                ctrl.postTask(task)
            }
            1 -> {
                val task = ClientActionTask(17, ctrl)
                ctrl.postTask(task)
            }
            2 -> {
                val provider = AppServices.customizationsProvider
                // Kind 2 stops at once while the customization provider reports the config as
                // locked, so a locked config is not locked again.
                if ((provider.get() as CustomizationProvider).isConfigLocked()) {
                    return
                }
                val mgr = ctrl.accountManager
                val liveData = mgr.accountReady()
                // The live value must hold a Boolean here; false ends the branch before the
                // account is touched.
                if (!(liveData.getValue() as Boolean)) {
                    return
                }
                val account = mgr.getCurrent()
                // The account is marked configured before the id check below, so it stays marked
                // even when no lock follows.
                account.setConfigured(true)
                val uniqueId = account.getCustomizationId()
                val strings = Strings.shared
                // When this call on the customization id returns true, the branch returns and
                // lockConfig is not called.
                if (io.valnetra.d_2.p(uniqueId)) {
                    return
                }
                (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(uniqueId)
            }
            3 -> {
                val task = ClientActionTask(25, ctrl)
                ctrl.postTask(task)
            }
            4 -> {
                val task = ClientActionTask(8, ctrl)
                ctrl.postTask(task)
            }
            5 -> {
                val task = ClientActionTask(2, ctrl)
                ctrl.postTask(task)
            }
            6 -> {
                ctrl.refresh()
            }
            7 -> {
                val task = ClientActionTask(10, ctrl)
                ctrl.postTask(task)
            }
            8 -> {
                val task = ClientActionTask(11, ctrl)
                ctrl.postTask(task)
            }
            9 -> {
                val task = ClientActionTask(14, ctrl)
                ctrl.postTask(task)
            }
            10 -> {
                val event = Event(62)
                ctrl.dispatch(event)
            }
            11 -> {
                val event = Event(61)
                ctrl.dispatch(event)
            }
            12 -> {
                ctrl.refresh()
            }
            13 -> {
                val task = ClientActionTask(1, ctrl)
                ctrl.postTask(task)
            }
            14 -> {
                val current = ctrl.accountManager.getCurrent()
                val settings = ctrl.settings
                val liveData2 = settings.autoFlag()
                // Kind 14 copies the settings' auto flag into the current account; the live value
                // is cast to Boolean as it stands.
                val value2 = liveData2.value as Boolean
                current.setAutoFlag(value2)
            }
            15 -> {
                ctrl.refreshOnResume()
            }
            16 -> {
                ctrl.refreshOnResume()
            }
            17 -> {
                ctrl.refreshOnResume()
            }
            else -> {
                ctrl.refreshOnResume()
            }
        }
    }
}
