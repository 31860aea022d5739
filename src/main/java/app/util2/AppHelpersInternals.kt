package app.util2

// Library-internal helpers that the decompiler's renamer put into AppHelpers' companion: the type
// rewriting of the Kotlin reflection descriptors (replaceArguments, replaceAnnotations and
// replaceArgumentsOrKeep, over ErrorType's typeConstructor, errorScope, errorKind, markedNullable
// and formatArgs, kotlin.reflect.jvm.internal.impl's TypeProjection and Annotations, and
// sidesheet.a_2.O), the model cache of the analytics SDK (refreshCachedFile, whose download
// callback is a text2.a_2 kind that no file holds) and a component factory over app.deps.Dependencies
// and Lookups.bind (createComponent). Nothing in the tree calls them. They are kept apart so that
// AppHelpers' own helpers compile without those internals; this file stays out of the build until
// those internals exist.

import app.annotations.Annotations
import app.annotations.AnnotationsImpl
import app.annotations.Empty
import app.components.ComponentImpl
import app.deps.Dependencies
import app.download.FileDownloadTask
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import app.lookup.Lookups
import app.models.CacheDir
import app.models.RulesConfig
import app.typeutil.Types
import app.types.FlexibleType
import rj.core.KotlinType
import rj.core.SimpleType
import rj.core.TypeAttributes
import java.io.File
import java.util.ArrayList

object AppHelpersInternals {

    @JvmStatic
    fun replaceArguments(
        type: SimpleType,
        newArguments: List<*>,
        newAttributes: TypeAttributes
    ): SimpleType {
        // Nothing changes, so the same instance is kept.
        if (newArguments.isEmpty() && newAttributes === type.getAttributes()) return type
        if (newArguments.isEmpty()) return type.replaceAttributes(newAttributes)

        return if (type is ErrorType) {
            val formatArgs = type.formatArgs
            // The array is copied so the new type shares no formatArgs array with the old one.
            ErrorType(
                type.typeConstructor, type.errorScope, type.errorKind,
                newArguments, type.markedNullable, formatArgs.copyOf()
            )
        } else {
            Types.simpleType(
                newArguments, newAttributes,
                type.getConstructor(), type.getMemberScope(), type.isMarkedNullable()
            )
        }
    }

    // Bit 2 of i takes the annotations from the type itself.
    @JvmStatic
    fun replaceAnnotations(
        type: KotlinType,
        newArguments: List<*>,
        newAnnotations: Annotations?,
        i: Int
    ): KotlinType {
        var annotations = newAnnotations
        if (i and 2 != 0) {
            annotations = type.getAnnotations()
        }
        // Throws when bit 2 is clear and newAnnotations is null.
        annotations!!
        // The type is rebuilt only for a non-empty argument list that is a different instance,
        // or for annotations that differ by identity. Otherwise the same instance is returned.
        if (newArguments.isNotEmpty() && newArguments !== type.getArguments() ||
            annotations !== type.getAnnotations()) {
            val newAttributes =
                if (annotations is AnnotationsImpl && annotations.isEmpty()) Empty.INSTANCE
                else annotations

            val combinedAttrs = com.google.android.material.sidesheet.a_2.O(
                type.getAttributes(), newAttributes
            )

            // A flexible type gets both bounds rewritten with the same arguments and
            // attributes.
            return when (val unwrapped = type.unwrap()) {
                is FlexibleType ->
                    Types.flexible(
                        replaceArguments(unwrapped.lowerBound, newArguments, combinedAttrs),
                        replaceArguments(unwrapped.upperBound, newArguments, combinedAttrs)
                    )
                is SimpleType ->
                    replaceArguments(unwrapped, newArguments, combinedAttrs)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return type
    }

    @JvmStatic
    fun replaceArgumentsOrKeep(
        type: SimpleType,
        arguments: List<*>?,
        attributes: TypeAttributes?,
        flags: Int
    ): SimpleType {
        // Bit 1 keeps the type's own arguments and bit 2 its attributes. A cleared bit
        // requires the matching parameter to be non-null.
        return replaceArguments(
            type,
            if (flags and 1 != 0) type.getArguments() else arguments!!,
            if (flags and 2 != 0) type.getAttributes() else attributes!!
        )
    }

    // Removes cached files of older versions, then loads the current one or downloads it.
    @JvmStatic
    fun refreshCachedFile(config: RulesConfig, handler: ArrayList<*>) {
        // A missing or empty cache directory skips the cleanup. An existing file of the
        // current version is then used without downloading.
        CacheDir.directory()?.listFiles()?.takeIf { it.isNotEmpty() }?.let {
            val currentValidSignature = "${config.useCase}_${config.versionId}"
            // Matching is by prefix. With use case "x" and version 3, "x_2" is deleted while
            // "x_3" and "x_30" are kept. Any other name starting with "x" is also deleted.
            it.forEach { file ->
                if (file.name.startsWith(config.useCase)
                    && !file.name.startsWith(currentValidSignature)) file.delete()
            }
        }

        val signature = "${config.useCase}_${config.versionId}"
        val callbacks = androidx.compose.foundation.text2.a_2(handler, 25)
        val file = File(CacheDir.directory(), signature)
        if (file.exists()) {
            callbacks.d(file)
        } else {
            FileDownloadTask(config.assetUri, file, callbacks).execute()
        }
    }

    @JvmStatic
    fun createComponent(dependencies: Dependencies?): ComponentImpl = ComponentImpl().apply {
        delegate = Lookups.bind(this, this, dependencies)
    }
}
