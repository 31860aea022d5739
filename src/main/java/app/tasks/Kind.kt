package app.tasks

/** The state of a dispatched task; dispatch4 switches over its ordinals. */
enum class Kind {
    NONE,
    PENDING,
    RUNNING,
    DONE,
    FAILED,
}
