package holders

/** A holder of one value (see app.dispatch2.ValueHolder), as the flows keep the last key they handed on. */
typealias ValueHolder = app.dispatch2.ValueHolder
