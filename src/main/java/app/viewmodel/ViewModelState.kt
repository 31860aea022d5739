package app.viewmodel

/** Maps each value of a view model's source flow to the state that its screen shows. */
fun interface ViewModelState {
    fun transform(value: Any?): Any?
}
