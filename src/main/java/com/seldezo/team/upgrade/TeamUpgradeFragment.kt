/*
 * Supplies BaseTeamFragment with the upgrade view model through getViewModel.
 */
package com.seldezo.team.upgrade

import androidx.fragment.app.viewModels
import com.seldezo.team.BaseTeamFragment
import com.seldezo.ui.webview.WebViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TeamUpgradeFragment : BaseTeamFragment() {

    /**
     * The androidx viewModels delegate creates this lazily and keeps it across configuration
     * changes.
     */
    private val teamViewModel by viewModels<TeamUpgradeViewModel>()
    override fun getViewModel(): WebViewModel = teamViewModel
}
