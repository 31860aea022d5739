/*
 * Declares a single read-only switch that turns on the manage tab.
 */
package app.dispatch2

interface ManageTabFlags {
    val isManageTabEnabled: Boolean
}
