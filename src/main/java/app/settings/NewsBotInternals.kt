package app.settings

// Library internals that the decompiler's renamer folded into NewsBot: the deserialization
// components of Kotlin reflection (storage manager, module descriptor, class data finder,
// annotation and constant loaders, type checker and enum entries support) with their class
// factory (createClass) and class lookup (findClass). Nothing in the tree calls them. They are
// kept apart, unchanged and under NewsBot's field names, so that the news bot compiles without
// them; this file stays out of the build until those internals (qj, ci, oj, c9, ei, sj, j4, yi,
// bj, f0, com.seldezo.ui.DescriptorContext, ...) exist.

import com.seldezo.ui.DescriptorContext
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

class NewsBotInternals {
    val logger: Any?
    val languageManager: Any?
    val config: Any?
    val storage: Any?
    val powerManager: Any?
    val networkEnvironmentProvider: Any?
    val analyticsProvider: Any?
    val messageImageLoaderProvider: Any?
    val customizationsProvider: Any?
    val upsellTagManagerProvider: Any?
    val contactManagerProvider: Any?
    val httpClientFactory: Any?
    val historyProvider: Any?
    val recentsProvider: Any?
    val accountsProvider: Any?
    val newsChannel: Any?
    val newsEntry: Any?

    var conversation: Any?
    var newsBotInstance: Any? = null
    var newsScope: Any? = null

    constructor(
        storageManager: qj.w_2,
        moduleDescriptor: ci.g0_2,
        classData: oj.f_2?,
        annotations: oj.b_2?,
        packageFragments: ci.q0_2?,
        errors: oj.n_2?,
        flexibleTypes: oj.o_2?,
        fictitiousClassDescriptorFactories: Iterable<*>,
        notFoundClasses: c9.y0_2?,
        additionalClassPartsProvider: ei.b_2,
        platformDependentDeclarationFilter: ei.d_2,
        extensionRegistryLite: ExtensionRegistryLite,
        kotlinTypeChecker: sj.m_2,
        metadataSource: io.michaelrocks.libphonenumber.android.metadata.source.a_2?,
        typeAttributeTranslators: List<*>,
        enumEntriesDeserializationSupport: oj.m_2
    ) {
        logger = storageManager
        languageManager = moduleDescriptor
        config = oj.k.c
        storage = classData
        powerManager = annotations
        networkEnvironmentProvider = packageFragments
        analyticsProvider = oj.k.g
        customizationsProvider = errors
        upsellTagManagerProvider = kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker.DO_NOTHING.requiresPosition
        contactManagerProvider = flexibleTypes
        recentsProvider = fictitiousClassDescriptorFactories
        accountsProvider = notFoundClasses
        messageImageLoaderProvider = oj.i.a
        httpClientFactory = additionalClassPartsProvider
        historyProvider = platformDependentDeclarationFilter
        newsBotInstance = extensionRegistryLite
        newsChannel = kotlinTypeChecker
        newsEntry = typeAttributeTranslators
        newsScope = enumEntriesDeserializationSupport
        // Runs after every field is set, so it receives a fully assigned instance.
        conversation = oj.h(this)
    }

    // Bits of defaults select the built-in type checker and enum entries support.
    constructor(
        storageManager: qj.w_2,
        moduleDescriptor: ci.g0_2,
        classData: io.michaelrocks.libphonenumber.android.metadata.source.a_2?,
        annotations: j4.b_2?,
        packageFragments: ci.q0_2?,
        fictitiousClassDescriptorFactories: Iterable<*>,
        notFoundClasses: c9.y0_2?,
        additionalClassPartsProvider: ei.b_2,
        platformDependentDeclarationFilter: ei.d_2,
        extensionRegistryLite: ExtensionRegistryLite,
        kotlinTypeChecker: sj.n_2?,
        metadataSource: io.michaelrocks.libphonenumber.android.metadata.source.a_2?,
        enumEntriesDeserializationSupport: oj.k?,
        defaults: Int
    ) : this(
        storageManager,
        moduleDescriptor,
        classData,
        annotations,
        packageFragments,
        oj.n_2.a,
        oj.k.e,
        fictitiousClassDescriptorFactories,
        notFoundClasses,
        additionalClassPartsProvider,
        platformDependentDeclarationFilter,
        extensionRegistryLite,
        if ((defaults and 0x10000) != 0) sj.l.b else kotlinTypeChecker!!,
        metadataSource,
        f0.w_2.H(rj.m_2.a),
        if ((defaults and 0x80000) != 0) oj.k.d else enumEntriesDeserializationSupport!!
    )

    fun createClass(
        descriptor: ci.m0_2,
        nameResolver: yi.e_2,
        typeTable: yi.f_2?,
        requirementTable: yi.g?,
        metadataVersion: yi.a_2,
        source: ui.s_2?
    ): DescriptorContext {
        return DescriptorContext(this, nameResolver, descriptor, typeTable, requirementTable, metadataVersion, source, null, emptyList())
    }

    fun findClass(classId: bj.b_2): ci.f_2? {
        return (conversation as oj.h).a(classId, null)
    }
}
