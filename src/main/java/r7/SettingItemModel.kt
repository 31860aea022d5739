package r7

/** One row of a settings list: its icon, title and description. */
data class SettingItemModel(
    val iconRes: Int,
    val title: String,
    val description: String?
)
