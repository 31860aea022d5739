/*
 * Timer task labelled "async task - name" that runs its optional Runnable when it fires.
 */
package app.core

import app.core3.LongBox

class NamedTask(name: String, counter: LongBox, @JvmField val task: Runnable?) :
    BaseTimerTask("async task - $name", counter) {

    override fun doWork() {
        task?.run()
    }
}
