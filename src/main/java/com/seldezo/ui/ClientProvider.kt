package com.seldezo.ui

/** Gives views the app's client session: the same holder as ClientHolder. */
typealias ClientProvider = ClientHolder
