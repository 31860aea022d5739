package app.settings

import app.dispatch2.ValueHolder

/**
 * The default of a setting that the app keeps for itself (policies, restrictions, internal
 * switches), as opposed to one that the user sets on a settings screen.
 */
class InternalValueHolder(value: Any?) : ValueHolder(value)
