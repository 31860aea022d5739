/*
 * Supplies BaseTeamFragment with this screen's view model through getViewModel.
 */
package com.seldezo.team.channelcreation

import androidx.fragment.app.viewModels
import com.seldezo.team.BaseTeamFragment
import com.seldezo.ui.webview.WebViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TeamChannelCreationFragment : BaseTeamFragment() {

    /**
     * The androidx viewModels delegate creates this lazily and keeps it across configuration
     * changes.
     */
    private val teamViewModel by viewModels<TeamChannelCreationViewModel>()
    override fun getViewModel(): WebViewModel = teamViewModel
}
