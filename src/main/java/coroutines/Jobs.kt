package coroutines

import kotlinx.coroutines.Job

/** Makes the jobs that new scopes are built on. */
object Jobs {
    /** A new, active job with no parent. */
    @JvmStatic
    fun create(): Job = Job()
}
