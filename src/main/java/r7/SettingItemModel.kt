package r7

/** One row of a settings list: its icon, title and description, as the settings item binding shows them. */
data class SettingItemModel(
    val iconRes: Int,
    val title: String,
    val description: String?
)
