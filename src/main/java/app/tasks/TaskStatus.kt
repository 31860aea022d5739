package app.tasks

/** Whether a queued task was taken by a worker, released again, or is still waiting. */
enum class TaskStatus {
    TAKEN,
    RELEASED,
    WAITING,
}
