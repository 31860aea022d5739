package app.history3

import app.account3.ConnectionState
import core.ResolveResult
import functions.ComposableFunction2

/**
 * Reduces a list of connection states and a flag to one ResolveResult.
 */
internal interface ItemResolver : ComposableFunction2<List<ConnectionState>, Boolean, ResolveResult>
