package xmp

/**
 * The XMP schema registry: namespace URIs with their prefixes, and the aliases that stand for a
 * property of another schema. Prefixes are kept with their trailing colon ("dc:"), so a prefix and
 * a property name joined give the qualified name.
 */
class XmpRegistry {
    /** The form of an alias target: the option flags of the array it points to. */
    class AliasForm(@JvmField val options: Int) {
        fun hasFlag(flag: Int): Boolean = options and flag == flag
    }

    /** An alias target: the namespace and property that the alias stands for. */
    class Alias(
        private val namespace: String,
        private val prefix: String,
        private val propName: String,
        private val aliasForm: AliasForm,
    ) {
        fun getNamespace(): String = namespace

        fun getPrefix(): String = prefix

        fun getPropName(): String = propName

        fun getAliasForm(): AliasForm = aliasForm

        override fun toString(): String = "$prefix$propName"
    }

    private val prefixes = HashMap<String, String>()
    private val namespaces = HashMap<String, String>()
    private val aliases = HashMap<String, Alias>()

    /**
     * Registers a namespace under a prefix, with or without its colon. A URI that is already known
     * keeps its prefix, which is returned.
     */
    @Synchronized
    fun registerNamespace(namespaceUri: String, suggestedPrefix: String): String {
        prefixes[namespaceUri]?.let { return it }
        val prefix = if (suggestedPrefix.endsWith(":")) suggestedPrefix else "$suggestedPrefix:"
        prefixes[namespaceUri] = prefix
        namespaces[prefix] = namespaceUri
        return prefix
    }

    /** The prefix, with its colon, registered for a namespace URI, or null. */
    @Synchronized
    fun namespacePrefix(namespaceUri: String): String? = prefixes[namespaceUri]

    /** The namespace URI of a prefix given with or without its colon, or null. */
    @Synchronized
    fun namespaceUri(prefix: String): String? =
        namespaces[if (prefix.endsWith(":")) prefix else "$prefix:"]

    /** Makes aliasNs:aliasProp stand for actualNs:actualProp, an array of the given form. */
    @Synchronized
    fun registerAlias(aliasNs: String, aliasProp: String, actualNs: String, actualProp: String, options: Int) {
        val aliasPrefix = prefixes[aliasNs] ?: throw IllegalArgumentException("Alias namespace is not registered")
        val actualPrefix = prefixes[actualNs] ?: throw IllegalArgumentException("Actual namespace is not registered")
        aliases[aliasPrefix + aliasProp] = Alias(actualNs, actualPrefix, actualProp, AliasForm(options))
    }

    /** The target of a qualified alias name such as "tiff:Artist", or null when it is none. */
    @Synchronized
    fun findAlias(qualifiedName: String): Alias? = aliases[qualifiedName]

    companion object {
        const val NS_XML = "http://www.w3.org/XML/1998/namespace"
        const val NS_RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#"
        const val NS_DC = "http://purl.org/dc/elements/1.1/"
        const val NS_XMP = "http://ns.adobe.com/xap/1.0/"
        const val NS_XMP_MM = "http://ns.adobe.com/xap/1.0/mm/"
        const val NS_TIFF = "http://ns.adobe.com/tiff/1.0/"
        const val NS_EXIF = "http://ns.adobe.com/exif/1.0/"
        const val NS_PHOTOSHOP = "http://ns.adobe.com/photoshop/1.0/"
        const val NS_META = "adobe:ns:meta/"

        /** Option flags of an array: any array, ordered, alternative, alternative text. */
        const val ARRAY = 0x200
        const val ARRAY_ORDERED = 0x400
        const val ARRAY_ALTERNATE = 0x800
        const val ARRAY_ALT_TEXT = 0x1000

        /** The registry that path parsing and name checks use, with the common schemas. */
        @JvmField
        val schemaRegistry: XmpRegistry = XmpRegistry().apply {
            registerNamespace(NS_XML, "xml")
            registerNamespace(NS_RDF, "rdf")
            registerNamespace(NS_DC, "dc")
            registerNamespace(NS_XMP, "xmp")
            registerNamespace(NS_XMP_MM, "xmpMM")
            registerNamespace(NS_TIFF, "tiff")
            registerNamespace(NS_EXIF, "exif")
            registerNamespace(NS_PHOTOSHOP, "photoshop")
            registerNamespace(NS_META, "x")
            val ordered = ARRAY or ARRAY_ORDERED
            val altText = ARRAY or ARRAY_ORDERED or ARRAY_ALTERNATE or ARRAY_ALT_TEXT
            registerAlias(NS_XMP, "Author", NS_DC, "creator", ordered)
            registerAlias(NS_TIFF, "Artist", NS_DC, "creator", ordered)
            registerAlias(NS_TIFF, "Copyright", NS_DC, "rights", altText)
            registerAlias(NS_TIFF, "ImageDescription", NS_DC, "description", altText)
            registerAlias(NS_PHOTOSHOP, "Author", NS_DC, "creator", ordered)
            registerAlias(NS_PHOTOSHOP, "Caption", NS_DC, "description", altText)
            registerAlias(NS_PHOTOSHOP, "Copyright", NS_DC, "rights", altText)
            registerAlias(NS_PHOTOSHOP, "Title", NS_DC, "title", altText)
        }
    }
}
