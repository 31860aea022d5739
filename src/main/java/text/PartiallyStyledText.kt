/*
 * A toast message built from a style, a template and replacement text; the %user% placeholder is
 * not a field but appears as a fixed literal in hashCode and toString.
 */
package text

class PartiallyStyledText(
    val style: Int,
    val template: String,
    val replacementText: String
) : ToastMessage() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartiallyStyledText) return false
        if (template != other.template) return false
        if (replacementText != other.replacementText) return false
        if (style != other.style) return false
        return true
    }

    /**
     * Folding in a constant shifts every hash alike, so objects that are equal by equals still
     * hash the same.
     */
    override fun hashCode(): Int {
        var result = template.hashCode()
        // The placeholder is fixed, so its hash is a constant
        result = 31 * result + "%user%".hashCode()
        result = 31 * result + replacementText.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "PartiallyStyledText(template=$template, placeholder=%user%, replacementText=$replacementText, style=$style)"
    }

}
