package kk

/** A flow that is shared between its collectors (kotlinx.coroutines' SharedFlow), as the minified code names it. */
public typealias l1_2<T> = kotlinx.coroutines.flow.SharedFlow<T>
