/*
 * Top-level helpers serving three areas: mapping Kotlin types to JVM types and internal names,
 * plus annotation and override lookups; Android view work such as elevation, circular reveal,
 * corner shapes and matching views along a path; and rendering, where vector images become cached
 * bitmaps and colors are blended in linear sRGB. Work flows along short chains: getCachedBitmap
 * calls loadVectorImage, then renderBitmap, which calls createRenderOptions. interpolateColor uses
 * the two sRGB transfer extensions, and mapTypeSignature calls computeInternalName.
 * findViewsByPath walks getVisibleChildren, and formatWithUsername joins createLinkText with
 * getDisplayName. State shared across calls lives in the mutable top-level color and resources
 * variables and in the ImageCache singleton.
 */
package app.ui.helpers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.core.view.ViewCompat
import app.plan.ui.ComposableCache
import app.plan.ui.RadioContent
import annotations.AnnotationDescriptor
import annotations.Annotations
import app.R
import app.channel.UserImpl
import app.contacts.Contact
import app.contacts.User
import app.imagecache.BitmapCache
import app.imagecache.ImageCache
import app.imagecache.RenderOptions
import app.paywall.AdminType
import app.paywall.EditorType
import app.paywall.GuestType
import app.paywall.MemberType
import app.paywall.OwnerType
import app.paywall.PendingType
import app.paywall.UserType
import app.paywall.ViewerType
import theme.Dimens
import app.theme.LocalDimens
import app.theme.highlightedBorderColor
import app.theme.highlightedTextColor
import app.theme.selectedBorderColor
import app.ui.AppServices
import app.ui.PaletteColors
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.builtins.FunctionTypesKt
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.builtins.SuspendFunctionTypesKt
import checker.ClassicTypeSystemUtils
import checker.SimpleClassicTypeSystemContext
import com.facebook.appevents.codeless.internal.PathComponent
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.Utility
import com.google.android.gms.tasks.Task
import com.google.common.base.MoreObjects
import com.seldezo.ui.SharedUtils
import common.CommonUtils
import common.MatchedView
import components.OverrideResolutionStrategy
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import entrypoint.FragmentContextFixEntryPoint
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import functions.Functions
import hilt.EntryPoints
import javacomponents.ErrorReporterImpl
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import okio.Buffer
import okio.ByteString
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap.PlatformMutabilityMapping
import reflect.ReflectClassUtil
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import reporting.ErrorReporter
import resolve.InlineClassesUtils
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import reveal.CircularRevealEvaluator
import circularreveal.CircularRevealProperty
import circularreveal.CircularRevealWidget
import reveal.RevealInfo
import com.google.android.material.shape.CornerTreatment
import support.InlineHelpers
import tasks.CompletionExecutors
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import typemapping.JvmType
import typemapping.JvmTypeFactoryImpl
import typemapping.TypeMappingConfiguration
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import rj.core.KotlinType
import rj.core.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import typeutil.TypeHelpers
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * -1 is the ARGB int 0xFFFFFFFF, opaque white; the black variables hold -16777216, which is
 * 0xFF000000, opaque black.
 */
public var defaultColorWhite: Int = -1

public var defaultColorBlack: Int = -16777216

public var secondaryColorBlack: Int = -16777216

public var secondaryColorWhite: Int = -1

/**
 * Starts null, so any reader has to handle the unset case.
 */
public var appResources: Resources? = null

/**
 * Returns an empty string unless the contact is initialized and an account is given; otherwise the
 * %username% placeholder in the localized, link-styled text is replaced by the account's display
 * name.
 */
public fun formatWithUsername(contact: Contact, account: User?, stringForContact: String): CharSequence {
    return if (contact.isInitialized && account != null) {
        createLinkText(stringForContact, "%username%", getDisplayName(account))
    } else {
        ""
    }
}

/**
 * Calls the findAnnotation belonging to Annotations itself, not the two-argument top-level
 * findAnnotation in this file.
 */
public fun hasAnnotationFor(annotations: Annotations, fqName: FqName): Boolean {
    return annotations.findAnnotation(fqName) != null
}

/**
 * Reads the set of flag values bound through the Hilt entry point; the set holds either no value
 * or exactly one.
 */
public fun isFragmentGetContextFixDisabled(context: Context): Boolean {
    val flags: Set<Boolean> = (EntryPoints.get(context, FragmentContextFixEntryPoint::class.java) as FragmentContextFixEntryPoint)
        .getDisableFragmentGetContextFixFlags()
    // Binding the flag twice yields a set of two and fails this state check.
    CommonUtils.checkState(
        flags.size <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once."
    )
    // With no binding the fix counts as disabled, so the result is true; otherwise the one bound
    // value is returned.
    if (flags.isEmpty()) {
        return true
    }
    return flags.iterator().next()
}

/**
 * Decoding and construction are each wrapped in runCatching, so any exception in either step
 * yields null rather than propagating.
 */
public fun parseVectorImage(data: ByteArray): StringVectorImage? {
    val contents: String? = runCatching { String(data, Charsets.UTF_8) }.getOrNull()

    return runCatching { StringVectorImage(contents) }.getOrNull()
}

public fun loadVectorImage(context: Context, resId: Int): ResourceVectorImage? {
    // Android never assigns resource id 0, so the lookup is skipped and null returned.
    if (resId == 0) {
        return null
    }
    // Any exception while building the image from the resource becomes a null result.
    return runCatching {
        val resources = context.resources
        ResourceVectorImage(resources, resId)
    }.getOrNull()
}

/**
 * Maps a Kotlin type to its JVM type; every mapped class type is also passed to [writeGenericType].
 */
public fun mapTypeSignature(
    type: KotlinType,
    mode: TypeMappingMode,
    writeGenericType: (KotlinType, Any, TypeMappingMode) -> Unit
): Any {
    // Both are fixed singletons; the configuration supplies common supertypes, error-type handling
    // and predefined internal names for the later branches.
    val factory = JvmTypeFactoryImpl.FACTORY
    val configuration = JvmTypeFactoryImpl.CONFIGURATION
    // A suspend function type is rewritten to the ordinary function type used at runtime, and that
    // type is mapped instead.
    if (FunctionTypesKt.isSuspendFunctionType(type)) {
        val functionType = SuspendFunctionTypesKt.transformSuspendFunctionToRuntimeFunctionType(type)
        return mapTypeSignature(functionType, mode, writeGenericType)
    }

    // Built-in types: primitives, primitive arrays and classes mapped to Java classes
    val constructorMarker = SimpleClassicTypeSystemContext.INSTANCE.typeConstructor(type)
    // Stays null unless the constructor is a class that is a primitive, a primitive array or a
    // Kotlin class with a Java mapping; a non-null value short-circuits all later branches.
    var builtInType: Any? = null
    if (ClassicTypeSystemUtils.isClassTypeConstructor(constructorMarker)) {
        val primitiveType = ClassicTypeSystemUtils.getPrimitiveType(constructorMarker)
        if (primitiveType != null) {
            builtInType = factory.createPrimitiveType(primitiveType)
            // A nullable primitive, or one carrying the enhanced-nullability annotation, cannot be
            // a JVM primitive, so Int? becomes the boxed java/lang/Integer type.
            val isNullable = ClassicTypeSystemUtils.isNullableType(type) ||
                ClassicTypeSystemUtils.hasAnnotation(type, JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
            if (isNullable) {
                builtInType = factory.boxType(builtInType)
            }
        } else {
            val arrayType = ClassicTypeSystemUtils.getPrimitiveArrayType(constructorMarker)
            if (arrayType != null) {
                // The array descriptor is "[" plus the primitive's descriptor, for example
                // IntArray gives "[I".
                val jvmPrimitiveType = JvmPrimitiveType.get(arrayType)
                builtInType = JvmTypeFactoryImpl.createFromString("[" + jvmPrimitiveType.desc)
            } else if (ClassicTypeSystemUtils.isUnderKotlinPackage(constructorMarker)) {
                // A class under the kotlin package is mapped to its Java class id, for example
                // kotlin.String to java/lang/String; classes with no Java counterpart leave
                // builtInType null.
                val fqName = ClassicTypeSystemUtils.getClassFqNameUnsafe(constructorMarker)!!
                val classId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqName)
                if (classId != null) {
                    // When the mode keeps Kotlin collection types, a Java class that appears in
                    // the read-only/mutable mapping is not taken here and falls through to the
                    // class-descriptor branch below.
                    val isMutabilityMapped = !mode.kotlinCollectionsToJavaCollections &&
                        JavaToKotlinClassMap.INSTANCE.mutabilityMappings.any { (it as PlatformMutabilityMapping).javaClass == classId }
                    if (!isMutabilityMapped) {
                        builtInType = factory.createObjectType(JvmClassName.internalNameByClassId(classId))
                    }
                }
            }
        }
    }
    if (builtInType != null) {
        // Boxing is applied to every built-in result when the mode asks for it, not only to
        // nullable primitives.
        if (mode.needPrimitiveBoxing) {
            builtInType = factory.boxType(builtInType as JvmType)
        }
        // Built-in results are also reported to the callback before returning.
        writeGenericType(type, builtInType, mode)
        return builtInType
    }

    val constructor = type.constructor
    if (constructor is IntersectionTypeConstructor) {
        // An intersection type maps as its alternative type if present, else as the common
        // supertype of its members, with all type arguments replaced by star projections.
        val intersectionType = constructor.alternativeType ?: configuration.commonSupertype(constructor.supertypes)
        return mapTypeSignature(
            TypeUtilsKt.replaceArgumentsWithStarProjections(intersectionType),
            mode,
            writeGenericType
        )
    }
    // A constructor without a declaration descriptor cannot be mapped and throws.
    val descriptor = constructor.declarationDescriptor
        ?: throw UnsupportedOperationException("no descriptor for type constructor of $type")
    // Error types map to the fixed name error/NonExistentClass and are handed to the
    // configuration; the writeGenericType callback is not called for them.
    if (ErrorUtils.isError(descriptor)) {
        val errorType = factory.createObjectType("error/NonExistentClass")
        configuration.processErrorType(type, descriptor as ClassDescriptor)
        return errorType
    }
    val isClass = descriptor is ClassDescriptor
    val forAnnotationParameter = mode.isForAnnotationParameter
    // Arrays need exactly one type argument, otherwise the mapping throws.
    if (isClass && KotlinBuiltIns.isArray(type)) {
        if (type.arguments.size != 1) {
            throw UnsupportedOperationException("arrays must have one type argument")
        }
        val argument = type.arguments[0]
        val argumentType = argument.type
        // An in-projected element such as Array<in String> has no usable element type, so it maps
        // to [Ljava/lang/Object;.
        val elementType: Any = if (argument.projectionKind == Variance.IN_VARIANCE) {
            factory.createObjectType("java/lang/Object")
        } else {
            val variance = argument.projectionKind
            // For annotation parameters the element keeps the caller's mode; elsewhere the mode is
            // adjusted for a generic argument with the projection's variance.
            val elementMode: TypeMappingMode = if (!forAnnotationParameter) {
                mode.toGenericArgumentMode(variance, false)
            } else {
                mode
            }
            mapTypeSignature(argumentType, elementMode, writeGenericType)
        }
        // The array type is built from the element's descriptor string with a leading "[".
        return JvmTypeFactoryImpl.createFromString("[" + JvmTypeFactoryImpl.toString(elementType as JvmType))
    }
    if (isClass) {
        // Inline classes are replaced by their expanded underlying type when the mode does not
        // require the wrapper; if expansion returns null the class itself is mapped below.
        if (InlineClassesUtils.isInlineClass(descriptor) && !mode.needInlineClassWrapping) {
            val expandedType = TypeHelpers.computeExpandedTypeInner(type, HashSet<Any>()) as KotlinType?
            if (expandedType != null) {
                return mapTypeSignature(expandedType, mode.wrapInlineClassesMode(), writeGenericType)
            }
        }
        if (forAnnotationParameter) {
            val annotationClass = descriptor as ClassDescriptor
            // A KClass used as an annotation parameter maps to java.lang.Class, matching how the
            // JVM stores class literals in annotations.
            if (DescriptorUtils.getFqName(annotationClass) == FqNames.kClass) {
                val classType = factory.javaLangClassType
                writeGenericType(type, classType, mode)
                return classType
            }
        }
        var classDescriptor = descriptor as ClassDescriptor
        // An enum entry maps to its enclosing enum class, so every entry shares the enum's JVM
        // type.
        if (classDescriptor.kind == ClassKind.ENUM_ENTRY) {
            classDescriptor = classDescriptor.containingDeclaration as ClassDescriptor
        }
        // The internal name comes from the original descriptor, not a substituted copy, and the
        // result is reported to the callback.
        val objectType = factory.createObjectType(computeInternalName(classDescriptor.original, configuration))
        writeGenericType(type, objectType, mode)
        return objectType
    }
    if (descriptor is TypeParameterDescriptor) {
        // A type parameter maps as its representative upper bound, made nullable when the use is
        // marked nullable; DO_NOTHING_3 keeps the bound's type from being reported to
        // writeGenericType.
        val upperBound = TypeUtilsKt.getRepresentativeUpperBound(descriptor)
        return mapTypeSignature(
            if (type.isMarkedNullable) TypeUtils.makeNullableAsSpecified(upperBound, true) else upperBound,
            mode,
            Functions.DO_NOTHING_3
        )
    }
    // Type aliases are expanded only when the mode enables it; any other descriptor kind throws.
    if (descriptor !is TypeAliasDescriptor || !mode.mapTypeAliases) {
        throw UnsupportedOperationException("Unknown type $type")
    }
    return mapTypeSignature(descriptor.expandedType, mode, writeGenericType)
}

/**
 * The receiver is the starting maximum, so with no arguments the receiver is returned; Math.max
 * returns NaN when either operand is NaN, so one NaN makes the result NaN.
 */
public fun Float.max(vararg floats: Float): Float {
    var max = this
    for (f in floats) {
        max = Math.max(max, f)
    }
    return max
}

/**
 * The receiver must be as long as the argument or one character longer; any other length
 * difference throws.
 */
public fun String.interleave(characters: String): String {
    val diff: Int = length - characters.length
    if (diff < 0 || diff > 1) {
        throw IllegalArgumentException("Invalid input received")
    }

    val interleavedString = StringBuilder(length + characters.length)
    for (i in indices) {
        interleavedString.append(get(i))
        // Characters alternate starting with the receiver, so "abc".interleave("12") gives "a1b2c"
        // and "ab".interleave("12") gives "a1b2".
        if (characters.length > i) {
            interleavedString.append(characters[i])
        }
    }
    return interleavedString.toString()
}

/**
 * The receiver is the starting minimum; as with max, any NaN argument makes the result NaN.
 */
public fun Float.min(vararg floats: Float): Float {
    var min: Float = this
    for (f: Float in floats) {
        min = Math.min(min, f)
    }
    return min
}

/**
 * Override generation reports each resulting member through the strategy into result; the
 * LinkedHashSet keeps them in the order they are reported and drops duplicates.
 */
public fun resolveOverrides(
    name: Name,
    membersFromSupertypes: Collection<*>,
    membersFromCurrent: Collection<*>?,
    classDescriptor: ClassDescriptor,
    errorReporter: ErrorReporter,
    overridingUtil: OverridingUtil,
    isStaticContext: Boolean
): LinkedHashSet<Any?> {
    val result: LinkedHashSet<Any?> = LinkedHashSet()
    // Both collections are cast unchecked, so their elements must be CallableMemberDescriptor
    // instances.
    overridingUtil.generateOverridesInFunctionGroup(
        name,
        membersFromSupertypes as Collection<kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor>,
        membersFromCurrent as Collection<kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor>,
        classDescriptor,
        OverrideResolutionStrategy(errorReporter, result, isStaticContext)
    )
    return result
}

/**
 * Non-static variant: passes false as the static-context flag.
 */
public fun resolveOverridesForNonStaticMembers(
    name: Name,
    membersFromSupertypes: java.util.AbstractCollection<*>,
    membersFromCurrent: Collection<*>?,
    classDescriptor: ClassDescriptor,
    errorReporter: ErrorReporter,
    overridingUtil: OverridingUtil
): LinkedHashSet<Any?> {
    return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false)
}

/**
 * Static variant for lazy Java classes: passes true as the static-context flag.
 */
public fun resolveOverridesForStaticMembers(
    name: Name,
    membersFromSupertypes: Collection<*>,
    membersFromCurrent: java.util.AbstractCollection<*>?,
    classDescriptor: LazyJavaClassDescriptor,
    errorReporter: ErrorReporterImpl,
    overridingUtil: OverridingUtil
): LinkedHashSet<Any?> {
    return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true)
}

/**
 * Only a MaterialShapeDrawable background receives the elevation; with any other background, or
 * none, nothing happens.
 */
public fun ViewGroup.elevation(elevation: Float) {
    val background = this.background
    if (background is MaterialShapeDrawable) {
        background.setElevation(elevation)
    }
}

// Sums the elevations of all ancestor views and applies it to the drawable when an elevation overlay is used
public fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
    if (drawable.isElevationOverlayEnabled) {
        var parent = view.parent
        var elevation = 0f
        // The walk adds every ancestor's elevation and stops at the first parent that is not a
        // View, which is the root of the hierarchy.
        while (parent is View) {
            elevation += ViewCompat.getElevation(parent)
            parent = parent.parent
        }
        // The drawable updates its Z only when the summed elevation actually changed.
        drawable.parentAbsoluteElevation = elevation
    }
}

/**
 * Recomputes the ancestor elevation sum for this group's own background, only when it is a
 * MaterialShapeDrawable.
 */
public fun ViewGroup.refreshElevation() {
    val background = this.background
    if (background is MaterialShapeDrawable) {
        setParentAbsoluteElevation(this, background)
    }
}

/**
 * Owners and admins get the theme's highlighted text color; every other listed type gets a palette
 * color chosen by whether the theme is light.
 */
@Composable
public fun UserType.resolveTextColor(): Color {
    return when (this) {
        OwnerType, AdminType -> MaterialTheme.colors.highlightedTextColor
        MemberType, EditorType, ViewerType, PendingType, GuestType ->
            if (MaterialTheme.colors.isLight) {
                colorResource(PaletteColors.K100)
            } else {
                colorResource(PaletteColors.K20)
            }
        else -> throw NoWhenBranchMatchedException()
    }
}

@Composable
public fun UserType.createActionLambda(lightMode: Boolean, onClick: () -> Unit): ComposableLambda {
    return when (this) {
        // Owners and admins get a shared cached lambda, the icon one in light mode and the empty
        // one otherwise; onClick is not used for them.
        OwnerType, AdminType -> if (lightMode) {
            ComposableCache.iconLambda
        } else {
            ComposableCache.emptyLambda
        }
        // Other types get a new composable lambda that renders RadioContent and forwards taps to
        // onClick.
        ViewerType, EditorType, MemberType, PendingType, GuestType ->
            composableLambda(currentComposer, 1963154573, true, RadioContent(lightMode, object : nh.a_2<Unit> { override fun invoke() = onClick() }, 1))
        else -> throw NoWhenBranchMatchedException()
    }
}

@Composable
public fun UserType.getContainerColorStroke(selected: Boolean): BorderStroke? {
    return when (this) {
        // Owners and admins always get a medium-width highlighted border, whatever the selection
        // state.
        OwnerType, AdminType -> BorderStroke(
            currentDimens().medium,
            MaterialTheme.colors.highlightedBorderColor
        )
        ViewerType, EditorType, PendingType, MemberType, GuestType ->
            if (selected) {
                BorderStroke(
                    currentDimens().large,
                    MaterialTheme.colors.selectedBorderColor
                )
            } else {
                null
            }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Labels the output with the runtime class's simple name, so subclasses print their own name.
 */
public fun Any.toStringHelper(): MoreObjects.ToStringHelper {
    return MoreObjects.toStringHelper(this.javaClass.simpleName)
}

public fun Float.srgbToLinear(): Float {
    // Standard sRGB decoding: values up to 0.04045 are scaled linearly, the rest follow the 2.4
    // power curve; for example 0.5 becomes about 0.214.
    return if (this <= 0.04045f) this / 12.92f else Math.pow(
        ((this + 0.055f) / 1.055f).toDouble(),
        2.4000000953674316
    ).toFloat()
}

public fun Float.linearToSrgb(): Float {
    // Inverse of srgbToLinear: 0.4166... is 1/2.4 and the constants are 1.055 and 0.055 widened
    // from float; a linear 0.5 becomes about 0.735.
    return if (this <= 0.0031308f) this * 12.92f else
        (
                Math.pow(
                    this.toDouble(),
                    0.4166666567325592
                ) * 1.0549999475479126 - 0.054999999701976776
                ).toFloat()
}

public suspend fun <T> Task<T>.await(): T {
    // An already finished task returns or throws at once without suspending: its exception first,
    // then cancellation, then the result.
    if (isComplete) {
        val exception = exception
        if (exception != null) throw exception
        if (isCanceled) throw CancellationException("Task " + this + " was cancelled normally.")
        return result
    }

    // Otherwise the coroutine suspends until the task's completion listener runs, and the listener
    // decides the outcome in the same order as the fast path.
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(CompletionExecutors.DIRECT) { completed ->
            val exception = completed.exception
            if (exception != null) {
                continuation.resumeWithException(exception)
            } else if (completed.isCanceled) {
                // Cancelling the continuation makes the awaiting caller receive a
                // CancellationException.
                continuation.cancel()
            } else {
                continuation.resume(completed.result)
            }
        }
    }
}

// Writes one trie node for the byte strings in [fromIndex, toIndex) and recurses into its children
public fun writeTrieRecursive(
    nodeOffset: Long,
    node: Buffer,
    byteStringOffset: Int,
    byteStrings: ArrayList<ByteString>,
    fromIndex: Int,
    toIndex: Int,
    indexes: ArrayList<Int>
) {
    // Each node is written as 32-bit ints, and positions are counted in ints (buffer bytes / 4). A
    // select node holds the choice count, the prefix index, one byte per choice and then one entry
    // per choice. A scan node holds the negated byte count, the prefix index, the bytes and then
    // one entry. Each entry is a result index or a negated child offset.
    var byteOffset = byteStringOffset
    var from = fromIndex
    // The range must be non-empty and no string may be shorter than the current offset; each
    // violation throws.
    if (from >= toIndex) {
        throw IllegalArgumentException("Failed requirement.")
    }
    for (i in from until toIndex) {
        if (byteStrings[i].size < byteOffset) {
            throw IllegalArgumentException("Failed requirement.")
        }
    }
    var fromString = byteStrings[from]
    val toString = byteStrings[toIndex - 1]
    val prefixIndex: Int
    // A string that ends exactly at this offset is a prefix of the rest of the range; its index
    // becomes the node's prefix index and it is skipped, otherwise the prefix index is -1.
    if (byteOffset == fromString.size) {
        prefixIndex = indexes[from]
        from++
        fromString = byteStrings[from]
    } else {
        prefixIndex = -1
    }
    // Differing first and last bytes at this offset mean the range splits here, which needs a
    // select node; matching bytes mean a shared run, which needs a scan node.
    if (fromString[byteOffset] != toString[byteOffset]) {
        // Select node: one branch per distinct byte at this offset
        var selectChoiceCount = 1
        // Distinct bytes are counted by comparing neighbours, so the byte strings must be sorted
        // for equal bytes to sit next to each other.
        for (i in from + 1 until toIndex) {
            if (byteStrings[i - 1][byteOffset] != byteStrings[i][byteOffset]) {
                selectChoiceCount++
            }
        }
        // Children start after this node: its 2 header ints, then one byte int and one entry int
        // per choice. For example, with a node that starts at position 0 and 3 choices, the
        // children begin at 0 + 2 + 6 = 8.
        val childNodesOffset = node.size / 4 + nodeOffset + 2 + selectChoiceCount * 2
        node.writeInt(selectChoiceCount)
        node.writeInt(prefixIndex)
        for (i in from until toIndex) {
            val rangeByte = byteStrings[i][byteOffset]
            if (i == from || rangeByte != byteStrings[i - 1][byteOffset]) {
                // Bytes are written unsigned, 0 to 255.
                node.writeInt(rangeByte.toInt() and 0xff)
            }
        }
        val childNodes = Buffer()
        var rangeStart = from
        while (rangeStart < toIndex) {
            val rangeByte = byteStrings[rangeStart][byteOffset]
            var rangeEnd = toIndex
            for (i in rangeStart + 1 until toIndex) {
                if (rangeByte != byteStrings[i][byteOffset]) {
                    rangeEnd = i
                    break
                }
            }
            // A choice that covers one string ending right after this byte is a leaf and stores
            // that string's index directly.
            if (rangeStart + 1 == rangeEnd && byteOffset + 1 == byteStrings[rangeStart].size) {
                node.writeInt(indexes[rangeStart])
            } else {
                // Otherwise the entry stores the negated position of the child node, which is
                // written into childNodes and appended after this node.
                node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                writeTrieRecursive(childNodesOffset, childNodes, byteOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
            }
            rangeStart = rangeEnd
        }
        node.writeAll(childNodes)
    } else {
        // Scan node: the common prefix of all byte strings in the range
        val min = Math.min(fromString.size, toString.size)
        var scanByteCount = 0
        var i = byteOffset
        while (i < min && fromString[i] == toString[i]) {
            scanByteCount++
            i++
        }
        // The child begins after 2 header ints, the scanned bytes and a single entry int.
        val childNodesOffset = node.size / 4 + nodeOffset + 2 + scanByteCount + 1L
        // The scan count is written negated so a reader can tell a scan node from a select node,
        // whose count is positive.
        node.writeInt(-scanByteCount)
        node.writeInt(prefixIndex)
        val end = scanByteCount + byteOffset
        while (byteOffset < end) {
            node.writeInt(fromString[byteOffset].toInt() and 0xff)
            byteOffset++
        }
        // With one string left, the scan must reach its end, and the node's entry is that string's
        // index.
        if (from + 1 == toIndex) {
            if (end != byteStrings[from].size) {
                throw IllegalStateException("Check failed.")
            }
            node.writeInt(indexes[from])
        } else {
            // With several strings left, the scan stops where they diverge, and the child node
            // continues from there.
            val childNodes = Buffer()
            node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
            writeTrieRecursive(childNodesOffset, childNodes, end, byteStrings, from, toIndex, indexes)
            node.writeAll(childNodes)
        }
    }
}

// Null sorts before any value
public fun <T : Comparable<T>> compareNullsFirst(first: T?, second: T?): Int {
    // The identity check makes two nulls compare as equal before either null branch runs.
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    return first.compareTo(second)
}

/**
 * A predefined name from the configuration wins; otherwise a top-level class in package a.b named
 * C gives "a/b/C", and a class D nested in C gives "a/b/C$D".
 */
public fun computeInternalName(klass: ClassDescriptor, typeMappingConfiguration: TypeMappingConfiguration): String {
    val predefinedName = typeMappingConfiguration.getPredefinedFullInternalNameForClass(klass)
    if (predefinedName != null) {
        return predefinedName
    }
    val container = klass.containingDeclaration
    var name: Name? = klass.name
    if (name != null) {
        // Special names, and a missing name, are replaced by SpecialNames.NO_NAME_PROVIDED before
        // the identifier is read.
        if (name.isSpecial) {
            name = SpecialNames.NO_NAME_PROVIDED
        }
    } else {
        name = SpecialNames.NO_NAME_PROVIDED
    }
    val identifier = name!!.identifier
    if (container is PackageFragmentDescriptor) {
        val fqName = container.fqName
        // Classes in the root package get no package prefix or slash.
        return if (!fqName.isRoot) fqName.asString().replace('.', '/') + "/" + identifier else identifier
    }
    // A class contained in anything other than a package or a class throws.
    val containerClass: ClassDescriptor = container as? ClassDescriptor
        ?: throw IllegalArgumentException("Unexpected container: $container for $klass")
    val containerInternalName = typeMappingConfiguration.getPredefinedInternalNameForClass(containerClass)
    // For nested classes, the container's predefined short name is preferred over computing the
    // container's full name recursively.
    return (containerInternalName ?: computeInternalName(containerClass, typeMappingConfiguration)) + "\$" + identifier
}

/**
 * Two animators run together: one animates the widget's reveal info toward the end circle, the
 * other is the platform circular reveal on the widget as a View.
 */
public fun createCircularReveal(widget: CircularRevealWidget, centerX: Float, centerY: Float, endRadius: Float): AnimatorSet {
    val revealAnimator = ObjectAnimator.ofObject(
        widget,
        CircularRevealProperty.REVEAL_INFO,
        CircularRevealEvaluator.CIRCULAR_REVEAL,
        RevealInfo(centerX, centerY, endRadius)
    )
    // The starting radius comes from the widget's current reveal info, so the caller must set it
    // before calling, or this throws.
    val revealInfo = widget.getRevealInfo()
        ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
    val startRadius = revealInfo.radius
    val circularRevealAnimator: Animator = ViewAnimationUtils.createCircularReveal(
        widget as View,
        centerX.toInt(),
        centerY.toInt(),
        startRadius,
        endRadius
    )
    val set = AnimatorSet()
    set.playTogether(revealAnimator, circularRevealAnimator)
    return set
}

/**
 * Only family 1 gives a cut corner; 0 and every other value give a rounded corner.
 */
public fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
    if (cornerFamily != 0) {
        if (cornerFamily != 1) {
            return RoundedCornerTreatment()
        }
        return CutCornerTreatment()
    }
    return RoundedCornerTreatment()
}

/**
 * Alpha is fully opaque at 255 and there is no outline; renderBitmap passes an empty RectF here
 * and reads its size after creating the drawables.
 */
public fun createRenderOptions(
    color: Int,
    color2: Int,
    color3: Int,
    color4: Int,
    color5: Int,
    color6: Int,
    bounds: RectF
): RenderOptions {
    val options = RenderOptions()
    options.color = color
    options.color2 = color2
    options.color3 = color3
    options.color4 = color4
    options.color5 = color5
    options.color6 = color6
    options.alpha = 255
    options.outlineWidth = 0.0f
    options.bounds = bounds
    return options
}

// Blends two ARGB colors in linear color space
public fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
    // Equal colors and fractions at or beyond 0 and 1 return an endpoint directly, so the fraction
    // is effectively clamped.
    if (startColor == endColor) {
        return startColor
    }
    if (fraction <= 0.0f) {
        return startColor
    }
    if (fraction >= 1.0f) {
        return endColor
    }
    // Alpha is taken as a plain 0 to 1 value, while red, green and blue are converted to linear
    // light so the blend is done in linear space.
    val startA = (startColor shr 24 and 0xff) / 255.0f
    val startR = ((startColor shr 16 and 0xff) / 255.0f).srgbToLinear()
    val startG = ((startColor shr 8 and 0xff) / 255.0f).srgbToLinear()
    val startB = ((startColor and 0xff) / 255.0f).srgbToLinear()
    val endR = ((endColor shr 16 and 0xff) / 255.0f).srgbToLinear()
    val endG = ((endColor shr 8 and 0xff) / 255.0f).srgbToLinear()
    val endB = ((endColor and 0xff) / 255.0f).srgbToLinear()
    // Each channel is blended with InlineHelpers.lerp using the fraction.
    val a = InlineHelpers.lerp((endColor shr 24 and 0xff) / 255.0f, startA, fraction, startA)
    val r = InlineHelpers.lerp(endR, startR, fraction, startR)
    val g = InlineHelpers.lerp(endG, startG, fraction, startG)
    val b = InlineHelpers.lerp(endB, startB, fraction, startB)
    // Blended channels go back to sRGB before scaling to 0 to 255, so a linear 0.5 yields about
    // 188 rather than 128.
    val red = r.linearToSrgb() * 255.0f
    val green = g.linearToSrgb() * 255.0f
    val blue = b.linearToSrgb() * 255.0f
    // The rounded channels are packed back into ARGB order: alpha in bits 24 to 31, red in 16 to
    // 23, green in 8 to 15 and blue in 0 to 7.
    val alphaBits = Math.round(a * 255.0f) shl 24
    val rgbBits = Math.round(red) shl 16 or alphaBits or (Math.round(green) shl 8)
    return Math.round(blue) or rgbBits
}

public fun findAnnotation(annotations: Annotations, fqName: FqName): AnnotationDescriptor? {
    // Linear scan that returns the first annotation whose fqName is equal, or null.
    return annotations.firstOrNull { (it as AnnotationDescriptor).fqName == fqName } as AnnotationDescriptor?
}

public fun Array<Annotation>.findReflectAnnotation(fqName: FqName): ReflectJavaAnnotation? {
    // Each Java annotation's class is converted to a class id and compared by its single fqName;
    // the first match is wrapped, else null.
    val annotation = firstOrNull {
        ReflectClassUtil.getClassId(it.annotationClass.java).asSingleFqName() == fqName
    }
    return if (annotation != null) ReflectJavaAnnotation(annotation) else null
}

// Collects the views under [view] that match [path], starting at path element [level]
public fun findViewsByPath(
    view: View?,
    path: List<PathComponent>,
    level: Int,
    index: Int,
    mapKey: String
): ArrayList<MatchedView> {
    // Each level appends its child index to the key, so a view at index 2 under key "root" gets
    // "root.2", and its first child gets "root.2.0".
    val viewMapKey = "$mapKey.$index"
    val result = ArrayList<MatchedView>()
    if (view == null) {
        return result
    }
    if (level < path.size) {
        val component = path[level]
        // A ".." component searches the parent's visible children at the next level; it never
        // descends from the current view.
        if (component.className == "..") {
            val parent = view.parent
            if (parent is ViewGroup) {
                val children = getVisibleChildren(parent)
                for (i in 0 until children.size) {
                    result.addAll(findViewsByPath(children[i], path, level + 1, i, viewMapKey))
                }
            }
            return result
        }
        val className = component.className
        // A "." component matches the current view itself and stops without descending.
        if (className == ".") {
            result.add(MatchedView(view, viewMapKey))
            return result
        }
        val componentIndex = component.index
        // Index -1 accepts any position; any other value must equal the view's index among visible
        // siblings.
        if (componentIndex != -1 && index != componentIndex) {
            return result
        }
        // A class name that differs from the view's canonical name can still match if it contains
        // "android." and its last dotted segment equals the view's simple name.
        if (view.javaClass.canonicalName != className) {
            if (!Regex(".*android\\..*").matches(className)) {
                return result
            }
            val parts = className.split(".")
            if (parts.isEmpty()) {
                return result
            }
            val simpleName = InlineHelpers.getFromEnd(1, parts) as String?
            if (view.javaClass.simpleName != simpleName) {
                return result
            }
        }
        // Bits in matchBitmask choose the extra checks: 1 for id, 2 for text, 8 for content
        // description, 16 for hint and 4 for tag.
        val matchBitmask = component.matchBitmask
        if (matchBitmask and 1 > 0) {
            if (component.id != view.id) {
                return result
            }
        }
        if (matchBitmask and 2 > 0) {
            val text = ViewHierarchy.getTextOfView(view)
            // Text, description, hint and tag each match when the component holds either the raw
            // value or the SHA-256 hash of the trimmed, lower-cased value.
            val textHash = Utility.sha256hash(Utility.normalizeString(text))
            if (component.text != text && component.text != textHash) {
                return result
            }
        }
        var tag = ""
        if (matchBitmask and 8 > 0) {
            val description = if (view.contentDescription == null) "" else view.contentDescription.toString()
            val descriptionHash = Utility.sha256hash(Utility.normalizeString(description))
            if (component.description != description && component.description != descriptionHash) {
                return result
            }
        }
        if (matchBitmask and 0x10 > 0) {
            val hint = ViewHierarchy.getHintOfView(view)
            val hintHash = Utility.sha256hash(Utility.normalizeString(hint))
            if (component.hint != hint && component.hint != hintHash) {
                return result
            }
        }
        if (matchBitmask and 4 > 0) {
            if (view.tag != null) {
                tag = view.tag.toString()
            }
            val tagHash = Utility.sha256hash(Utility.normalizeString(tag))
            if (component.tag != tag && component.tag != tagHash) {
                return result
            }
        }
        // Only a view at the last path level is added; views at earlier levels are passed through
        // to check their children.
        if (level == path.size - 1) {
            result.add(MatchedView(view, viewMapKey))
        }
    } else {
        // Past the end of the path every view is added, and the descent below keeps adding all of
        // its visible descendants.
        result.add(MatchedView(view, viewMapKey))
    }
    // Every matched or passed-through group is searched at the next level, with each child indexed
    // among the visible ones.
    if (view is ViewGroup) {
        val children = getVisibleChildren(view)
        for (i in 0 until children.size) {
            result.addAll(findViewsByPath(children[i], path, level + 1, i, viewMapKey))
        }
    }
    return result
}

public fun getVisibleChildren(group: ViewGroup): ArrayList<View> {
    val children = ArrayList<View>()
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        // INVISIBLE and GONE children are both left out, so indices in path matching count visible
        // children only.
        if (child.visibility == View.VISIBLE) {
            children.add(child)
        }
    }
    return children
}

public fun renderBitmap(
    color: Int,
    color2: Int,
    color3: Int,
    color4: Int,
    color5: Int,
    color6: Int,
    outlineColor: Int,
    outlineWidth: Float,
    size: Int,
    context: Context,
    image: VectorImage?
): Bitmap? {
    // With no image there is nothing to render and the result is null.
    if (image == null) {
        return null
    }
    val bounds = RectF()
    val options = createRenderOptions(color, color2, color3, color4, color5, color6, bounds)
    // The same options object is used for both drawables; the main drawable is created first, then
    // color and outline width are switched to the outline values before creating the outline
    // drawable.
    image.renderOptions = options
    val drawable = image.createDrawable()
    // The outline is rendered as a second drawable behind the main one
    val outlineDrawable = if (outlineColor != 0 && outlineWidth > 0.01f) {
        options.color = outlineColor
        options.outlineWidth = outlineWidth
        image.createDrawable()
    } else {
        null
    }
    val width = bounds.width()
    val height = bounds.height()
    val bitmapWidth: Int
    var bitmapHeight = size
    // A positive size scales the longer side to size and keeps the aspect ratio: bounds of 24x12
    // with size 48 give a 48x24 bitmap; unusable bounds give a square of size by size.
    if (size > 0) {
        if (width > 0.0f && height >= 0.0f) {
            val max = Math.max(width, height)
            val target = size.toFloat()
            bitmapWidth = (width * target / max).toInt()
            bitmapHeight = (height * target / max).toInt()
        } else {
            bitmapWidth = size
        }
    } else {
        // With size zero or negative, the bounds are treated as dp and converted to pixels for the
        // screen's density.
        val displayMetrics = context.resources.displayMetrics
        bitmapWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics).toInt()
        bitmapHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, displayMetrics).toInt()
    }
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The outline is drawn first, so the main drawable is painted over it.
    if (outlineDrawable != null) {
        outlineDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
        outlineDrawable.draw(canvas)
    }
    drawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
    drawable.draw(canvas)
    // Detaches the bitmap from the canvas before returning it.
    canvas.setBitmap(null)
    return bitmap
}

public fun coreIds(): List<String> {
    // Holds 49 ids: core_1 followed by core_3 through core_50.
    return listOf(
        "core_1", "core_3", "core_4", "core_5", "core_6", "core_7",
        "core_8", "core_9", "core_10", "core_11", "core_12", "core_13", "core_14", "core_15", "core_16",
        "core_17", "core_18", "core_19", "core_20", "core_21", "core_22", "core_23", "core_24", "core_25",
        "core_26", "core_27", "core_28", "core_29", "core_30", "core_31", "core_32", "core_33", "core_34",
        "core_35", "core_36", "core_37", "core_38", "core_39", "core_40", "core_41", "core_42", "core_43",
        "core_44", "core_45", "core_46", "core_47", "core_48", "core_49", "core_50"
    )
}

public fun plusIds(): List<String> {
    // Holds 49 ids: plus_1 followed by plus_3 through plus_50.
    return listOf(
        "plus_1", "plus_3", "plus_4", "plus_5", "plus_6", "plus_7",
        "plus_8", "plus_9", "plus_10", "plus_11", "plus_12", "plus_13", "plus_14", "plus_15", "plus_16",
        "plus_17", "plus_18", "plus_19", "plus_20", "plus_21", "plus_22", "plus_23", "plus_24", "plus_25",
        "plus_26", "plus_27", "plus_28", "plus_29", "plus_30", "plus_31", "plus_32", "plus_33", "plus_34",
        "plus_35", "plus_36", "plus_37", "plus_38", "plus_39", "plus_40", "plus_41", "plus_42", "plus_43",
        "plus_44", "plus_45", "plus_46", "plus_47", "plus_48", "plus_49", "plus_50"
    )
}

public fun getAnnotationParameterByName(name: Name, annotationClass: ClassDescriptor): ValueParameterDescriptor? {
    val constructors = annotationClass.constructors
    // Only a class with exactly one constructor is searched; any other count gives null.
    if (constructors.size != 1) {
        return null
    }
    for (parameter in constructors.iterator().next().valueParameters) {
        if (parameter.name == name) {
            return parameter
        }
    }
    return null
}

public fun Array<Annotation>.getReflectAnnotations(): ArrayList<ReflectJavaAnnotation> {
    // Every annotation is wrapped in order, with the list presized to the array length.
    val result = ArrayList<ReflectJavaAnnotation>(size)
    for (annotation in this) {
        result.add(ReflectJavaAnnotation(annotation))
    }
    return result
}

// Returns the rendered image from the cache, rendering and caching it on a miss; failed renders are cached as a placeholder
public fun getCachedBitmap(
    color: Int,
    color2: Int,
    color3: Int,
    color4: Int,
    color5: Int,
    color6: Int,
    outlineColor: Int,
    outlineWidth: Float,
    size: Int,
    context: Context,
    resId: Int
): Bitmap? {
    // Resource id 0 is never looked up or rendered, and gives null.
    if (resId == 0) {
        return null
    }
    val cache = ImageCache.cache
    // The key holds the id, main color, outline and size through BitmapCache.createKey, plus the
    // remaining five colors after "|", so images differing only in a secondary color get separate
    // entries.
    val key = "${BitmapCache.createKey(resId, color, outlineWidth, outlineColor, size)}|$color2|$color3|$color4|$color5|$color6"
    // Reads and writes of the map are synchronized on the map itself, while rendering happens
    // outside the lock.
    var bitmap: Bitmap? = synchronized(cache.bitmaps) {
        cache.bitmaps.get(key) as Bitmap?
    }
    if (bitmap == null) {
        bitmap = renderBitmap(
            color, color2, color3, color4, color5, color6, outlineColor, outlineWidth, size, context,
            loadVectorImage(context, resId)
        )
        // A failed render stores the shared 1x1 placeholder under the key, so later calls with the
        // same key skip rendering.
        if (bitmap == null) {
            bitmap = ImageCache.emptyBitmap
            if (bitmap == null) {
                var placeholder: Bitmap? = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                // Checked again under the cache lock so that concurrent first failures all end up
                // sharing one placeholder.
                synchronized(cache) {
                    if (ImageCache.emptyBitmap == null) {
                        ImageCache.emptyBitmap = placeholder
                    } else {
                        placeholder = ImageCache.emptyBitmap
                    }
                }
                bitmap = placeholder
            }
        }
        synchronized(cache.bitmaps) {
            cache.bitmaps.put(key, bitmap)
        }
    }
    // The placeholder is never returned; callers get null for a failed image whether it was just
    // rendered or came from the cache.
    return if (bitmap != ImageCache.emptyBitmap) bitmap else null
}

public fun getDisplayName(account: User): String {
    val provider = AppServices.displayNamesProvider
    // The provider's object is cast to ContactNameFormatter; a null name from the formatter
    // becomes an empty string.
    val formatter = provider.get() as app.ui.ContactNameFormatter
    return formatter.getDisplayName(account, false) ?: ""
}

@Composable
public fun currentDimens(): Dimens {
    return LocalDimens.current
}

/**
 * Only acts when account is null: a non-zero contact type returns fallback, and type 0 with a
 * non-empty name returns a new UserImpl; every other case, including any non-null account, returns
 * null.
 */
public fun resolveUser(contact: Contact, account: User?, fallback: User?): User? {
    if (account == null) {
        if (contact.type != 0) {
            return fallback
        }
        val name = contact.name
        if (name != null && name.length != 0) {
            return UserImpl(name)
        }
    }
    return null
}

public fun createLinkText(text: String, key: String, value: String): CharSequence {
    // Needs AppServices.appContext to be set, or this throws.
    val context = AppServices.appContext!!
    val languageManager = AppServices.languageManager
    val localizedText = languageManager.getString(text)
    val config = AppServices.config
    // The text is localized first; key inside it is then replaced by value, styled with the white
    // link style in dark theme and the black one otherwise; a null result becomes an empty string.
    val linkText = SharedUtils.formatLink(
        context,
        localizedText,
        key,
        value,
        if (config.getThemeMode().value.isDarkTheme()) R.style.TextStyle_White_Link else R.style.TextStyle_Black_Link
    )
    return linkText ?: ""
}

@Composable
public fun UserType.resolveSize(): Dp {
    return when (this) {
        // Owners and admins get the small dimension; every other listed type gets medium.
        OwnerType, AdminType -> currentDimens().small
        ViewerType, EditorType, PendingType, MemberType, GuestType -> currentDimens().medium
        else -> throw NoWhenBranchMatchedException()
    }
}

/** A view's text as the path matching hashes it: trimmed and in lower case. */
private fun Utility.normalizeString(text: String): String = text.trim().lowercase()
