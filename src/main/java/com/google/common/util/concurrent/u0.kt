package com.google.common.util.concurrent

/** A future whose result a worker waits for (com.seldezo.ui.ActionRunnable2, kind 26). */
interface u0 : ListenableFuture<Any?>
