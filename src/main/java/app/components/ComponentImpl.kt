package app.components

/** A component built at run time; delegate holds the bindings that Lookups made for it. */
class ComponentImpl {
    @JvmField var delegate: Any? = null
}
