/*
 * Extends SwitchLambda with further kinds, all picked in invoke. Kinds 0, 1, 6, 13, 14, 16, 24 and
 * 29 go to SwitchLambda's own invoke. Every other kind casts target to the type that kind expects
 * and derives a value from it, often a list, set, map or array. Because each branch casts, a
 * target whose type does not match its kind throws ClassCastException before any work is done.
 */
package app.compose

// Library internals that the decompiler's renamer folded into SwitchLambda beside the app's own
// lambdas: Kotlin-reflection descriptors, scopes, substitutors and annotation mappings (kinds 2-5,
// 7-12, 15, 17-23, 25-28 and any other kind). They are kept apart, unchanged, so that the app's
// kinds in SwitchLambda compile without them; nothing creates these kinds, and this file stays out
// of the build until those internals (bi, ci, di, dj, fi, gj, lj, mi, rj, ...) exist.

@Suppress("UNCHECKED_CAST")
class SwitchLambdaInternals(target: Any, kind: Int) : SwitchLambda(target, kind) {

    /**
     * Each branch reads only target and static members and keeps no state of its own, apart from
     * the fields it writes on target in kinds 2 and 5.
     */
    override fun invoke(): Any? = when (kind) {
        0, 1, 6, 13, 14, 16, 24, 29 -> super.invoke()
        // A one-shot initializer: the stored function is called once and then cleared. The first
        // call returns its result; any later call finds g null and throws the AssertionError.
        2 -> {
            val builtIns = target as bi.l
            val initializer = builtIns.g
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = initializer.invoke() as bi.k
            // g is cleared only after the call returns, so if the initializer throws, g stays set
            // and a later call runs it again.
            builtIns.g = null
            settings
        }
        3 -> {
            val owner = target as ci.y0_2
            owner.b.invoke(owner.c) as lj.n_2
        }
        4 -> {
            val annotations = target as di.k
            annotations.a.i(annotations.b).B()
        }
        // Builds a fresh options object, copies the source's options into it, lets configure
        // adjust the copy, sets a to true, and wraps the copy in a new dj.i.
        5 -> {
            val renderer = target as dj.i
            val configure = dj.d_2.v_2
            val source = renderer.d
            val copy = dj.m_2()
            // Copies each non-static option of the source, rebinding it to the new options object
            for (field in dj.m_2::class.java.declaredFields) {
                // The value 8 is the static bit of java.lang.reflect.Modifier, so only instance
                // fields are copied.
                if ((field.modifiers and 8) == 0) {
                    field.isAccessible = true
                    // Fields whose value is not a dj.l are skipped.
                    val option = field.get(source) as? dj.l ?: continue
                    field.name.startsWith("is")
                    kotlin.jvm.internal.a0_2(
                        dj.m_2::class,
                        field.name,
                        "get" + field.name.replaceFirstChar { it.uppercaseChar() }
                    )
                    // Each copied option is a new dj.l holding the old option's h and pointing at
                    // copy, so the copy shares no option objects with the source.
                    field.set(copy, dj.l(option.h, copy))
                }
            }
            // configure sees the copy before a is set to true.
            configure.invoke(copy)
            copy.a = true
            dj.i(copy)
        }
        // Returns one substituted constructor for each constructor of the class that u() yields,
        // or an empty list when u() is null.
        7 -> {
            val descriptor = target as fi.g
            val typeAlias = descriptor as kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.x_2
            val classDescriptor = typeAlias.u()
            if (classDescriptor != null) {
                val constructors = ArrayList<fi.r0_2>()
                for (original in classDescriptor.m()) {
                    val storageManager = descriptor.m
                    val substitutor = if (typeAlias.u() == null) null else rj.a1_2.d(typeAlias.K0())
                    var created: fi.r0_2? = null
                    // A constructor is dropped silently when the substitutor, the substituted
                    // constructor or its parameter list comes out null, so the result can be
                    // shorter than the list from m().
                    if (substitutor != null) {
                        val substituted = original.d(substitutor)
                        if (substituted != null) {
                            val candidate = fi.r0_2(
                                storageManager, descriptor, substituted, null,
                                original.annotations, original.kind, descriptor.source
                            )
                            val parameters = fi.v.b2(candidate, original.n(), substitutor, false, false, null)
                            if (parameters != null) {
                                val returnType = kotlin.reflect.d0_2.X1(
                                    i0.f_2.E(substituted.returnType.q()), typeAlias.B()
                                )
                                val dispatchReceiver = original.R0()
                                val noAnnotations = di.h.a
                                // A dispatch parameter is made only when the original has one; its
                                // type is substituted with INVARIANT variance.
                                val dispatchParameter = if (dispatchReceiver != null) {
                                    ej.r_2.k(candidate, substitutor.h(dispatchReceiver.type, rj.h1_2.INVARIANT), noAnnotations)
                                } else {
                                    null
                                }
                                val owner = typeAlias.u()
                                val contextParameters = if (owner != null) {
                                    // Each context parameter gets a name built from bj.f_2.b, an
                                    // underscore and its position, so the first ends in _0 and the
                                    // second in _1.
                                    original.B1().mapIndexed { index, parameter ->
                                        val type = substitutor.h(parameter.type, rj.h1_2.INVARIANT)
                                        val receiver = mj.a_2(owner, type, (parameter.getValue() as mj.d_2).a())
                                        fi.w_2(owner, receiver, noAnnotations, bj.e_2.l(bj.f_2.b + "_" + index))
                                    }
                                } else {
                                    emptyList()
                                }
                                // Every constructor built here gets the FINAL value of ci.e0_2,
                                // whatever the original had.
                                candidate.c2(
                                    dispatchParameter, null, contextParameters, descriptor.C(),
                                    parameters, returnType, ci.e0_2.FINAL, descriptor.n
                                )
                                created = candidate
                            }
                        }
                    }
                    if (created != null) {
                        constructors.add(created)
                    }
                }
                constructors
            } else {
                emptyList<Any?>()
            }
        }
        // The text passed on names the type parameter, and its upper bounds go with it.
        8 -> {
            val typeParameter = target as bi.f_2
            com.google.android.material.sidesheet.a_2.g(
                "Scope for type parameter " + (typeParameter.j as bj.e_2).e(),
                (typeParameter.i_2 as fi.i).upperBounds
            )
        }
        // Because both lookups for each name go into one HashSet, a result that both return
        // appears only once.
        9 -> {
            val scope = target as fi.r_2
            val result = HashSet<Any?>()
            for (name in scope.e.p.invoke() as Set<bj.e_2>) {
                val location = kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation.FOR_NON_TRACKED_SCOPE
                result.addAll(scope.a(name, location))
                result.addAll(scope.c(name, location))
            }
            result
        }
        10 -> target as List<*>
        11 -> (target as fi.t0_2).t.value as List<*>
        12 -> (target as rj.u0).type
        15 -> {
            // This body never completes normally
            target as gj.n_2
            throw NullPointerException()
        }
        // Builds a string array. With a.h "X", no migration and one entry k whose value has h "Y",
        // the result is ["X", "@k:Y"]; a migration adds "under-migration:" plus its h right after
        // the first element.
        17 -> {
            val state = target as li.z_2
            buildList {
                add(state.a.h)
                val migration = state.b
                if (migration != null) {
                    add("under-migration:" + migration.h)
                }
                for (entry in state.c.entries) {
                    add("@" + entry.key + ":" + (entry.value as li.f0_2).h)
                }
            }.toTypedArray()
        }
        18 -> {
            val scope = target as lj.h
            val declared = scope.i()
            val fakeOverrides = ArrayList<ci.y_2>(3)
            val owner = scope.b
            // Inherited members from every supertype are grouped first by name and then by whether
            // they are ci.y_2. Only the function group is matched against declared members with
            // the same name; the others get an empty list.
            val inherited = owner.x().c().flatMap { ph.a_2.r(it.A(), null, 3) as Iterable<*> }
            for ((name, members) in inherited.filterIsInstance<ci.c_2>().groupBy { it.name }) {
                for ((isFunction, group) in members.groupBy { it is ci.y_2 }) {
                    val util = ej.o_2.c
                    val overridden = if (isFunction) declared.filter { (it as ci.y_2).name == name } else emptyList()
                    util.h(name, group, overridden, owner, lj.g(fakeOverrides, scope))
                }
            }
            (ak.p_2.d(fakeOverrides) as Iterable<Any?>) + declared
        }
        19 -> {
            val scope = (target as nh.a_2<*>).invoke() as lj.n_2
            // A scope that is an lj.j_2 is replaced by the result of its i(); any other scope is
            // returned unchanged.
            if (scope is lj.j_2) scope.i() else scope
        }
        20 -> {
            val substitutor = target as rj.a1_2
            rj.a1_2.e(substitutor.g())
        }
        21 -> {
            val scope = target as lj.s_2
            scope.j(ph.a_2.r(scope.b, null, 3))
        }
        // The result is a one-entry map under mi.c_2.c only when the argument is an si.m_2 whose
        // entry name is found in mi.e_2.b; every other argument gives an empty map.
        22 -> {
            val annotation = target as mi.k
            val argument = annotation.d
            val enumArgument = argument as? si.m_2
            var enumValue: gj.i? = null
            if (enumArgument != null) {
                val entryName = enumArgument.e()
                val mappedTarget = (mi.e_2.b as Map<*, *>)[entryName?.e()] as di.n_2?
                if (mappedTarget != null) {
                    val fqName = zh.o_2.v
                    val parent = fqName.e()
                    val shortName = j6.f_2.e(parent, "parent(...)", fqName, "shortName(...)")
                    enumValue = gj.i(bj.b_2(parent, shortName), bj.e_2.l(mappedTarget.name))
                }
            }
            val arguments = if (enumValue != null) mapOf(mi.c_2.c to enumValue) else null
            arguments ?: emptyMap<Any?, Any?>()
        }
        23 -> {
            val annotation = target as mi.l
            val argument = annotation.d
            // An si.e_2 argument is passed on through b(), and an si.m_2 argument is first wrapped
            // by f0.w_2.H. Any other argument, or a null from mi.e_2.a, gives an empty map.
            val targets = if (argument is si.e_2) {
                mi.e_2.a(argument.b())
            } else if (argument is si.m_2) {
                mi.e_2.a(f0.w_2.H(argument))
            } else {
                null
            }
            val arguments = if (targets != null) mapOf(mi.c_2.b to targets) else null
            arguments ?: emptyMap<Any?, Any?>()
        }
        25 -> {
            val components = target as pj.c_2
            (components.r.l as LinkedHashMap<*, *>).keys
                .filter {
                    val classId = it as bj.b_2
                    // Keeps only the keys whose b.e().d() is true and that are not in oj.h.c, then
                    // maps each kept key through f().
                    classId.b.e().d() && !oj.h.c.contains(classId)
                }
                .map { (it as bj.b_2).f() }
        }
        26 -> {
            val packageScope = target as pi.d_2
            val fragment = packageScope.c
            val property = pi.p_2.w[0]
            val partScopes = (z.c_2.v(fragment.r, property) as Map<*, *>).values
            // Parts for which the lookup returns null are left out of the array.
            val memberScopes = partScopes.mapNotNull { packageScope.b.a.d.a(fragment, it as ui.b0_2) }
            (f0.w_2.I(memberScopes) as Collection<lj.n_2>).toTypedArray()
        }
        27 -> rj.g((target as rj.h).f())
        28 -> mh.b_2.U((target as rj.g0_2).b as ci.g1_2)
        else -> {
            val erasure = target as j4.b_2
            tj.m_2.c(tj.l.CANNOT_COMPUTE_ERASED_BOUND, erasure.toString())
        }
    }
}
