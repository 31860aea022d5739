/*
 * Holds several unrelated roles in the four inherited slots primary, owner, store and extra, and
 * each constructor chooses the role by what it puts there. In the schema-registry role, primary
 * maps a namespace URI to its prefix, owner maps the prefix back to the URI, store maps a
 * prefix-plus-property key to alias info, and extra is a Pattern that rejects names that are not
 * simple. In that role, j registers namespaces and registerAlias depends on them, so namespaces
 * must be registered first. The other roles index class or member protos for reflection lookups,
 * build a gRPC load balancer, or hold a select clause. Each method casts the slots for its own
 * role, so calling it on an object built for another role throws ClassCastException.
 */
package app.core

// Library internals that the decompiler's renamer folded into SessionStateHolder: an XMP schema
// registry (namespaces, prefixes and aliases), Kotlin-reflection class and package data lookups,
// a coroutine select clause and two gRPC load-balancer holders. They are kept apart so that the
// app's own roles in SessionStateHolder (contact selection, exported values, display names, voice
// messages, GATT queue, dispatch request) compile without them; this file stays out of the build
// until those internals (m, oj, pk, bj, ci, qj, wi, xi, ej, j4, n, p, q, yi, de, a6,
// io.grpc.internal.z_2 and j4_2, ...) exist.

import com.seldezo.ui.StaticHelpers
import io.grpc.LoadBalancer
import io.grpc.LoadBalancerProvider
import io.grpc.LoadBalancerRegistry
import io.grpc.internal.j4_2
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.TreeMap
import java.util.regex.Pattern
import app.parsing.ParseException

@Suppress("UNCHECKED_CAST")
open class SessionStateHolderInternals : SessionStateHolder, m.i, m.a_2, oj.f_2, pk.d_2 {

    /**
     * Class-lookup role: extra ends up as what getClass invokes, so getClass works only on objects
     * built by this constructor.
     */
    constructor(storageManager: qj.w_2, module: ci.g0_2) : super(1) {
        this.primary = storageManager
        this.owner = module
        this.store = storageManager.i(ci.j0_2(this, 0))
        this.extra = storageManager.i(ci.j0_2(this, 1))
    }

    /**
     * Package role: extra indexes the package's class protos by class id, and those ids are
     * resolved through primary, so primary must be set before extra, as it is here. Because
     * associateBy is used, a repeated id keeps its last proto.
     */
    constructor(packageProto: wi.p0_2, resolver: j4.b_2?, dataVersion: xi.a_2?, sourceProvider: ej.m_2?) : super(15) {
        this.primary = resolver
        this.owner = dataVersion
        this.store = sourceProvider
        val classProtos = packageProto.n as List<wi.n_2>
        this.extra = classProtos.associateBy { StaticHelpers.classIdOf(primary as j4.b_2, it.l_2) }
    }

    /**
     * Load-balancer role: the provider goes into store before the null check, so a missing policy
     * throws with store already null and owner never set. Otherwise owner is the balancer that the
     * provider builds with the given helper.
     */
    constructor(factory: io.grpc.internal.z_2, helper: LoadBalancer.Helper) : super(9) {
        this.extra = factory
        this.primary = helper
        val registry = factory.i as LoadBalancerRegistry
        val policy = factory.j as String
        val provider: LoadBalancerProvider? = registry.getProvider(policy)
        this.store = provider
        if (provider == null) {
            throw IllegalStateException(
                "Could not find policy '" + policy
                    + "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."
            )
        }
        this.owner = provider.newLoadBalancer(helper)
    }

    /**
     * Select-clause role: H returns owner, p returns store (null here) and q returns extra.
     */
    constructor(clauseObject: Any?, registerFunction: Function3<*, *, *, *>) : super(16) {
        this.primary = clauseObject
        this.owner = registerFunction
        this.store = null
        this.extra = pk.n_2.h
    }

    /**
     * Descriptor role: extra is set first, because the name index in primary and the lazy values
     * in owner and store all read it through the descriptor's storage manager.
     */
    constructor(descriptor: kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.k) : super(11) {
        this.extra = descriptor
        val entries = descriptor.l.A as List<wi.b0_2>
        this.primary = entries.associateBy { StaticHelpers.nameOf(descriptor.s.b as yi.e_2, it.k) }
        val owningDescriptor = extra as kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.k
        this.owner = ((owningDescriptor.s.a as de.e_2).a as qj.w_2).a(a6.g(3, this, owningDescriptor))
        this.store = (((extra as kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.k).s.a as de.e_2).a as qj.w_2)
            .e(kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.o_2(this, 2))
    }

    /**
     * Keeps the source in extra, with a fresh object in primary and an empty set in owner.
     */
    constructor(source: j4_2) : super(10) {
        this.extra = source
        this.primary = Any()
        this.owner = HashSet<Any?>()
    }

    /**
     * Returns a sorted, read-only copy of the prefix-to-namespace map, so registrations made after
     * the call do not show in it.
     */
    @Synchronized
    override fun A(): Map<*, *> {
        return Collections.unmodifiableMap(TreeMap(owner as HashMap<String?, String?>))
    }

    /**
     * Removes the namespace from both maps together, so that primary and owner stay exact inverses
     * of each other.
     */
    @Synchronized
    override fun D(namespaceUri: String?) {
        val prefix = g(namespaceUri)
        if (prefix != null) {
            (primary as HashMap<String?, String?>).remove(namespaceUri)
            (owner as HashMap<String?, String?>).remove(prefix)
        }
    }

    /**
     * Returns a sorted, read-only copy of the alias map, keyed by prefix plus property name, for
     * example "pdf:Author".
     */
    @Synchronized
    override fun F(): Map<*, *> {
        return Collections.unmodifiableMap(TreeMap(store as HashMap<String?, q.a_2?>))
    }

    /**
     * Returns the register function that the select-clause constructor stored.
     */
    override fun H(): Function3<*, *, *, *> {
        return owner as Function3<*, *, *, *>
    }

    @Synchronized
    override fun Q(): Map<*, *> {
        return Collections.unmodifiableMap(TreeMap(primary as HashMap<String?, String?>))
    }

    /**
     * Keys in owner always end in a colon because j appends one, so "dc" is looked up as "dc:". A
     * null prefix is looked up unchanged.
     */
    @Synchronized
    override fun S(prefix: String?): String? {
        val key = if (prefix != null && !prefix.endsWith(":")) prefix + ":" else prefix
        return (owner as HashMap<String?, String?>)[key]
    }

    /**
     * The alias key must be the full prefix plus property, such as "tiff:Artist". An unknown key
     * gives null.
     */
    @Synchronized
    override fun V(alias: String?): q.a_2? {
        return (store as HashMap<String?, q.a_2?>)[alias]
    }

    /**
     * Returns whatever the constructor put in primary, which depends on the role.
     */
    override fun Z(): Any? {
        return primary
    }

    /**
     * Wraps the class id and the type-parameter counts in one request and invokes the lookup that
     * the class-lookup constructor stored in extra.
     */
    fun getClass(classId: bj.b_2, typeParametersCount: List<Int>): ci.f_2 {
        val request = ci.k0_2(classId, typeParametersCount)
        return (extra as qj.r_2).invoke(request) as ci.f_2
    }

    /**
     * The returned prefix includes its trailing colon; an unregistered namespace gives null.
     */
    @Synchronized
    override fun g(namespaceUri: String?): String? {
        return (primary as HashMap<String?, String?>)[namespaceUri]
    }

    /**
     * Joins the prefix and the property name. For example, the xmp namespace with "Author" looks
     * up "xmp:Author". Returns null when the namespace is not registered.
     */
    @Synchronized
    override fun h(namespaceUri: String?, propName: String?): q.a_2? {
        val prefix = g(namespaceUri)
        if (prefix == null) {
            return null
        }
        return (store as HashMap<String?, q.a_2?>)[prefix + propName]
    }

    /**
     * True when owner is the descriptor itself or any ancestor reached through primary owns it.
     * The walk ends at the first null parent.
     */
    fun hasDescriptor(descriptor: ci.f1): Boolean {
        if ((owner as ci.f1?) != descriptor) {
            val parent = primary as SessionStateHolderInternals?
            if (if (parent != null) !parent.hasDescriptor(descriptor) else true) {
                return false
            }
        }
        return true
    }

    /**
     * Registers a namespace under a suggested prefix and returns the prefix it actually got,
     * always ending in a colon.
     */
    @Synchronized
    @Throws(ParseException::class)
    override fun j(namespaceUri: String?, suggestedPrefix: String?): String? {
        StaticHelpers.checkSchemaNamespace(namespaceUri)
        var prefix = suggestedPrefix
        if (prefix == null || prefix.length == 0) {
            throw ParseException("Empty prefix", 4)
        }
        if (prefix[prefix.length - 1] != ':') {
            prefix = prefix + ":"
        }
        // The prefix without its colon must pass n.e_2.d, or the call throws a ParseException.
        if (!n.e_2.d(prefix.substring(0, prefix.length - 1))) {
            throw ParseException("The prefix is a bad XML name", 201)
        }
        val registeredPrefix = (primary as HashMap<String?, String?>)[namespaceUri]
        val registeredNamespace = (owner as HashMap<String?, String?>)[prefix]
        // A namespace that is already registered keeps its old prefix, and the suggested one is
        // ignored.
        if (registeredPrefix != null) {
            return registeredPrefix
        }
        // A prefix already taken by another namespace gets a counter suffix. For example, a taken
        // "dc:" tries "dc_1_:", then "dc_2_:", until one is free.
        if (registeredNamespace != null) {
            var candidate: String = prefix
            var counter = 1
            while ((owner as HashMap<String?, String?>).containsKey(candidate)) {
                candidate = prefix.substring(0, prefix.length - 1) + "_" + counter + "_:"
                counter++
            }
            prefix = candidate
        }
        (owner as HashMap<String?, String?>)[prefix] = namespaceUri
        (primary as HashMap<String?, String?>)[namespaceUri] = prefix
        return prefix
    }

    /**
     * Both namespaces must already be registered. The alias key must be new, and the actual
     * property must not itself be an alias, so aliases never chain.
     */
    @Synchronized
    @Throws(ParseException::class)
    fun registerAlias(aliasNs: String?, aliasProp: String?, actualNs: String?, actualProp: String?, aliasForm: p.a_2?) {
        StaticHelpers.checkSchemaNamespace(aliasNs)
        StaticHelpers.checkPropertyName(aliasProp)
        StaticHelpers.checkSchemaNamespace(actualNs)
        StaticHelpers.checkPropertyName(actualProp)
        // The alias takes options copied from aliasForm when one is given, and default options
        // otherwise.
        val options = if (aliasForm != null) p().a_2(i0.f_2.V(p().e_2(aliasForm.a), null).a) else p().a_2()
        // The Pattern in extra decides which names count as simple; a match in either name throws.
        if ((extra as Pattern).matcher(aliasProp).find() || (extra as Pattern).matcher(actualProp).find()) {
            throw ParseException("Alias and actual property names must be simple", 102)
        }
        val aliasPrefix = g(aliasNs)
        val actualPrefix = g(actualNs)
        if (aliasPrefix == null) {
            throw ParseException("Alias namespace is not registered", 101)
        }
        if (actualPrefix == null) {
            throw ParseException("Actual namespace is not registered", 101)
        }
        val aliasKey = aliasPrefix + aliasProp
        if ((store as HashMap<String?, q.a_2?>).containsKey(aliasKey)) {
            throw ParseException("Alias is already existing", 4)
        }
        if ((store as HashMap<String?, q.a_2?>).containsKey(actualPrefix + actualProp)) {
            throw ParseException("Actual property is already an alias, use the base property", 4)
        }
        // The stored entry records the actual namespace, its prefix, the property name and the
        // options, under the alias prefix plus property.
        val aliasInfo = n.o_2(actualNs, actualPrefix, actualProp, options)
        (store as HashMap<String?, q.a_2?>)[aliasKey] = aliasInfo
    }

    /**
     * Must run after registerStandardNamespaces, because registerAlias throws for any namespace
     * without a prefix. Running it twice throws on the first alias that already exists.
     */
    @Throws(ParseException::class)
    fun registerStandardAliases() {
        // orderedForm and altTextForm set flag groups on fresh options, and only the aliases
        // passed one of them carry it. Aliases passed null get default options.
        val orderedForm = p().a_2()
        orderedForm.e(1536, true)
        val altTextForm = p().a_2()
        altTextForm.e(7680, true)
        registerAlias("http://ns.adobe.com/xap/1.0/", "Author", "http://purl.org/dc/elements/1.1/", "creator", orderedForm)
        registerAlias("http://ns.adobe.com/xap/1.0/", "Authors", "http://purl.org/dc/elements/1.1/", "creator", null)
        registerAlias("http://ns.adobe.com/xap/1.0/", "Description", "http://purl.org/dc/elements/1.1/", "description", null)
        registerAlias("http://ns.adobe.com/xap/1.0/", "Format", "http://purl.org/dc/elements/1.1/", "format", null)
        registerAlias("http://ns.adobe.com/xap/1.0/", "Keywords", "http://purl.org/dc/elements/1.1/", "subject", null)
        registerAlias("http://ns.adobe.com/xap/1.0/", "Locale", "http://purl.org/dc/elements/1.1/", "language", null)
        registerAlias("http://ns.adobe.com/xap/1.0/", "Title", "http://purl.org/dc/elements/1.1/", "title", null)
        registerAlias("http://ns.adobe.com/xap/1.0/rights/", "Copyright", "http://purl.org/dc/elements/1.1/", "rights", null)
        registerAlias("http://ns.adobe.com/pdf/1.3/", "Author", "http://purl.org/dc/elements/1.1/", "creator", orderedForm)
        registerAlias("http://ns.adobe.com/pdf/1.3/", "BaseURL", "http://ns.adobe.com/xap/1.0/", "BaseURL", null)
        registerAlias("http://ns.adobe.com/pdf/1.3/", "CreationDate", "http://ns.adobe.com/xap/1.0/", "CreateDate", null)
        registerAlias("http://ns.adobe.com/pdf/1.3/", "Creator", "http://ns.adobe.com/xap/1.0/", "CreatorTool", null)
        registerAlias("http://ns.adobe.com/pdf/1.3/", "ModDate", "http://ns.adobe.com/xap/1.0/", "ModifyDate", null)
        registerAlias("http://ns.adobe.com/pdf/1.3/", "Subject", "http://purl.org/dc/elements/1.1/", "description", altTextForm)
        registerAlias("http://ns.adobe.com/pdf/1.3/", "Title", "http://purl.org/dc/elements/1.1/", "title", altTextForm)
        registerAlias("http://ns.adobe.com/photoshop/1.0/", "Author", "http://purl.org/dc/elements/1.1/", "creator", orderedForm)
        registerAlias("http://ns.adobe.com/photoshop/1.0/", "Caption", "http://purl.org/dc/elements/1.1/", "description", altTextForm)
        registerAlias("http://ns.adobe.com/photoshop/1.0/", "Copyright", "http://purl.org/dc/elements/1.1/", "rights", altTextForm)
        registerAlias("http://ns.adobe.com/photoshop/1.0/", "Keywords", "http://purl.org/dc/elements/1.1/", "subject", null)
        registerAlias("http://ns.adobe.com/photoshop/1.0/", "Marked", "http://ns.adobe.com/xap/1.0/rights/", "Marked", null)
        registerAlias("http://ns.adobe.com/photoshop/1.0/", "Title", "http://purl.org/dc/elements/1.1/", "title", altTextForm)
        registerAlias("http://ns.adobe.com/photoshop/1.0/", "WebStatement", "http://ns.adobe.com/xap/1.0/rights/", "WebStatement",
            null)
        registerAlias("http://ns.adobe.com/tiff/1.0/", "Artist", "http://purl.org/dc/elements/1.1/", "creator", orderedForm)
        registerAlias("http://ns.adobe.com/tiff/1.0/", "Copyright", "http://purl.org/dc/elements/1.1/", "rights", null)
        registerAlias("http://ns.adobe.com/tiff/1.0/", "DateTime", "http://ns.adobe.com/xap/1.0/", "ModifyDate", null)
        registerAlias("http://ns.adobe.com/exif/1.0/", "DateTimeDigitized", "http://ns.adobe.com/xap/1.0/", "CreateDate", null)
        registerAlias("http://ns.adobe.com/tiff/1.0/", "ImageDescription", "http://purl.org/dc/elements/1.1/", "description", null)
        registerAlias("http://ns.adobe.com/tiff/1.0/", "Software", "http://ns.adobe.com/xap/1.0/", "CreatorTool", null)
        registerAlias("http://ns.adobe.com/png/1.0/", "Author", "http://purl.org/dc/elements/1.1/", "creator", orderedForm)
        registerAlias("http://ns.adobe.com/png/1.0/", "Copyright", "http://purl.org/dc/elements/1.1/", "rights", altTextForm)
        registerAlias("http://ns.adobe.com/png/1.0/", "CreationTime", "http://ns.adobe.com/xap/1.0/", "CreateDate", null)
        registerAlias("http://ns.adobe.com/png/1.0/", "Description", "http://purl.org/dc/elements/1.1/", "description", altTextForm)
        registerAlias("http://ns.adobe.com/png/1.0/", "ModificationTime", "http://ns.adobe.com/xap/1.0/", "ModifyDate", null)
        registerAlias("http://ns.adobe.com/png/1.0/", "Software", "http://ns.adobe.com/xap/1.0/", "CreatorTool", null)
        registerAlias("http://ns.adobe.com/png/1.0/", "Title", "http://purl.org/dc/elements/1.1/", "title", altTextForm)
    }

    /**
     * Registers the standard namespaces under their usual prefixes. A second call returns the
     * existing prefixes and changes nothing.
     */
    @Throws(ParseException::class)
    fun registerStandardNamespaces() {
        j("http://www.w3.org/XML/1998/namespace", "xml")
        j("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf")
        j("http://purl.org/dc/elements/1.1/", "dc")
        j("http://iptc.org/std/Iptc4xmpCore/1.0/xmlns/", "Iptc4xmpCore")
        j("http://iptc.org/std/Iptc4xmpExt/2008-02-29/", "Iptc4xmpExt")
        j("http://ns.adobe.com/DICOM/", "DICOM")
        j("http://ns.useplus.org/ldf/xmp/1.0/", "plus")
        j("adobe:ns:meta/", "x")
        j("http://ns.adobe.com/iX/1.0/", "iX")
        j("http://ns.adobe.com/xap/1.0/", "xmp")
        j("http://ns.adobe.com/xap/1.0/rights/", "xmpRights")
        j("http://ns.adobe.com/xap/1.0/mm/", "xmpMM")
        j("http://ns.adobe.com/xap/1.0/bj/", "xmpBJ")
        j("http://ns.adobe.com/xmp/note/", "xmpNote")
        j("http://ns.adobe.com/pdf/1.3/", "pdf")
        j("http://ns.adobe.com/pdfx/1.3/", "pdfx")
        j("http://www.npes.org/pdfx/ns/id/", "pdfxid")
        j("http://www.aiim.org/pdfa/ns/schema#", "pdfaSchema")
        j("http://www.aiim.org/pdfa/ns/property#", "pdfaProperty")
        j("http://www.aiim.org/pdfa/ns/type#", "pdfaType")
        j("http://www.aiim.org/pdfa/ns/field#", "pdfaField")
        j("http://www.aiim.org/pdfa/ns/id/", "pdfaid")
        j("http://www.aiim.org/pdfa/ns/extension/", "pdfaExtension")
        j("http://ns.adobe.com/photoshop/1.0/", "photoshop")
        j("http://ns.adobe.com/album/1.0/", "album")
        j("http://ns.adobe.com/exif/1.0/", "exif")
        j("http://cipa.jp/exif/1.0/", "exifEX")
        j("http://ns.adobe.com/exif/1.0/aux/", "aux")
        j("http://ns.adobe.com/tiff/1.0/", "tiff")
        j("http://ns.adobe.com/png/1.0/", "png")
        j("http://ns.adobe.com/jpeg/1.0/", "jpeg")
        j("http://ns.adobe.com/jp2k/1.0/", "jp2k")
        j("http://ns.adobe.com/camera-raw-settings/1.0/", "crs")
        j("http://ns.adobe.com/StockPhoto/1.0/", "bmsp")
        j("http://ns.adobe.com/creatorAtom/1.0/", "creatorAtom")
        j("http://ns.adobe.com/asf/1.0/", "asf")
        j("http://ns.adobe.com/xmp/wav/1.0/", "wav")
        j("http://ns.adobe.com/bwf/bext/1.0/", "bext")
        j("http://ns.adobe.com/riff/info/", "riffinfo")
        j("http://ns.adobe.com/xmp/1.0/Script/", "xmpScript")
        j("http://ns.adobe.com/TransformXMP/", "txmp")
        j("http://ns.adobe.com/swf/1.0/", "swf")
        j("http://ns.adobe.com/ccv/1.0/", "ccv")
        j("http://ns.adobe.com/xmp/1.0/DynamicMedia/", "xmpDM")
        j("http://ns.adobe.com/xmp/transient/1.0/", "xmpx")
        j("http://ns.adobe.com/xap/1.0/t/", "xmpT")
        j("http://ns.adobe.com/xap/1.0/t/pg/", "xmpTPg")
        j("http://ns.adobe.com/xap/1.0/g/", "xmpG")
        j("http://ns.adobe.com/xap/1.0/g/img/", "xmpGImg")
        j("http://ns.adobe.com/xap/1.0/sType/Font#", "stFnt")
        j("http://ns.adobe.com/xap/1.0/sType/Dimensions#", "stDim")
        j("http://ns.adobe.com/xap/1.0/sType/ResourceEvent#", "stEvt")
        j("http://ns.adobe.com/xap/1.0/sType/ResourceRef#", "stRef")
        j("http://ns.adobe.com/xap/1.0/sType/Version#", "stVer")
        j("http://ns.adobe.com/xap/1.0/sType/Job#", "stJob")
        j("http://ns.adobe.com/xap/1.0/sType/ManifestItem#", "stMfs")
        j("http://ns.adobe.com/xmp/Identifier/qual/1.0/", "xmpidq")
    }

    /**
     * Returns null for a class id that the package does not hold. Otherwise it builds the class
     * data from the resolver, the proto, the data version and the source that the provider gives
     * for that id.
     */
    override fun o(classId: bj.b_2): oj.e_2? {
        val classProto = (extra as Map<*, *>)[classId] as wi.n_2?
        if (classProto == null) {
            return null
        }
        val source = (store as ej.m_2).invoke(classId) as ci.a1_2
        val resolver = primary as j4.b_2
        val dataVersion = owner as xi.a_2
        return oj.e_2(resolver, classProto, dataVersion, source)
    }

    /**
     * Returns store, which the select-clause constructor sets to null.
     */
    override fun p(): Function3<*, *, *, *>? {
        return store as Function3<*, *, *, *>?
    }

    /**
     * Returns extra, which the select-clause constructor fills from pk.n_2.h.
     */
    override fun q(): Function3<*, *, *, *>? {
        return extra as pk.n_2?
    }

    /**
     * Collects every alias whose key starts with the namespace's prefix. The trailing colon keeps
     * "xmp:" from matching "xmpRights:Marked". An unregistered namespace gives an empty array.
     */
    @Synchronized
    override fun s(aliasNs: String?): Array<q.a_2?> {
        val prefix = g(aliasNs)
        val result = ArrayList<q.a_2?>()
        if (prefix != null) {
            for (key in (store as HashMap<String, q.a_2?>).keys) {
                if (key.startsWith(prefix)) {
                    result.add(V(key))
                }
            }
        }
        return result.toTypedArray()
    }
}
