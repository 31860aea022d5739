package com.seldezo.ui

/** The screen that shows the account status selector from the main menu. */
interface AccountStatusHost : EmergencyListener
