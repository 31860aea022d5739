package app.profile2

import app.account.CategoryEntry
import app.account.LanguageRegistry
import app.account.SortComparator
import app.account.StringPair
import app.contacts.ConversationComparator
import app.core3.ParseUtils
import app.text.TextUtil
import app.ui.AppServices
import java.text.NumberFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale

class OptionLabels(val mode: Int) : ProfileLogger {

    companion object {
        @JvmField
        var categoryRegistry: LanguageRegistry? = null

        @JvmField
        var languageRegistry: LanguageRegistry? = null

        /** The category registry, under the name that the category loading task uses. */
        @JvmStatic
        var cache: LanguageRegistry?
            get() = categoryRegistry
            set(value) {
                categoryRegistry = value
            }

        // Timeout steps in seconds used by mode 0, one a row of its 16; they hold the channels' default interrupt times (20 and 60).
        @JvmField
        val thresholds = intArrayOf(5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 120, 180, 240, 300)

        @JvmStatic
        fun categoryName(key: String?): String? {
            if (key == null) {
                return null
            }
            val registry = categoryRegistry
            var entries: ArrayList<*>? = null
            if (registry != null) {
                val code = registry.languageCode ?: ""
                // Localized names are only used when they match the current UI language.
                if (code.equals(AppServices.languageManager.getLanguageCode(), ignoreCase = true)) {
                    entries = registry.items
                    if (entries.isNullOrEmpty()) {
                        entries = null
                    }
                }
            }
            val categories = entries
            if (categories != null) {
                synchronized(categories) {
                    var i = 0
                    while (i < categories.size) {
                        val entry = categories[i] as CategoryEntry
                        val entryKey = entry.key ?: ""
                        if (ParseUtils.compare(key, entryKey) != 0) {
                            i++
                            continue
                        }
                        val name = entry.name
                        if (!TextUtil.isEmpty(name)) {
                            return name
                        }
                        break
                    }
                }
            }
            val languageManager = AppServices.languageManager
            return when {
                ParseUtils.compare(key, "news") == 0 -> languageManager.getString("profile_category_news")
                ParseUtils.compare(key, "politics") == 0 -> languageManager.getString("profile_category_politics")
                ParseUtils.compare(key, "sports") == 0 -> languageManager.getString("profile_category_sports")
                ParseUtils.compare(key, "humor") == 0 -> languageManager.getString("profile_category_humor")
                ParseUtils.compare(key, "local") == 0 -> languageManager.getString("profile_category_local")
                ParseUtils.compare(key, "religion") == 0 -> languageManager.getString("profile_category_religion")
                ParseUtils.compare(key, "technology") == 0 -> languageManager.getString("profile_category_technology")
                ParseUtils.compare(key, "health") == 0 -> languageManager.getString("profile_category_health")
                ParseUtils.compare(key, "dating") == 0 -> languageManager.getString("profile_category_dating")
                ParseUtils.compare(key, "cars") == 0 -> languageManager.getString("profile_category_cars")
                ParseUtils.compare(key, "marketplace") == 0 -> languageManager.getString("profile_category_marketplace")
                else -> key
            }
        }

        @JvmStatic
        fun languageName(code: String?): String? {
            var displayName: String? = null
            if (code == null) {
                return null
            }
            val registry = languageRegistry
            var languages: List<*>? = null
            if (registry != null) {
                val registryCode = registry.languageCode ?: ""
                if (registryCode.equals(AppServices.languageManager.getLanguageCode(), ignoreCase = true)) {
                    languages = registry.itemList()
                }
            }
            if (languages != null) {
                for (i in 0 until languages.size) {
                    val pair = languages[i] as StringPair
                    val pairCode = pair.code ?: ""
                    if (ParseUtils.compare(code, pairCode) == 0) {
                        val name = pair.name
                        if (!TextUtil.isEmpty(name)) {
                            return name
                        }
                        break
                    }
                }
            }
            if (!TextUtil.isEmpty(code)) {
                // Fall back to the system name of the language, shown in the current UI language.
                try {
                    val locale = Locale(code)
                    val current = AppServices.languageManager.getLanguageCode()
                    displayName = TextUtil.normalize(locale.getDisplayLanguage(Locale(current)))
                } catch (e: Throwable) {
                    return code
                }
            }
            return if (displayName != null && displayName.length != 0) {
                TextUtil.upperCase(displayName.substring(0, 1)) + displayName.substring(1)
            } else code
        }

        @JvmStatic
        fun languageLabel(code: String?): String? = languageName(code)

        @JvmStatic
        fun categoryLabel(key: String?): String? = categoryName(key)

        @JvmStatic
        fun filterLanguages(codes: Array<String>?): Array<String?>? {
            if (codes == null) {
                return null
            }
            val registry = languageRegistry
            val languages: ArrayList<StringPair>
            if (registry != null) {
                languages = registry.itemList()
            } else {
                languages = ArrayList(32)
                Collections.addAll(languages, *LanguageRegistry.defaults)
            }
            var comparator = StringPair.comparator
            if (comparator == null) {
                comparator = SortComparator(0)
                StringPair.comparator = comparator
            }
            Collections.sort(languages, comparator)
            val found = ArrayList<String?>()
            for (code in codes) {
                if (!TextUtil.isEmpty(code)) {
                    var searchComparator = StringPair.comparator
                    if (searchComparator == null) {
                        searchComparator = SortComparator(0)
                        StringPair.comparator = searchComparator
                    }
                    var pair = ParseUtils.findSorted(searchComparator, StringPair(code, null), languages) as StringPair?
                    if (pair == null) {
                        // Retry with the base language of a regional code such as "en-US".
                        val dash = code.indexOf('-')
                        if (dash > 0) {
                            var baseComparator = StringPair.comparator
                            if (baseComparator == null) {
                                baseComparator = SortComparator(0)
                                StringPair.comparator = baseComparator
                            }
                            pair = ParseUtils.findSorted(baseComparator, StringPair(code.substring(0, dash), null), languages) as StringPair?
                        }
                    }
                    if (pair != null) {
                        found.add(pair.code)
                    }
                }
            }
            val stringComparator = ParseUtils.stringComparator
            found.sortWith(stringComparator)
            ParseUtils.removeDuplicates(stringComparator, found)
            val result = arrayOfNulls<String>(found.size)
            for (i in 0 until found.size) {
                result[i] = found[i]
            }
            return result
        }
    }

    override fun labelFor(key: String?): String? {
        val mode = this.mode
        return if (mode == 1) {
            categoryName(key)
        } else {
            languageName(key)
        }
    }

    override fun unsetLabel(): String? {
        return AppServices.languageManager.getString("profile_property_not_set")
    }

    /** The same index as indexForValue, under the name that the channel settings use. */
    fun indexOfValue(value: Int): Int = indexForValue(value)

    override fun indexForValue(value: Int): Int {
        val mode = this.mode
        if (mode != 0) {
            if (mode == 3 || mode == 4) {
                return when (value) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> -1
                }
            }

            if (mode == 5) {
                return value
            }

            if (mode == 6) {
                return when (value) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> -1
                }
            }

            if (mode == 7) {
                return when (ConversationComparator.typeOf(value).ordinal) {
                    0 -> 0
                    1 -> 3
                    2 -> 1
                    3 -> 2
                    else -> -1
                }
            }

            return when (value) {
                0 -> 1
                1 -> 0
                else -> -1
            }
        } else {
            var index = Arrays.binarySearch(thresholds, value / 1000)
            if (index < 0) {
                index = -index - 1
            }

            if (index >= 16) {
                index = 15
            }
            return index
        }
    }

    override fun valueAt(value: Int): Int {
        val mode = this.mode
        if (mode != 0) {
            if (mode == 3 || mode == 4) {
                return when (value) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> -1
                }
            }

            if (mode == 5) {
                return value
            }

            if (mode == 6) {
                return when (value) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> -1
                }
            }

            if (mode == 7) {
                return when (value) {
                    0 -> 0
                    1 -> 2
                    2 -> 3
                    3 -> 1
                    else -> -1
                }
            }

            return when (value) {
                0 -> 1
                1 -> 0
                else -> -1
            }
        } else {
            val steps = thresholds
            val seconds = if (value >= 0) {
                if (value < 16) steps[value] else steps[15]
            } else {
                steps[0]
            }

            return seconds * 1000
        }
    }

    override fun descriptionAt(value: Int): CharSequence? {
        val mode = this.mode
        if (mode == 0 || mode == 3) {
            return null
        }

        val s3 = AppServices.languageManager
        if (mode == 4) {
            return when (value) {
                0 -> s3.getString("profile_channel_images_none")
                1 -> s3.getString("profile_channel_images_open")
                2 -> s3.getString("profile_channel_images_premod")
                3 -> s3.getString("profile_channel_images_admin")
                else -> null
            }
        } else if (mode == 5) {
            if (value == 0) {
                return s3.getString("profile_channel_require_verified_phone_never_info")
            }

            if (value == 1) {
                return s3.getString("profile_channel_require_verified_phone_speak_info")
            }

            if (value == 2) {
                return s3.getString("profile_channel_require_verified_phone_always_info")
            }
        } else if (mode == 6) {
            return when (value) {
                0 -> s3.getString("profile_channel_texts_none")
                1 -> s3.getString("profile_channel_texts_open")
                2 -> s3.getString("profile_channel_texts_admin")
                else -> null
            }
        } else if (mode == 7) {
            if (value == 0) {
                return s3.getString("profile_channel_type_open")
            }

            if (value == 1) {
                return s3.getString("profile_channel_type_moderated")
            }

            if (value == 2) {
                return s3.getString("profile_channel_type_moderated_plus")
            }

            if (value == 3) {
                return s3.getString("profile_channel_type_broadcast")
            }
        }

        return null
    }

    override fun titleAt(value: Int): CharSequence? {
        val mode = this.mode
        if (mode == 0) {
            val seconds = valueAt(value) / 1000
            val s1 = AppServices.languageManager
            if (seconds < 60) {
                return if (seconds == 1) {
                    s1.getString("time_second_ex")
                } else s1.getString("time_seconds_ex").replace("%n%", NumberFormat.getInstance().format(seconds))
            }

            val minutes = seconds / 60
            return if (minutes == 1) {
                s1.getString("time_minute_ex")
            } else s1.getString("time_minutes_ex").replace("%n%", NumberFormat.getInstance().format(minutes))
        }

        val s1 = AppServices.languageManager
        if (mode == 3) {
            if (value == 0) {
                return s1.getString("profile_alerts_receive_none")
            }

            if (value == 1) {
                return s1.getString("profile_alerts_receive_connect")
            }

            if (value == 2) {
                return s1.getString("profile_alerts_receive_online")
            }

            if (value == 3) {
                return s1.getString("profile_alerts_receive_all")
            }
        } else if (mode == 4) {
            if (value == 0) {
                return s1.getString("profile_channel_images_none_text")
            }

            if (value == 1) {
                return s1.getString("profile_channel_images_open_text")
            }

            if (value == 2) {
                return s1.getString("profile_channel_images_premod_text")
            }

            if (value == 3) {
                return s1.getString("profile_channel_images_admin_text")
            }
        } else if (mode == 5) {
            if (value == 0) {
                return s1.getString("profile_channel_require_verified_phone_never")
            }

            if (value == 1) {
                return s1.getString("profile_channel_require_verified_phone_speak")
            }

            if (value == 2) {
                return s1.getString("profile_channel_require_verified_phone_always")
            }
        } else if (mode == 6) {
            if (value == 0) {
                return s1.getString("profile_channel_texts_none_text")
            }

            if (value == 1) {
                return s1.getString("profile_channel_texts_open_text")
            }

            if (value == 2) {
                return s1.getString("profile_channel_texts_admin_text")
            }
        } else if (mode == 7) {
            val type = ConversationComparator.typeOf(valueAt(value))
            if (type.ordinal == 0) {
                return s1.getString("profile_channel_type_open_text")
            }

            if (type.ordinal == 1) {
                return s1.getString("profile_channel_type_broadcast_text")
            }

            if (type.ordinal == 2) {
                return s1.getString("profile_channel_type_moderated_text")
            }

            if (type.ordinal == 3) {
                return s1.getString("profile_channel_type_moderated_plus_text")
            }
        } else {
            if (value == 0) {
                return s1.getString("button_yes")
            }

            if (value == 1) {
                return s1.getString("button_no")
            }
        }

        return null
    }

    override fun getCount(): Int {
        val mode = this.mode
        return if (mode == 0) {
            16
        } else if (mode != 3 && mode != 4) {
            if (mode != 7) {
                if (mode != 5 && mode != 6) 2 else 3
            } else {
                4
            }
        } else {
            4
        }
    }
}
