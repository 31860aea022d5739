/*
 * Builds the view model lazily from generated helpers, then hands it the channel name, puts the
 * Compose content inside a view-binding layout and starts two collectors for the screen's
 * lifetime. The options menu reads the view model when it is built and calls addUsers when its
 * item is chosen.
 */
package com.seldezo.ui.channelmanagement

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.channel.management.AddUsersExistingChannelContent
import app.channel.management.AddUsersExistingChannelActivity_ContentIml
import app.channel.management.AddUsersExistingChannelActivity_DefaultViewModelFactory
import app.channel.management.AddUsersExistingChannelCollector
import app.channel.management.AddUsersExistingChannelEventCollector
import app.channel.management.AddUsersViewModel
import com.seldezo.databinding.ActivityAddUsersExistingChannelBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * Adds users to an existing channel, named by the "existingChannelName" extra. The menu's add
 * action sends the picked users while no request runs; success closes the screen with RESULT_OK.
 */
@AndroidEntryPoint
class AddUsersExistingChannelActivity : Hilt_AddUsersExistingChannelActivity() {

    /**
     * Created on first read. The store comes from the helper with index 0, the creation extras
     * from the same helper with index 1, and the factory from the default-factory helper.
     */
    val viewModel: AddUsersViewModel by ViewModelLazy(
        AddUsersViewModel::class,
        { AddUsersExistingChannelActivity_ContentIml(this, 0).invoke() as ViewModelStore },
        { AddUsersExistingChannelActivity_DefaultViewModelFactory(this).invoke() },
        { AddUsersExistingChannelActivity_ContentIml(this, 1).invoke() as CreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the collectors below are launched. It is null when the intent lacks the
        // extra.
        viewModel.channelName = intent.getStringExtra(EXTRA_CHANNEL_NAME)
        val content = AddUsersExistingChannelContent(this)
        // In the app's light or dark colours, which the list's rows read.
        val binding = ActivityAddUsersExistingChannelBinding.inflate(layoutInflater)
        binding.activityAddUsersExistingChannelComposeView.setContent { AppTheme { content.Content() } }
        setContentView(binding.root)
        // After the content, whose app bar shows it.
        title = viewModel.textFlow.value.existingChannelTitle
        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and are launched
            // again on the next start, so nothing is collected while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { AddUsersExistingChannelCollector(this@AddUsersExistingChannelActivity).invoke(this) }
                launch { AddUsersExistingChannelEventCollector(this@AddUsersExistingChannelActivity).invoke(this) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The label and the enabled state are read only when the menu is built, so they change
        // only when the menu is created again.
        val item = menu.add(Menu.NONE, MENU_ADD, Menu.NONE, viewModel.textFlow.value.existingChannelTitle)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Off while a request runs.
        item.isEnabled = !viewModel.active.value
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_ADD -> {
                viewModel.addUsers()
                true
            }
            // The up button closes the screen without setting a result here.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * The key that onCreate reads; callers put the channel name under it.
         */
        const val EXTRA_CHANNEL_NAME = "existingChannelName"
        private const val MENU_ADD = Menu.FIRST
    }
}
