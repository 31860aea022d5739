package com.seldezo.ui.channelmanagement

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.channel.management.ChannelCreationViewModel
import app.channel.management.CreateChannelEventCollector
import app.channel.management.CreateChannelStateCollector
import app.channel.management.CreateChannelContent
import app.channel.management.CreateChannelViewModel_CreateChannelCollector
import app.channel.management.CreateChannelViewModel_DefaultViewModelFactory
import com.seldezo.databinding.ActivityCreateChannelBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Creates a channel: its name and the users to add. The menu's create action sends the request
 * while none runs and creating is available; a created channel closes the screen with RESULT_OK.
 */
@AndroidEntryPoint
class CreateChannelActivity : Hilt_CreateChannelActivity() {

    val viewModel: ChannelCreationViewModel by ViewModelLazy(
        ChannelCreationViewModel::class,
        { viewModelStore },
        { CreateChannelViewModel_DefaultViewModelFactory(this).invoke() },
        { defaultViewModelCreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = CreateChannelContent(this)
        val binding = ActivityCreateChannelBinding.inflate(layoutInflater)
        binding.activityCreateChannelComposeView.setContent { content.Content() }
        setContentView(binding.root)
        // The bar names the screen as the find-channel screen's link to it does.
        title = strings.getString("add_channel_create")
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { CreateChannelViewModel_CreateChannelCollector(this@CreateChannelActivity).collect() }
                launch { CreateChannelStateCollector(this@CreateChannelActivity).invoke(this) }
                launch { CreateChannelEventCollector(this@CreateChannelActivity).invoke(this) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val item = menu.add(Menu.NONE, MENU_CREATE, Menu.NONE, viewModel.createButtonText)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Off while a request runs, or when channels can't be created.
        item.isEnabled = !viewModel.request.value && viewModel.config.value
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_CREATE -> {
                viewModel.createChannel()
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val MENU_CREATE = Menu.FIRST
    }
}
