package kk

/** A state flow whose value can be set (kotlinx.coroutines' MutableStateFlow), as the minified code names it. */
public typealias c2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
