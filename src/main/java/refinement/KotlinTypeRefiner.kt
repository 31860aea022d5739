package refinement

/**
 * Hands a type the context that it is refined in. The types of rj.core take it in their refine
 * calls and build a new instance of their own parts.
 */
interface KotlinTypeRefiner
