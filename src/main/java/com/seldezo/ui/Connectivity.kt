package com.seldezo.ui

/** Reachability of the network for the push service; the service is handed one through its provider. */
interface Connectivity
