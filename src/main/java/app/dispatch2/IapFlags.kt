/*
 * Groups three read-only switches for the in-app purchase experiment, tab and support form.
 */
package app.dispatch2

interface IapFlags {
    val isIapExperimentEnabled: Boolean
    val isIapTabEnabled: Boolean
    val isIapSupportFormEnabled: Boolean
}
