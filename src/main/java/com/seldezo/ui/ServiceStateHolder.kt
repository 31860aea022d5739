package com.seldezo.ui

/** Holds the state of the running [Svc] that outlives one binding to it. */
class ServiceStateHolder
