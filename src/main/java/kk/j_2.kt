package kk

/** The receiver of a flow's values (kotlinx.coroutines' FlowCollector), as the minified code names it. */
public typealias j_2<T> = kotlinx.coroutines.flow.FlowCollector<T>
