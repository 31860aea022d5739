package com.seldezo.ui

/** The contacts page of the home tabs, whose long-tapped rows open its context menu: ChannelsTab. */
typealias ContactsTab = ChannelsTab
