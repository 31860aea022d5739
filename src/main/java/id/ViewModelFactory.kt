package id

/** The factory that makes a fragment's view models. */
typealias ViewModelFactory = androidx.lifecycle.ViewModelProvider.Factory
