package kk

/** A flow that always holds a current value (kotlinx.coroutines' StateFlow), as the minified code names it. */
public typealias a2_2<T> = kotlinx.coroutines.flow.StateFlow<T>
