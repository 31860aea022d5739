package uj

import rj.core.o0_2

/**
 * Has no member bodies, so an implementer must provide every member here together with whatever
 * s_2 declares.
 */
interface q_2 : s_2 {
    fun A(typeConstructor: n_2): Int
    fun A0(typeConstructor: n_2): Boolean
    fun B(argument: m_2): u_2
    /**
     * C0, E0, H0, J, T, Y, f, g, q, s0 and t0 declare nullable results, so callers must handle
     * null.
     */
    fun C0(typeConstructor: n_2): o_2?
    fun D(type: o_2): List<i>
    fun D0(typeConstructor: n_2): Boolean
    fun E(type: j_2): o0_2
    fun E0(type: g): f_2?
    fun F(type: j_2): Collection<i>
    fun F0(typeConstructor: n_2): Boolean
    fun G0(type: i): n_2
    fun H(type: i): Boolean
    fun H0(type: j_2, substitutor: b_2): j_2?
    fun I(a: n_2, b: n_2): Boolean
    fun J(type: j_2, typeConstructor: n_2): List<j_2>?
    fun K(types: List<i>): i
    fun M(typeConstructor: n_2): Collection<i>
    fun O(type: j_2): Boolean
    fun P(typeConstructor: n_2): Boolean
    fun Q(variance: l): Int
    fun S(typeConstructor: n_2): List<o_2>
    fun T(type: d_2): i?
    fun V(type: l, index: Int): m_2
    fun W(type: d_2): Boolean
    fun X(type: i): i

    fun Y(type: j_2): e_2?
    fun Z(type: i): Boolean
    fun a(annotations: g): j_2
    fun a0(type: i, flag: Boolean): i
    fun b(type: j_2): n_2
    fun b0(type: j_2): l
    fun c(type: j_2, nullable: Boolean): j_2

    fun d(type: j_2): Boolean

    fun d0(type: d_2): b_2
    fun e(annotations: g): j_2
    fun e0(type: i): Boolean
    fun f(type: i): j_2?
    fun f0(type: i): j_2
    fun g(type: j_2): d_2?
    fun g0(type: i): Boolean
    fun h0(type: d_2): Boolean
    fun i(type: i): Boolean
    fun i0(type: i): List<m_2>
    fun j(type: j_2): Boolean
    fun j0(type: o_2): u_2

    fun k(type: i): Int
    fun k0(type: j_2): Boolean

    fun l(argument: m_2): i
    fun l0(type: i): Boolean
    fun m(type: c_2): m_2

    fun m0(type: i): Boolean
    fun n(type: i): Boolean
    fun n0(typeConstructor: n_2, index: Int): o_2
    fun o(type: i, index: Int): m_2
    fun o0(type: i): m_2
    /**
     * Unlike o and n0, which also take an index, q declares a nullable result; check for null
     * before use.
     */
    fun q(type: j_2, index: Int): m_2?

    fun q0(type: i): Boolean
    fun r(type: j_2): Boolean
    fun r0(type: i): Boolean
    fun s(typeConstructor: n_2): Boolean
    fun s0(type: t_2): o_2?
    fun t0(type: i): g?
    fun u(type: i): j_2
    fun u0(type: i): Boolean
    fun v(type: j_2): Boolean
    fun v0(type: d_2): c_2
    fun w(type: j_2): Boolean
    fun w0(argument: m_2): Boolean
    fun x(typeConstructor: n_2): Boolean
    fun x0(typeConstructor: n_2): Boolean
    fun y(type: i): Boolean
    /**
     * y0 is the only member here that accepts a null argument, for typeConstructor.
     */
    fun y0(type: o_2, typeConstructor: n_2?): Boolean
    fun z(type: j_2): j_2

    fun z0(simple: e_2): j_2
}
