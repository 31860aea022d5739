package com.seldezo.ui.webview

/**
 * The settings of a web page screen, which the team screens' view models are given under their
 * qualifier (h4.TeamWebViewConfig).
 */
interface WebViewConfig
