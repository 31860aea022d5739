package app.ui.viewmodels

/** The adapters that the settings screens bind their spinners with. */
typealias SpinnerAdapter = android.widget.SpinnerAdapter
typealias SpinnerItemAdapter = android.widget.SpinnerAdapter
