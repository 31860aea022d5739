/*
 * One list entry with a title, a description and an optional icon.
 */
package app.aso

internal data class PermissionsPrimingItem(
    val icon: String?,
    val title: String,
    val description: String,
)
