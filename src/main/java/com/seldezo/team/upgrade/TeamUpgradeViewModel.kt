/*
 * Adds no members and only forwards its injected dependencies to BaseTeamViewModel, so Hilt's
 * qualifiers decide what this screen gets.
 */
package com.seldezo.team.upgrade

import a4.TeamManager
import com.seldezo.ui.webview.WebViewCallbacks
import com.seldezo.ui.webview.WebViewConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import h4.TeamWebViewConfig
import j6.BaseTeamViewModel
import javax.inject.Inject
import n6.UpgradeCallbacks
import v2.Analytics
import v4.LanguageManager

/**
 * The UpgradeCallbacks qualifier selects the callbacks, and the base takes teamManager before
 * languageManager.
 */
@HiltViewModel
class TeamUpgradeViewModel @Inject constructor(
    @TeamWebViewConfig webViewConfig: WebViewConfig,
    @UpgradeCallbacks callbacks: WebViewCallbacks,
    languageManager: LanguageManager,
    teamManager: TeamManager,
    analytics: Analytics,
) : BaseTeamViewModel(webViewConfig, teamManager, languageManager, callbacks, analytics)
