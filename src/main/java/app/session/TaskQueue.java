/*
 * Holds an executor and a 64-slot task array with volatile head and tail indices starting at zero.
 */
package app.session;

public final class TaskQueue {
    public final TaskExecutor executor;
    public Runnable[] tasks;
    public volatile int head;
    public volatile int tail;

    public TaskQueue(TaskExecutor executor) {
        this.executor = executor;
        this.head = 0;
        this.tail = 0;
        this.tasks = new Runnable[64];
    }
}
