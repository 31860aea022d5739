package com.seldezo.ui

/** A host that a view can be bound to ([SeldezoActivityHost]); it declares nothing of its own. */
interface ViewHandle
