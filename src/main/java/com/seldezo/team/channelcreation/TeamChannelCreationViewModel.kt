/*
 * Adds no members and only forwards its injected dependencies to BaseTeamViewModel, so Hilt's
 * qualifiers decide what this screen gets.
 */
package com.seldezo.team.channelcreation

import a4.TeamManager
import com.seldezo.ui.webview.WebViewCallbacks
import com.seldezo.ui.webview.WebViewConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import h4.TeamWebViewConfig
import j6.BaseTeamViewModel
import javax.inject.Inject
import n6.ChannelCreationCallbacks
import v2.Analytics
import v4.LanguageManager

/**
 * The ChannelCreationCallbacks qualifier selects the callbacks, and the base takes teamManager
 * before languageManager.
 */
@HiltViewModel
class TeamChannelCreationViewModel @Inject constructor(
    @TeamWebViewConfig webViewConfig: WebViewConfig,
    @ChannelCreationCallbacks callbacks: WebViewCallbacks,
    languageManager: LanguageManager,
    teamManager: TeamManager,
    analytics: Analytics,
) : BaseTeamViewModel(webViewConfig, teamManager, languageManager, callbacks, analytics)
