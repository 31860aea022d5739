package app.profile2

import app.account.LanguageRegistry

/**
 * The cached category and language lists that the profile pickers offer, the same ones that
 * [OptionLabels] labels from.
 */
object SourceLabels {
    @JvmStatic
    val cachedCategories: LanguageRegistry?
        get() = OptionLabels.categoryRegistry

    @JvmStatic
    val cachedSettings: LanguageRegistry?
        get() = OptionLabels.languageRegistry

    /** The known language codes among the tags, sorted and without duplicates. */
    @JvmStatic
    fun normalizeLanguageTags(tags: Array<String>?): Array<String?>? = OptionLabels.filterLanguages(tags)
}
