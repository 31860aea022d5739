package com.seldezo.team

import androidx.fragment.app.Fragment
import com.seldezo.ui.webview.WebViewModel

/**
 * Base of the team web page screens (channel creation, upgrade): each one names the view model
 * that receives what its page reports.
 */
abstract class BaseTeamFragment : Fragment() {

    abstract fun getViewModel(): WebViewModel
}
