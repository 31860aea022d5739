package rj.core

/** The marker of a captured type, as the type system context of uj hands it out. */
interface o0_2
