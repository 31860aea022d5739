package app.checks

import app.names.FqName
import app.names.Name

/** Null checks that name the checked expression in their error. */
object NameChecks {
    /** The short name of fqName, once parent was checked to be non-null. */
    @JvmStatic
    fun checkedShortName(parent: Any?, parentExpression: String, fqName: FqName, shortNameExpression: String): Name {
        checkNotNull(parent) { "$parentExpression must not be null" }
        return checkNotNull(fqName.shortName()) { "$shortNameExpression must not be null" }
    }
}
