/*
 * Holds an illustration id with a title and an optional subtitle, turning the plain strings into
 * AnnotatedString when the object is built. Equality, hashing and toString are written by hand
 * over these three values.
 */
package ui.model

import androidx.compose.ui.text.AnnotatedString

public class MainIllustrationWithTextData(
    public val illustration: Int,
    title: String,
    subtitle: String?
) {
    public val title: AnnotatedString = AnnotatedString(title)
    /**
     * A null subtitle stays null instead of becoming an empty AnnotatedString.
     */
    public val subtitle: AnnotatedString? = subtitle?.let { AnnotatedString(it) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainIllustrationWithTextData) return false
        if (illustration != other.illustration) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        return true
    }

    /**
     * Mixes the same fields that equals compares, multiplying by 31 at each step and using 0 for a
     * null subtitle, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = illustration.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + (subtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MainIllustrationWithTextData(illustration=$illustration, title=$title, subtitle=$subtitle)"
}
