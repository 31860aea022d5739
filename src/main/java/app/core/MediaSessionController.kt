/*
 * One class plays five roles, and the constructor used picks the role and records it in kind. In
 * role 0 it drives the g0_2 built from the app context and tracks whether media button events are
 * registered. In role 1 it chooses how to construct Gson objects, from registered creators,
 * reflection or allocation. Role 2 compares type constructors, role 3 posts work to two task
 * runners, and role 4 guards a future with a lock. Each method casts primary and secondary to what
 * its own role stores, so calling one on an object built for another role throws
 * ClassCastException.
 */
package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.b0_2
import android.support.v4.media.session.g0_2
import app.clock.TaskRunner
import app.collections.ContainerFactory
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import app.dispatch.Dispatcher
import app.instantiation.FailingConstructor
import app.instantiation.ReflectiveConstructor
import app.lambdas.CapturingFunction
import app.media.MediaSessionHandler
import app.reflection.ReflectionHelper
import app.resolve.DescriptorEquivalence
import app.typecheck.TypeChecker
import rj.core.TypeConstructor
import app.ui.AppServices
import com.google.gson.ReflectionAccessFilter.FilterResult
import com.google.gson.internal.ObjectConstructor
import com.google.gson.reflect.TypeToken
import com.seldezo.ui.MediaKeyHandler
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ScheduledFuture

class MediaSessionController : MediaSessionHandler, TypeChecker.TypeConstructorEquality, Dispatcher {

    /**
     * The role number, 0 to 4, fixed by the constructor; in this class only toString reads it.
     */
    val kind: Int
    /**
     * Its meaning depends on the role: "registered" in role 0, useUnsafe in role 1, the flag
     * passed to the equivalence check in role 2, and the marker read by setFuture and isValid in
     * role 4.
     */
    var flag: Boolean = false
    /**
     * Holds the g0_2, the creator map, the first descriptor, the foreground runner or the lock,
     * depending on the role.
     */
    val primary: Any?
    var secondary: Any? = null

    /** In role 0, the key handler that the media button events go to. */
    val host: Any? get() = secondary

    /**
     * Role 2, which compares type constructors; the two descriptors are captured for areEqual.
     */
    constructor(first: CallableDescriptor?, second: CallableDescriptor?, flag: Boolean) {
        kind = 2
        this.flag = flag
        primary = first
        secondary = second
    }

    /**
     * Role 3: foregroundRunner may be null, but runInForeground then fails on the cast, while
     * bkRunner is required.
     */
    constructor(foregroundRunner: TaskRunner?, bkRunner: TaskRunner) {
        kind = 3
        primary = foregroundRunner
        secondary = bkRunner
    }

    /**
     * Role 0. If construction throws, the error is logged and primary stays null, so
     * setButtonHandler, start, stop and destroy all return without doing anything.
     */
    constructor(listener: MediaKeyHandler?) {
        kind = 0
        secondary = listener
        var session: g0_2? = null
        try {
            session = g0_2(AppServices.appContext)
        } catch (ex: Throwable) {
            AppServices.logger.logError("(AUDIO) Failed to create a media session", ex)
        }
        primary = session
    }

    /**
     * Role 1, the Gson constructor factory; secondary holds the access filter list that
     * createConstructor consults.
     */
    constructor(instanceCreators: HashMap<*, *>?, useUnsafe: Boolean, accessFilters: ArrayList<*>?) {
        kind = 1
        primary = instanceCreators
        flag = useUnsafe
        secondary = accessFilters
    }

    /**
     * Role 4: flag starts false, so setFuture stores futures until flag is set.
     */
    constructor(lock: Any?) {
        kind = 4
        primary = lock
    }

    /**
     * Identical constructors are equal. If both classifiers are type parameters, the answer comes
     * from DescriptorEquivalence, called with flag and a CapturingFunction over the two stored
     * descriptors. Any other pair is unequal, so two different class constructors give false
     * without further checks.
     */
    override fun areEqual(first: TypeConstructor, second: TypeConstructor): Boolean {
        val firstDescriptor = primary as CallableDescriptor
        val secondDescriptor = secondary as CallableDescriptor
        val equal: Boolean
        if (first == second) {
            equal = true
        } else {
            val firstClassifier = first.declarationDescriptor
            val secondClassifier = second.declarationDescriptor
            if (firstClassifier is TypeParameterDescriptor && secondClassifier is TypeParameterDescriptor) {
                val equivalence = DescriptorEquivalence.INSTANCE
                val matcher = CapturingFunction(4, firstDescriptor, secondDescriptor)
                equal = equivalence.areTypeParametersEquivalent(firstClassifier, secondClassifier, flag, matcher)
            } else {
                equal = false
            }
        }
        return equal
    }

    /**
     * Only an already registered session is restarted. stop clears flag before start runs, so
     * start does not return early and registers again.
     */
    override fun restart() {
        if (!flag) {
            return
        }
        stop()
        start()
    }

    /**
     * Role 3 only; posts on the background runner held in secondary.
     */
    override fun runInBackground(action: Runnable) {
        (secondary as TaskRunner).post(action)
    }

    override fun runInForeground(action: Runnable) {
        (primary as TaskRunner).post(action)
    }

    /** In role 3, set when the owner drops the work (a tab is left): nothing more is posted. */
    @Volatile private var cancelFlag = false
    val cancelled: Boolean get() = cancelFlag

    /**
     * cancelFlag is volatile, so a cancel from one thread is seen by later post and postDelayed
     * calls on other threads.
     */
    fun setCancelled(value: Boolean) {
        cancelFlag = value
    }

    /** In role 3, runs a load in the background unless the work was cancelled. */
    fun post(action: Runnable) {
        if (!cancelFlag) runInBackground(action)
    }

    /** In role 3, hands a load's result to the foreground unless the work was cancelled. */
    fun postDelayed(action: Runnable) {
        if (!cancelFlag) runInForeground(action)
    }

    /**
     * In role 0, makes [callback] the receiver of the session's media button events, on the main
     * thread. A missing session makes this a no-op.
     */
    fun setButtonHandler(callback: android.support.v4.media.session.MediaSessionCompat.Callback) {
        val session = primary as g0_2? ?: return
        try {
            session.b(callback, Handler(Looper.getMainLooper()))
        } catch (ex: Throwable) {
            AppServices.logger.logError("(AUDIO) Failed to register media session callback", ex)
        }
    }

    /**
     * Releases the underlying object but leaves flag unchanged, so call stop first if the
     * registered state matters.
     */
    override fun destroy() {
        val session = primary as g0_2? ?: return
        session.a.release()
    }

    /**
     * The constructor is chosen in this order: a creator registered for the exact type, one for
     * the raw type, an EnumSet or EnumMap builder, the no-args constructor, a default for
     * collection or map types, and finally allocation without a constructor. Failures are returned
     * as FailingConstructor objects carrying the message instead of being thrown here.
     */
    fun createConstructor(typeToken: TypeToken<*>): ObjectConstructor<*> {
        val type = typeToken.type
        val rawType: Class<*> = typeToken.rawType
        val instanceCreators = primary as HashMap<*, *>
        // The exact type is tried first, so a creator registered for a parameterized type takes
        // precedence over one registered for its raw class.
        val typeCreator = instanceCreators[type] as com.google.gson.InstanceCreator<*>?
        if (typeCreator != null) {
            return com.google.gson.internal.InstanceCreatorConstructor(typeCreator, type, 0)
        }
        val rawTypeCreator = instanceCreators[rawType] as com.google.gson.InstanceCreator<*>?
        if (rawTypeCreator != null) {
            return com.google.gson.internal.InstanceCreatorConstructor(rawTypeCreator, type, 1)
        }
        // These come before the reflective lookup because EnumSet is abstract and EnumMap has no
        // no-args constructor.
        val enumConstructor = if (EnumSet::class.java.isAssignableFrom(rawType)) {
            com.google.gson.internal.EnumContainerConstructor(type, 0)
        } else if (rawType == EnumMap::class.java) {
            com.google.gson.internal.EnumContainerConstructor(type, 1)
        } else {
            null
        }
        if (enumConstructor != null) {
            return enumConstructor
        }
        @Suppress("UNCHECKED_CAST")
        val filterResult = com.google.gson.internal.ReflectionAccessFilterHelper.getFilterResult(secondary as List<com.google.gson.ReflectionAccessFilter>, rawType)
        val isAbstract = Modifier.isAbstract(rawType.modifiers)
        val allow = FilterResult.ALLOW
        // Uses the no-args constructor; null when the type is abstract or has none
        val defaultConstructor: ObjectConstructor<*>? = run lookup@{
            if (isAbstract) {
                return@lookup null
            }
            val declaredConstructor = try {
                rawType.getDeclaredConstructor()
            } catch (ex: NoSuchMethodException) {
                return@lookup null
            }
            // When the filter result is not ALLOW, the constructor is refused if it is not already
            // accessible, or if the result is BLOCK_ALL and the constructor is not public.
            if (filterResult != allow && (!com.google.gson.internal.ReflectionAccessFilterHelper.canAccess(declaredConstructor, null) ||
                        filterResult == FilterResult.BLOCK_ALL && !Modifier.isPublic(declaredConstructor.modifiers))
            ) {
                val message = "Unable to invoke no-args constructor of " + rawType +
                        "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter."
                return@lookup FailingConstructor(message, 5, false)
            }
            // Only ALLOW lets the code force accessibility. A failure there is returned with the
            // troubleshooting text instead of being thrown.
            if (filterResult == allow) {
                val utilities = ReflectionHelper.utilities
                val failure: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (ex: Exception) {
                    "Failed making constructor '" + ReflectionHelper.describeConstructor(declaredConstructor) +
                            "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                            ex.message + ReflectionHelper.troubleshootingSuffix(ex)
                }
                if (failure != null) {
                    return@lookup FailingConstructor(failure, 6, false)
                }
            }
            ReflectiveConstructor(declaredConstructor, 13)
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }
        // Interfaces and abstract collection types that reach this point get defaults. The checks
        // run from the most specific type to the least, because a SortedSet is also a Set and a
        // ConcurrentNavigableMap is also a ConcurrentMap.
        var containerConstructor: ObjectConstructor<*>? = null
        if (Collection::class.java.isAssignableFrom(rawType)) {
            containerConstructor = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(9)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                io.valnetra.d_2(9)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(10)
            } else {
                io.valnetra.d_2(10)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            containerConstructor = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(11)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                io.valnetra.d_2(11)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(12)
            } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(
                    TypeToken.get(type.actualTypeArguments[0]).rawType
                )
            ) {
                io.valnetra.d_2(12)
            } else {
                ContainerFactory(13)
            }
        }
        if (containerConstructor != null) {
            return containerConstructor
        }
        // Interfaces and abstract classes that are neither collections nor maps stop here with an
        // explanation.
        val failure = checkInstantiable(rawType)
        if (failure != null) {
            return FailingConstructor(failure, 3, false)
        }
        if (filterResult == allow) {
            val unsafeConstructor: ObjectConstructor<*>
            // flag is the useUnsafe value from the role 1 constructor. When it is set, the e_2
            // instance with h set to rawType is returned.
            if (flag) {
                val allocator = com.google.gson.internal.e_2()
                unsafeConstructor = allocator
                allocator.h = rawType
            } else {
                val message = "Unable to create instance of " + rawType +
                        "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."
                // The R8 hint is added only when rawType declares no constructors at all.
                val fullMessage = if (rawType.declaredConstructors.size == 0) {
                    androidx.compose.material.TextJoins.join(
                        message,
                        " Or adjust your R8 configuration to keep the no-args constructor of the class."
                    )
                } else {
                    message
                }
                unsafeConstructor = FailingConstructor(fullMessage, 2, false)
            }
            return unsafeConstructor
        }
        // Reached when the filter result is not ALLOW and nothing earlier produced a constructor.
        val message = "Unable to create instance of " + rawType +
                "; ReflectionAccessFilter does not permit using reflection or Unsafe. Register an InstanceCreator or a TypeAdapter for this type or adjust the access filter to allow using reflection."
        return FailingConstructor(message, 4, false)
    }

    /**
     * The future is stored under primary's lock only while flag is false, and primary must be
     * non-null or this throws.
     */
    fun setFuture(future: ScheduledFuture<*>?) {
        synchronized(primary!!) {
            if (!flag) {
                secondary = future
            }
        }
    }

    /**
     * True until flag is set.
     */
    override fun isValid(): Boolean {
        return !flag
    }

    /**
     * Returns without acting when there is no session or it is already registered. flag is set
     * only after the state, activation and listener calls all succeed. The callback is still
     * registered even if that first block fails.
     */
    override fun start() {
        val session = primary as g0_2?
        if (session == null || flag) {
            return
        }
        try {
            val state = PlaybackStateCompat.Builder()
                .setState(1, 0L, 1.0F, SystemClock.elapsedRealtime())
                .setActions(4L)
                .build()
            val impl = session.a
            impl.i(state)
            impl.a(true)
            for (listener in (session.c as ArrayList<b0_2>)) {
                listener.a()
            }
            flag = true
            AppServices.logger.info("(AUDIO) Registered media button event receiver")
        } catch (ex: Throwable) {
            AppServices.logger.logError("(AUDIO) Failed to start a media session", ex)
        }
        // A new MediaButtonCallback bound to this controller is registered on the main looper each
        // time start gets past its guard.
        try {
            session.b(MediaButtonCallback(this), Handler(Looper.getMainLooper()))
        } catch (ex: Throwable) {
            AppServices.logger.logError("(AUDIO) Failed to register media session callback", ex)
        }
    }

    /**
     * Returns unless registered. flag is cleared before the calls, so a failure part-way through
     * still leaves the controller marked as stopped and allows a later start.
     */
    override fun stop() {
        val session = primary as g0_2?
        if (session == null || !flag) {
            return
        }
        flag = false
        try {
            session.a.a(false)
            for (listener in (session.c as ArrayList<b0_2>)) {
                listener.a()
            }
            AppServices.logger.info("(AUDIO) Unregistered media button event receiver")
        } catch (ex: Throwable) {
            AppServices.logger.logError("(AUDIO) Failed to unregister media button event receiver", ex)
        }
        // The callback is cleared only on API level 26 and above; below that it stays registered.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                session.b(null, null)
            } catch (ex: Throwable) {
                AppServices.logger.logError("(AUDIO) Failed to unregister media session callback", ex)
            }
        }
    }

    /**
     * Only role 1 prints its content, the creator map; other roles use the default text.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> (primary as HashMap<*, *>).toString()
            else -> super.toString()
        }
    }

    companion object {
        // Returns why the type can't be instantiated, or null if it can be
        @JvmStatic
        fun checkInstantiable(type: Class<*>): String? {
            // The interface check comes first, because interfaces also carry the abstract modifier
            // and would otherwise get the abstract-class message.
            val modifiers = type.modifiers
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
                    .plus(type.name)
            }
            if (Modifier.isAbstract(modifiers)) {
                return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " +
                        type.name + "\nSee " +
                        "https://github.com/google/gson/blob/main/Troubleshooting.md#".plus("r8-abstract-class")
            }
            return null
        }
    }
}
