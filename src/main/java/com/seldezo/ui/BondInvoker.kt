package com.seldezo.ui

import android.app.Activity

/** Screen part that sends invitations; the invitation link is handled on its activity's thread. */
interface BondInvoker {
    val activity: Activity
}
