/*
 * Shows the history of the selected conversation. onCreate sets the layout and puts the selected
 * contact's name in the header. It then starts a HistoryStateCollector in lifecycleScope and hosts
 * HistoryActivityContent in the layout's ComposeView. Back and Up both clear the selection of the
 * ChannelNavigator held in messageInfo, but only Back also runs the base handling. The options
 * menu is rebuilt each time it is prepared, and onHistoryUpdate closes the screen when an update
 * reports the conversation unavailable.
 */
package com.seldezo.ui.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.seldezo.ui.ViewUtils
import app.contacts.ChannelNavigator
import coroutines.CoroutineLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.history4.HistoryActivityContent
import app.history4.HistoryStateCollector
import javax.inject.Inject
import app.localization.LocalizedStrings
import app.resources.AuthIds
import app.resources.Layouts
import app.resources.ViewIds
import app.stream.HistoryViewModel

@AndroidEntryPoint
class HistoryActivity : Hilt_HistoryActivity() {

    @Inject
    lateinit var languageManager: LocalizedStrings

    /**
     * The lazy uses this activity's own store, factory and extras, so the HistoryViewModel is
     * scoped to the activity and outlives configuration changes.
     */
    private val viewModelLazy = ViewModelLazy(
        HistoryViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
    )

    val viewModel by viewModelLazy

    /**
     * Back first runs the base handling, then clears the channel navigator's selection.
     */
    override fun handleBack() {
        super.handleBack()
        (messageInfo.get() as ChannelNavigator).clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_history)
        // The bar names the contact whose history this is, as the talk page's does.
        (messageInfo.get() as ChannelNavigator).selectionState.getContact()?.let {
            updateHeader(com.seldezo.ui.HeaderInfo(app.ui.AppServices.getNameFormatter().getSafeContactName(it), null, null, null, null))
        }
        val coroutineScope = lifecycleScope
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        CoroutineLauncher.launch(coroutineScope, null, null, HistoryStateCollector(this), 3)
        // This must follow setContentView, because compose_view is looked up in the layout that
        // call inflates.
        findViewById<ComposeView>(ViewIds.compose_view).setContent {
            HistoryActivityContent(this@HistoryActivity).invoke(currentComposer, 0)
        }

    }

    /**
     * Returning true lets the menu be shown; its items are added in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Prepare runs each time the menu is shown, so clearing first keeps items from being added
        // twice.
        menu.clear()
        val inflater = menuInflater
        try {
            inflater.inflate(AuthIds.signin, menu)
        } catch (ex: Throwable) {
            // If inflation fails, the error is logged and true is returned with whatever the menu
            // holds.
            logger.logError("HistoryActivity Can't inflate base options menu", ex)
            return true
        }

        // Each item may be absent from the inflated resource, and an absent item is skipped. A
        // show-as-action value of 0 keeps the item in the overflow menu.
        val options_menu = ViewUtils.findMenuItem(menu, ViewIds.menu_options)
        if (options_menu != null) {
            run {
                val item = options_menu
                item.setVisible(true)
                item.setShowAsAction(0)
                item.setTitle(languageManager.getString("menu_options"))
            }
        }
        val exit_menu = ViewUtils.findMenuItem(menu, ViewIds.menu_exit)
        if (exit_menu != null) {
            run {
                val item = exit_menu
                item.setVisible(true)
                item.setShowAsAction(0)
                item.setTitle(languageManager.getString("menu_exit"))
            }
        }
        return true
    }

    /** The screen closes once the conversation whose history it shows is missing or unavailable. */
    fun onHistoryUpdate(update: com.seldezo.ui.HistoryUpdate) {
        if (!update.available) finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button clears the selection without calling super.handleBack.
        if (item.itemId == android.R.id.home) {
            (messageInfo.get() as ChannelNavigator).clearSelection()
            return true
        }
        // Every other item goes to handleMenuItem, and its result is returned as is.
        return handleMenuItem(item.itemId)
    }
}
