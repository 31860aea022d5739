package app.links

import app.analytics2.MappingFunction

/**
 * Builder action for the dynamic link parameter blocks: kind 18 fills the Android parameters and
 * kind 19 the iOS parameters. The work is done by MappingFunction of the same kind.
 */
class ParametersAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(builder: Any?) {
        MappingFunction(kind).invoke(builder)
    }
}
