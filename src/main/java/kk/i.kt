package kk

/** A cold flow of values (kotlinx.coroutines' Flow), as the minified code names it. */
public typealias i<T> = kotlinx.coroutines.flow.Flow<T>
