package app.account2

/**
 * Audio that goes through its states one step at a time; advance moves it to the next state.
 * Callers hold its monitor while it advances.
 */
interface AudioStateMachine {
    fun advance()
}
