/*
 * A translatable message that also exposes its original text, an index and a translated flag.
 */
package app.messages

interface TranslatedText : TranslatableItem {
    fun getOriginalText(): String?

    fun getIndex(): Int

    fun isTranslated(): Boolean
}
