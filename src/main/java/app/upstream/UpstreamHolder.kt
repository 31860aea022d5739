package app.upstream

import disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/** Holds the subscription to the upstream source of an observer, so that it can be disposed once. */
open class UpstreamHolder : AtomicReference<Disposable?>()
