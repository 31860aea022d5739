/*
 * Gathers static helpers for unrelated parts of the app: collecting flows under a lifecycle or
 * scope, building XMP and JSON path strings, parsing a rules config from JSON, picking message
 * status icon names, computing a JVM erasure for Kotlin types, finding the binary class behind a
 * property or field, and saving event maps. @JvmStatic and @JvmField on the companion object let
 * Java call them directly on AppHelpers. The helpers hold no state beyond three nullable static
 * fields, and each takes everything it needs as arguments. Several methods only forward to another
 * under a second name. The two persist methods lock on the companion object, so they never run at
 * the same time.
 */
package app.util2

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.account2.PttKeyHandler
import app.binary.BinaryClassSource
import app.binary.JvmPackagePartSource
import app.binary.KotlinJvmBinaryClass
import app.callbacks.EventHandler
import app.channel.BufferedChannel
import app.channel.ChannelResult
import app.channels.BlockedChannel
import app.checks.NameChecks
import app.collect.ActivityCollectBlock
import app.collect.ConsumerCollectBlock
import app.collect.FragmentCollectBlock
import app.collect.TimedCollectBlock
import app.core.ConsumerAdapter
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.coroutines.UnsupportedTypeException
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import app.di.AppContexts
import app.events.EventsMap
import app.finder.KotlinClassFinder
import app.flow.BlockFlow
import app.flow.Flow
import app.flow.FlowCollector
import app.flow.FlowOperators
import app.guard.AppLogGuard
import app.io.ByteString
import app.lookup.Lookups
import app.metadata.JvmMetadataVersion
import app.models.ModelManager
import app.models.RulesConfig
import app.names.ClassId
import app.names.FqName
import app.names.Name
import app.options.Options
import app.params.TypeParameterDescriptor
import app.protos.ConnectionWorkContinuation
import app.protos.ProtoClassKind
import app.reflect.KTypeImpl
import app.scopes.CoroutineScopeHolder
import app.serialization.ClassContainer
import app.serialization.PackageContainer
import app.serialization.ProtoContainer
import app.typeutil.Types
import rj.core.KotlinType
import rj.core.SimpleType
import app.types.TypeUsage
import app.photo.ImageUtils
import app.xmp.RealTypeMapperKt
import xmppath.PathSegment
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import metadata.version.SortableRequirements
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import extensions.launchCollectForFragment as collectWhileViewStarted
import flow.launchCollectForActivity as collectWhileStarted

abstract class AppHelpers {

    abstract fun onError(error: String)

    companion object {

        /** The handler of the device's PTT keys, chosen when the app starts; null before. */
        @JvmField
        var store: PttKeyHandler? = null

        /** Collects the flow into the collector while the activity is at least started. */
        @JvmStatic
        fun <T> launchCollectForActivity(activity: LifecycleOwner, flow: kotlinx.coroutines.flow.Flow<T>, collector: kotlinx.coroutines.flow.FlowCollector<T>): Job =
            collectWhileStarted(activity, flow, collector)

        /** The same collection, under the name that the history panel uses. */
        @JvmStatic
        fun <T> collectWhenStarted(activity: LifecycleOwner, flow: kotlinx.coroutines.flow.Flow<T>, collector: kotlinx.coroutines.flow.FlowCollector<T>): Job =
            collectWhileStarted(activity, flow, collector)

        /** Collects the flow into the collector while the fragment's view is at least started. */
        @JvmStatic
        fun <T> launchCollectForFragment(fragment: Fragment, flow: kotlinx.coroutines.flow.Flow<T>, collector: kotlinx.coroutines.flow.FlowCollector<T>): Job =
            fragment.collectWhileViewStarted(flow, collector)

        /** Collects the flow into the collector in the scope, until the flow ends or the scope is cancelled. */
        @JvmStatic
        fun <T> collectIn(flow: kotlinx.coroutines.flow.Flow<T>, scope: CoroutineScope, collector: kotlinx.coroutines.flow.FlowCollector<T>): Job =
            scope.launch { flow.collect(collector) }

        // A mutable static with no accessor logic; it stays null until something assigns it, so
        // readers must check for null.
        @JvmField
        var blockedChannel: BlockedChannel? = null

        // Like blockedChannel, this is a bare nullable static that is null until set.
        @JvmField
        var eventHandler: EventHandler? = null

        // Buffers the flow and then wraps it in a timed collect block, so the timeout applies to
        // the buffered source rather than to the raw flow.
        @JvmStatic
        fun withTimeout(flow: Flow<*>, timeout: Long, timeUnit: TimeUnit): BlockFlow {
            val source = FlowOperators.buffer(flow, -1)
            // TimedCollectBlock takes the time unit before the amount, which is the reverse of
            // this method's parameter order.
            return BlockFlow(TimedCollectBlock(source, null, timeUnit, timeout))
        }

        // The low bits of i replace arguments with defaults. Bit 1 forces fineGranularity to
        // false, bit 2 forces validateModel to false, and bit 4 drops extraContexts. For example,
        // i = 5 gives fineGranularity false, keeps validateModel as passed, and passes null
        // contexts.
        @JvmStatic
        fun createOptions(
            severity: TypeUsage,
            fineGranularity: Boolean,
            validateModel: Boolean,
            extraContexts: TypeParameterDescriptor?,
            i: Int
        ): Options {
            val finGran = if (i and 1 != 0) false else fineGranularity
            val valModel = if (i and 2 != 0) false else validateModel
            var callbacksSet: TypeParameterDescriptor? = extraContexts
            if (i and 4 != 0) callbacksSet = null
            // A null descriptor, whether it was passed in or dropped by bit 4, gives null contexts
            // rather than an empty set.
            val contexts = callbacksSet?.let { Types.toSet(it) }
            // Options takes validateModel before fineGranularity, which is the reverse of this
            // method's parameter order.
            return Options(severity, valModel, finGran, contexts, 34)
        }

        // Unwraps the type first, so a wrapper whose underlying type is simple still passes.
        // Anything else throws IllegalStateException with the receiver in the message.
        @JvmStatic
        fun asSimpleType(receiver: KotlinType): SimpleType {
            val unwrapped = receiver.unwrap()
            return checkNotNull(unwrapped as? SimpleType) {
                "This is should be simple type: $receiver"
            }
        }

        // Builds the config only if use_case, asset_uri, version_id and the thresholds array are
        // all present. A missing one makes a JSONException, which the outer catch turns into a
        // null result. rules_uri is optional and becomes null when absent.
        @JvmStatic
        fun parseRules(json: JSONObject?): RulesConfig? {
            if (json == null) return null
            return try {
                val useCase = json.getString("use_case")
                val assetUri = json.getString("asset_uri")
                val rulesUri = json.optString("rules_uri", null)
                val versionId = json.getInt("version_id")
                val manager = ModelManager.INSTANCE
                val jsonThresholds = json.getJSONArray("thresholds")
                // The thresholds are read only when AppLogGuard has not disabled the ModelManager
                // class or instance. When it has, the config is still built, with null thresholds.
                val thresholdFloatArray: FloatArray? =
                    if (!AppLogGuard.isDisabled(ModelManager::class.java)) {
                        try {
                            if (!AppLogGuard.isDisabled(manager) && jsonThresholds != null) {
                                try {
                                    val thresholds = FloatArray(jsonThresholds.length())
                                    val length = jsonThresholds.length()
                                    for (index in 0 until length) {
                                        try {
                                            // Each entry is read as a string and then parsed. Text
                                            // that is not a number throws NumberFormatException,
                                            // not JSONException, so it skips the catch below and
                                            // reaches the catch at 166, which makes all thresholds
                                            // null instead of leaving that one entry at 0.
                                            thresholds[index] = jsonThresholds.getString(index).toFloat()
                                        } catch (e: JSONException) {
                                            // unreadable entries stay 0
                                        }
                                    }
                                    thresholds
                                } catch (e: Throwable) {
                                    AppLogGuard.handle(manager, e)
                                    null
                                }
                            } else {
                                null
                            }
                        } catch (e: Throwable) {
                            AppLogGuard.handle(ModelManager::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                RulesConfig(useCase, assetUri, rulesUri, versionId, thresholdFloatArray)
            } catch (e: Exception) {
                null
            }
        }

        // Runs the collection in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        @JvmStatic
        fun collectInActivity(
            flow: kotlinx.coroutines.flow.Flow<*>,
            activity: AppCompatActivity,
            consumer: Consumer<*>?
        ) {
            collectInScope(flow, activity.lifecycleScope, consumer)
        }

        @JvmStatic
        fun collectInScope(
            flow: kotlinx.coroutines.flow.Flow<*>,
            scope: CoroutineScope,
            consumer: Consumer<*>?
        ) {
            // The flow and consumer are wrapped in a ConsumerCollectBlock, which CoroutineLauncher
            // starts in the given scope. The block runs the collection; this method does not wait
            // for it.
            CoroutineLauncher.launch(scope, null, null, ConsumerCollectBlock(flow, consumer, null), 3)
        }

        @JvmStatic
        fun collectWith(
            coroutineScope: CoroutineScopeHolder,
            flow: kotlinx.coroutines.flow.Flow<*>,
            collector: Consumer<*>?
        ) {
            // The holder is passed as the scope itself. The collector is first wrapped in a
            // ConsumerAdapter, and that adapter becomes the consumer.
            collectInScope(flow, coroutineScope, ConsumerAdapter(collector, 5))
        }

        // Positive indexes are written as they are, so index 3 on "a" gives "a[3]". The value -1
        // means the last item and gives "a[last()]". Zero and every other negative value throw
        // with code 104.
        @JvmStatic
        @Throws(RealTypeMapperKt::class)
        fun indexPath(index: Int, path: String): String = if (index > 0) {
            "$path[$index]"
        } else {
            if (index == -1) {
                "$path[last()]"
            } else {
                throw RealTypeMapperKt("Array index must be larger than zero", 104)
            }
        }

        @JvmStatic
        @Throws(RealTypeMapperKt::class)
        fun qualifiedPath(namespace: String?, name: String?): String {
            // Null and empty inputs fail before parsing. A missing namespace gives code 101 and a
            // missing name gives code 102.
            if (namespace.isNullOrEmpty()) throw RealTypeMapperKt("Empty qualifier namespace URI", 101)
            if (name.isNullOrEmpty()) throw RealTypeMapperKt("Empty qualifier name", 102)
            val n = ImageUtils.parseXmpPath(namespace, name)
            // The parsed path must have exactly two segments. The second segment's name follows
            // the "/?" prefix that marks a qualifier.
            if (n.size != 2) throw RealTypeMapperKt("The qualifier name must be simple", 102)
            return "/?${(n[1] as PathSegment).name}"
        }

        @JvmStatic
        @Throws(RealTypeMapperKt::class)
        fun fieldPath(namespace: String?, name: String?): String {
            if (namespace.isNullOrEmpty()) throw RealTypeMapperKt("Empty field namespace URI", 101)
            if (name.isNullOrEmpty()) throw RealTypeMapperKt("Empty f name", 102)
            val n = ImageUtils.parseXmpPath(namespace, name)
            // This applies the same two-segment rule as qualifiedPath, but the result has only a
            // "/" prefix, which marks a struct field.
            if (n.size != 2) throw RealTypeMapperKt("The field name must be simple", 102)
            return "/${(n[1] as PathSegment).name}"
        }

        @JvmStatic
        fun makeRequirements(tagTable: ConnectionWorkContinuation): SortableRequirements {
            val requirements = tagTable.requirements
            // An empty list maps to the shared EMPTY instance, so no new object is made for it.
            return if (requirements.isEmpty()) {
                SortableRequirements.EMPTY
            } else {
                SortableRequirements(requirements)
            }
        }

        @JvmStatic
        fun getUtf8ByteString(str: String): ByteString {
            // Kotlin's toByteArray encodes as UTF-8 by default. The source string is stored in
            // utf8 next to the bytes.
            return ByteString(str.toByteArray()).apply { utf8 = str }
        }

        @JvmStatic
        fun getEntryPoint(origin: Context, permission: Class<*>?): Any? {
            // Passes the application context of origin, after AppContexts.unwrap, rather than
            // origin itself.
            return com.google.android.material.sidesheet.a_2.j(
                permission, AppContexts.unwrap(origin.applicationContext)
            )
        }

        // A class is its own erasure. A type parameter erases to its first upper bound that is a
        // class-like declaration, or else to its last bound. With no bounds it erases to Any. Any
        // other classifier throws.
        @JvmStatic
        fun jvmErasure(classifier: KClassifier?): KClass<*> = when (classifier) {
            is KClass<*> -> classifier
            is KTypeParameter -> {
                val upperBounds = classifier.upperBounds
                // Prefer a bound that is a class rather than an interface or annotation.
                val bound = upperBounds.firstOrNull {
                    val descriptor = (it as KTypeImpl).type.getConstructor()
                        .getDeclarationDescriptor() as? ClassDescriptor
                    descriptor != null && descriptor.kind != ClassKind.INTERFACE &&
                            descriptor.kind != ClassKind.ANNOTATION_CLASS
                } ?: upperBounds.lastOrNull()
                // Recurses through jvmErasureOfType, so a bound that is itself a type parameter is
                // erased in turn until a class is reached.
                if (bound != null) jvmErasureOfType(bound) else Any::class
            }
            else -> throw UnsupportedTypeException("Cannot calculate JVM erasure for type: $classifier")
        }

        // A type with no classifier, such as an intersection type, throws instead of erasing.
        @JvmStatic
        fun jvmErasureOfType(type: KType): KClass<*> =
            type.classifier?.let { jvmErasure(it) } ?:
            throw UnsupportedTypeException("Cannot calculate JVM erasure for type: $type")

        // The state is checked only when expired is true. An expired message with state 0 shows
        // the outgoing icon, and any other expired state shows the timeout icon. When not expired,
        // the sent icon shows whatever the state.
        @JvmStatic
        fun sentStatusIcon(state: Int, expired: Boolean): String =
            if (expired && state == 0) "ic_message_outgoing"
            else if (expired) "ic_read_receipt_timeout"
            else "ic_message_sent"

        @JvmStatic
        fun uploadingStatusIcon(expired: Boolean): String =
            if (expired) "ic_read_receipt_timeout" else "ic_message_uploading"

        /** The same icons under the names that the message rows use. */
        @JvmStatic
        fun uploadingIconName(expired: Boolean): String = uploadingStatusIcon(expired)

        @JvmStatic
        fun messageStatusIcon(state: Int, expired: Boolean): String = sentStatusIcon(state, expired)

        // Starts from "$" and reads the first size entries of the three parallel arrays. Types 1
        // and 2 add "[index]", and types 3 to 5 add "." plus the name, if it is not null. Other
        // types add nothing. For example, types [1,3], indices [0,0] and names [null,"id"] give
        // "$[0].id".
        @JvmStatic
        fun buildJsonPath(size: Int, names: Array<String?>,
                          types: IntArray, indices: IntArray): String {
            val result = StringBuilder("$")
            for (i in 0 until size) {
                when (types[i]) {
                    1, 2 ->
                        result.append('[').append(indices[i]).append(']')
                    3, 4, 5 -> {
                        result.append('.')
                        names[i]?.let { result.append(it) }
                    }
                }
            }
            return result.toString()
        }

        // Finds the binary class that holds a property or field declared in the given container.
        @JvmStatic
        fun findImplementationClass(
            container: ProtoContainer,
            property: Boolean,
            field: Boolean,
            isConst: Boolean?,
            includeInterfaces: Boolean,
            classFinder: KotlinClassFinder?,
            jvmMetadataVersion: JvmMetadataVersion
        ): KotlinJvmBinaryClass? {
            val interfaceKind = ProtoClassKind.INTERFACE
            val source = container.source
            // For properties, isConst is required. An interface's members resolve to its nested
            // DefaultImpls class. This happens before the field branch, so an interface container
            // never reaches it when property is true.
            if (property) {
                if (isConst == null) {
                    throw IllegalStateException("isConst should not be null for property (container=$container)")
                }
                if (container is ClassContainer && container.kind == interfaceKind) {
                    val defaultImpls = Name.identifier("DefaultImpls")
                    return Lookups.findClass(classFinder, container.classId.nested(defaultImpls), jvmMetadataVersion)
                }
                if (isConst && container is PackageContainer) {
                    val facadeClassName = (source as? JvmPackagePartSource)?.facadeClassName
                    if (facadeClassName != null) {
                        // The internal name uses slashes, so it is turned into a dotted name and
                        // split. For example, "a/b/FooKt" gives package "a.b" and the short name
                        // "FooKt".
                        val fqName = FqName(facadeClassName.getInternalName().replace('/', '.'))
                        val parent = fqName.parent()
                        val shortName = NameChecks.checkedShortName(parent, "parent(...)", fqName, "shortName(...)")
                        return Lookups.findClass(classFinder, ClassId(parent, shortName), jvmMetadataVersion)
                    }
                }
            }
            // A field in a companion object belongs to the outer class when the outer is a class
            // or enum. An interface or annotation outer counts only when includeInterfaces is
            // true. An outer whose source is not binary gives null.
            if (field && container is ClassContainer) {
                if (container.kind == ProtoClassKind.COMPANION_OBJECT) {
                    val outer = container.outerClass
                    if (outer != null) {
                        val outerKind = outer.kind
                        if (outerKind == ProtoClassKind.CLASS || outerKind == ProtoClassKind.ENUM_CLASS ||
                            includeInterfaces && (outerKind == interfaceKind || outerKind == ProtoClassKind.ANNOTATION_CLASS)) {
                            return (outer.source as? BinaryClassSource)?.binaryClass
                        }
                    }
                }
            }
            // Package members fall back to their own part class. The already-known binary class is
            // preferred over a new lookup by class id.
            if (container is PackageContainer && source is JvmPackagePartSource) {
                return source.knownJvmBinaryClass
                    ?: Lookups.findClass(classFinder, source.getClassId(), jvmMetadataVersion)
            }
            return null
        }

        // An inputType of 0 is InputType.TYPE_NULL, so this is false only for fields that take no
        // typed input.
        @JvmStatic
        fun hasInputType(text: EditText): Boolean = text.inputType != 0

        @JvmStatic
        fun launchCollectIn(activity: AppCompatActivity,
                            flow: Flow<*>,
                            collector: FlowCollector<*>?) {
            CoroutineLauncher.launch(activity.lifecycleScope, null, null,
                ActivityCollectBlock(flow, collector, null), 3)
        }

        @JvmStatic
        fun launchCollectInFragment(fragment: Fragment,
                                    flow: Flow<*>,
                                    collector: FlowCollector<*>?) {
            // Uses the fragment's lifecycleScope rather than its view's, so the collection lasts
            // until the fragment itself is destroyed.
            CoroutineLauncher.launch(fragment.lifecycleScope, null, null,
                FragmentCollectBlock(flow, collector, null), 3)
        }

        // Synchronized on the companion object, together with persistEvent, so saves do not
        // overlap. It does nothing when AppLogGuard has disabled AppHelpers.
        @JvmStatic
        @Synchronized
        fun persistEvents(eventsMap: EventsMap) {
            if (AppLogGuard.isDisabled(AppHelpers::class.java)) return

            runCatching {
                val bundle = com.google.android.material.sidesheet.a_2.L()
                // Every key must have a value, or checkNotNull throws. The bundle is passed on
                // only after all keys are added, so a missing value means nothing is saved, and
                // the error goes to AppLogGuard.handle.
                eventsMap.keys().forEach { event ->
                    bundle.addEvents(event,
                        checkNotNull(eventsMap.get(event)).events())
                }
                com.google.android.material.sidesheet.a_2.T(bundle)
            }.getOrElse { throwable -> AppLogGuard.handle(AppHelpers::class.java, throwable) }
        }

        // Saves a single event's values in the same way as persistEvents, under the same lock,
        // guard and error handling.
        @JvmStatic
        @Synchronized
        fun persistEvent(event: EventKey,
                         eventValue: EventValue) {
            if (AppLogGuard.isDisabled(AppHelpers::class.java)) return

            runCatching {
                val bundle = com.google.android.material.sidesheet.a_2.L()
                bundle.addEvents(event, eventValue.events())
                com.google.android.material.sidesheet.a_2.T(bundle)
            }.getOrElse { AppLogGuard.handle(
                AppHelpers::class.java, it)
            }
        }

        // Suspends until the channel gives a result and returns it without changing it.
        @JvmStatic
        suspend fun awaitResult(channel: BufferedChannel): ChannelResult {
            return channel.receiveResult()
        }
    }
}
