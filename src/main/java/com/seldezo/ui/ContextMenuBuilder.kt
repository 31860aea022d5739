package com.seldezo.ui

/**
 * Context menu of a screen's list: the menu of ActionMenuAdapter, whose mode picks what a chosen
 * entry does (0 the recent-searches menu with the strings as payload, 2 the blocked-users menu
 * with the contact as payload).
 */
@Suppress("UNCHECKED_CAST")
class ContextMenuBuilder(activity: SeldezoActivity, items: ArrayList<*>, payload: Any?, mode: Int) :
    ActionMenuAdapter(activity, items as ArrayList<app.core3.Counter>, payload, mode)
