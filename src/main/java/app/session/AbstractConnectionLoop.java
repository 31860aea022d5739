/*
 * Drives a list of SendItem requests through connect, send and read stages on a worker thread,
 * visiting every item once per call to start until the list is empty or the loop is stopped,
 * finished or cancelled. schedule stores a completion and its runner under a lock and hands the
 * loop to the connection manager; run then calls start over and over, waiting on the waiter
 * between passes. Subclasses supply serialize2, createConnection and getTimeout, and may override
 * the on* hooks that start calls as items connect, send, parse or fail. close disconnects what is
 * left, drops the list, dispatches the completion and wakes the waiter.
 */
package app.session;

import android.os.SystemClock;

import app.clock.Clock;
import app.clock.LoadRequest;
import app.clock.UiRunner;
import app.net.AudioMessage;
import app.net.BaseConnection;
import app.net.ClientSession;
import app.net.Connection;
import app.net.ConnectionManager;
import app.net.QosMonitor;
import app.net.UdpConnection;
import app.net.Worker2;

import java.text.DateFormat;
import java.util.ArrayList;

public abstract class AbstractConnectionLoop implements Worker2
{
    public boolean debug;
    public String deviceId;
    public String username;
    public String endpoint;
    public String errorMessage;
    public String logTag;
    public UiRunner executor;
    public Runnable completion;
    /**
     * Chosen once in the constructor: the session's connection when usesTcp is true, otherwise its
     * active connection.
     */
    public final ConnectionManager scheduler;
    /**
     * close sets this to null. start reads it once per call, so a pass already under way keeps
     * working on the list it took.
     */
    public ArrayList requests;
    /**
     * run waits on it between passes, and close wakes it. It also becomes the listener of
     * connections opened while running is true.
     */
    public final LoadRequest waiter;
    public boolean running;
    public volatile boolean started;
    public boolean stopped;
    public boolean finished;
    /** Set by the requests whose send, read or reply failed; their callbacks read it. */
    public boolean failed;
    /**
     * Set only by cancel. It ends the run loop and makes start close the loop after its pass.
     */
    public boolean cancelRequested;
    public final ClientSession context;

    /**
     * The stored text is what getName3 returns. The log line appears only when debug is on.
     */
    public void setError(String text)
    {
        this.errorMessage = text;
        this.log("Got error " + text);
    }

    public void onResponseParsed(SendItem request)
    {
    }

    /**
     * Only items without a recipient count toward the config's read-failure figure.
     */
    public void onReadFailed(SendItem request)
    {
        if (request.recipient == null)
        {
            ClientSession clientSession = this.context;
            clientSession.getConfig().recordReadFailure();
        }
    }

    public void onSendComplete(SendItem request)
    {
    }

    /**
     * Mirrors onReadFailed: only items without a recipient are counted, here as write failures.
     */
    public void onWriteFailed(SendItem request)
    {
        if (request.recipient == null)
        {
            ClientSession clientSession = this.context;
            clientSession.getConfig().recordWriteFailure();
        }
    }

    public void onStart()
    {
    }

    /**
     * On success, records the milliseconds since startTime on the elapsed-realtime clock, cast to
     * int. For example, a start of 12000 and a current reading of 12350 record 350. On failure,
     * records -1.
     */
    public final void recordLatency(long startTime, boolean success)
    {
        QosMonitor settings = context.getQosMonitor();
        int result = -1;
        if (success)
        {
            DateFormat clock = Clock.dateFormat;
            result = (int) (android.os.SystemClock.elapsedRealtime() - startTime);
        }

        settings.addResponseTime(result);
    }

    public abstract byte[] serialize2(SendItem param1);

    /**
     * Returns the connection's own result, or -1 when serialize2 gives null or no bytes. start
     * accepts only 0 or 1, so -1 ends the item through onWriteFailed.
     */
    public int sendRequest(SendItem request, Connection connection)
    {
        byte[] requestBytes = serialize2(request);
        if (requestBytes != null && requestBytes.length > 0)
        {
            log("Attempting to send " + requestBytes.length + " bytes");
            return connection.sendBytes(requestBytes);
        }
        else
        {
            log("Nothing to send");
            return -1;
        }
    }

    public abstract Connection createConnection(SendItem request);

    public abstract int getTimeout();

    @Override
    public final boolean isRunning2()
    {
        return cancelRequested;
    }

    /**
     * The name that the callers use for schedule: queues the loop, and completion runs on next
     * once it ends.
     */
    public final void send(UiRunner next, Runnable completion)
    {
        schedule(next, completion);
    }

    /** The same as send, under the name that other callers use. */
    public final void start(UiRunner next, Runnable completion)
    {
        schedule(next, completion);
    }

    /** The same as send, under the names that the remaining callers use. */
    public final void enqueue(UiRunner next, Runnable completion)
    {
        schedule(next, completion);
    }

    public final void execute(UiRunner next, Runnable completion)
    {
        schedule(next, completion);
    }

    public final void submit(UiRunner next, Runnable completion)
    {
        schedule(next, completion);
    }

    /**
     * completion and executor are written under the lock because close reads and clears them under
     * the same lock. Handing the loop to the manager happens outside the lock.
     */
    @Override
    public final void schedule(UiRunner next, Runnable completion)
    {
        synchronized (this)
        {
            this.completion = completion;
            this.executor = next;
        }

        scheduler.schedule(this);
    }

    /**
     * Does nothing once the loop is finished or stopped, or when the list is null or empty. The
     * flag is only checked between items, so the item being worked on completes its step first.
     */
    @Override
    public void cancel()
    {
        ArrayList arrayList = this.requests;
        boolean isEmpty = !finished && !stopped && arrayList != null && !arrayList.isEmpty();
        if (isEmpty)
        {
            this.cancelRequested = true;
        }
    }

    /**
     * The fields are taken and cleared under the lock, so a second close finds no list, runner or
     * completion to reuse. Connections are then disconnected outside the lock, and each item's
     * request and response are cleared so that no stale connection is touched again.
     */
    @Override
    public void close()
    {
        ArrayList list;
        UiRunner previousExecutor;
        Runnable completion;
        synchronized (this)
        {
            list = this.requests;
            this.requests = null;
            previousExecutor = this.executor;
            completion = this.completion;
            this.completion = null;
            this.executor = null;
        }

        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                SendItem request = (SendItem) list.get(i);
                if (request != null)
                {
                    Connection connection = request.request;
                    if (connection != null)
                    {
                        connection.disconnect();
                        request.request = null;
                        request.response = null;
                    }
                }
            }
        }

        UiRunner.dispatch(completion, previousExecutor);
        waiter.wakeUp();
    }

    /**
     * Makes one pass over the list. Null, done or failed items are disconnected and removed. An
     * item that is not yet active is opened and sent. A queued item waits for its connect to
     * finish or time out. A cancelled item (connected and awaiting a reply) is read until it
     * parses, fails or passes its deadline in startTime.
     */
    @Override
    public final void start()
    {
        // The volatile check avoids taking the lock on every pass, and the second check under the
        // lock keeps onStart to a single call even if two threads get here together.
        if (!started)
        {
            synchronized (this)
            {
                if (!started)
                {
                    started = true;
                    this.onStart();
                }
            }
        }
        ArrayList requests = this.requests;
        if (requests != null)
        {
            int currentIndex = 0;
            while (true)
            {
                // The flags are checked before each item, so cancel, stop or finish take effect
                // between items.
                if ((stopped || finished || cancelRequested))
                {
                    break;
                }

                SendItem sendItem;
                int nextIndex;
                synchronized (this)
                {
                    // The list is read and pruned inside the same lock that close takes.
                    if (requests.size() <= currentIndex)
                    {
                        break;
                    }

                    sendItem = (SendItem) requests.get(currentIndex);

                    if (sendItem != null && !sendItem.done && !sendItem.failed)
                    {
                        nextIndex = currentIndex + 1;
                    }
                    else
                    {
                        if (sendItem != null)
                        {
                            Connection staleConnection = sendItem.request;
                            if (staleConnection != null)
                            {
                                staleConnection.disconnect();
                                sendItem.request = null;
                                sendItem.response = null;
                            }
                        }

                        // Removing the item shifts the next one into currentIndex, so the loop
                        // continues without advancing the index.
                        requests.remove(currentIndex);
                        continue;
                    }
                }
                // active is set before the connection is opened, so an item is opened at most once
                // even if the open or send fails.
                if (!sendItem.active)
                {
                    sendItem.active = true;
                    Connection connection = this.openConnection(sendItem);
                    if (connection == null)
                    {
                        // Marking the item done means it is removed at the start of the next
                        // visit.
                        sendItem.done = true;
                        this.onConnectFailed(sendItem);
                    }
                    else
                    {
                        sendItem.request = connection;
                        connection.getServerName();
                        int result = this.sendRequest(sendItem, connection);
                        // Any result other than 0 or 1 counts as an immediate send failure.
                        if (result != 0 && result != 1)
                        {
                            log("Send attempt failed immediately with result code " + result);
                            connection.disconnect();
                            sendItem.request = null;
                            sendItem.done = true;
                            this.onWriteFailed(sendItem);
                        }
                        else
                        {
                            // A queued item is checked for connect completion or timeout on later
                            // visits.
                            sendItem.queued = true;
                        }
                    }
                }
                // The item's connection is read again because the block above may have cleared it
                // after a failure.
                Connection connection = sendItem.request;
                boolean active = sendItem.active;
                if (active && connection != null)
                {
                    DateFormat clock = Clock.dateFormat;
                    long currentTime = android.os.SystemClock.elapsedRealtime();
                    if (sendItem.queued)
                    {
                        // The elapsed time in the message counts from endTime, which
                        // openConnection set when the connection was created.
                        if (connection.isTimedOutConnecting())
                        {
                            StringBuilder message = new StringBuilder("Send attempt failed after ");
                            message.append(currentTime - sendItem.endTime);
                            String errorPrefix = "ms with error ";
                            message.append(errorPrefix);
                            message.append(connection.getErrorText());
                            log(message.toString());
                            sendItem.queued = false;
                            connection.disconnect();
                            sendItem.request = null;
                            sendItem.done = true;
                            this.onWriteFailed(sendItem);
                        }
                        else if (connection.isConnectDone())
                        {
                            sendItem.queued = false;
                            sendItem.cancelled = true;
                            // startTime now holds the reply deadline, set to now plus getTimeout
                            // plus 10000 ms. For example, with a timeout of 5000 at a time of
                            // 20000, the deadline is 35000. A fresh AudioMessage from the session
                            // then becomes the parser for the reply.
                            sendItem.startTime = currentTime + getTimeout() + 10000L;
                            AudioMessage audioMessage = (AudioMessage) context.getRequests().get();
                            audioMessage.setKeyPair(context.getCallState());
                            sendItem.response = audioMessage;
                            onSendComplete(sendItem);
                            // If onSendComplete set failed, continue revisits the same index
                            // without advancing, and that visit removes the item.
                            if (sendItem.failed)
                            {
                                continue;
                            }
                        }
                    }


                    if (sendItem.cancelled && !sendItem.queued && !sendItem.done)
                    {
                        boolean timedOut = false;
                        boolean notifyFailure;
                        // retry is true after the first read. If the login then times out, the
                        // item ends with a "can't read" text.
                        if (sendItem.retry && connection.isTimedOutLogin())
                        {
                            sendItem.done = true;
                            sendItem.text = "can't read: " + connection.getErrorText();
                            notifyFailure = true;
                        }
                        else
                        {
                            timedOut = sendItem.startTime < currentTime;
                            notifyFailure = true;
                            // A read happens only before the deadline, and then only on the first
                            // read or while the login is not yet done.
                            if (!timedOut && !sendItem.queued && (!sendItem.retry || !connection.isLoginDone()))
                            {
                                currentTime = android.os.SystemClock.elapsedRealtime();
                                // The read waits for the time left until the deadline, but never
                                // less than 100 ms. With a deadline of 16000, a time of 10000
                                // gives 6000, and a time of 15950 gives 100.
                                long readTimeout = Math.max(100L, sendItem.startTime - currentTime);
                                connection.setTimeout((int) readTimeout);

                                int e;
                                try
                                {
                                    e = connection.handleCommand(sendItem.response);
                                }
                                catch (Throwable t)
                                {
                                    sendItem.done = true;
                                    String name = t.getClass().getName();
                                    sendItem.text = name;
                                    context.getLogger().logError("Unexpected read error", t);
                                    context.stop();
                                    e = -1;
                                }
                                if (!sendItem.done)
                                {
                                    sendItem.retry = true;
                                    // The deadline is checked again because handleCommand may have
                                    // blocked for up to the read timeout.
                                    timedOut = sendItem.startTime < SystemClock.elapsedRealtime();

                                    // 0 means the parser should be checked. 1 leaves the item to
                                    // be read again on the next pass. Any other value ends the
                                    // item with the connection's error text.
                                    if (e == 0)
                                    {
                                        AudioMessage parser = sendItem.response;
                                        if (parser != null && !parser.hasError())
                                        {
                                            // failed is set before onResponseParsed. If the hook
                                            // leaves it set, the item is removed on the next visit
                                            // without onReadFailed, because notifyFailure is
                                            // false. If the hook clears it, the deadline moves 10
                                            // s ahead and retry resets, so reading goes on.
                                            if (parser.isDone())
                                            {
                                                notifyFailure = false;
                                                sendItem.failed = true;
                                                this.onResponseParsed(sendItem);
                                                if (!sendItem.failed)
                                                {
                                                    long nextRetryTime = currentTime + 10000L;
                                                    sendItem.startTime = nextRetryTime;
                                                    sendItem.retry = false;
                                                    if (!sendItem.queued)
                                                    {
                                                        sendItem.startTime = nextRetryTime;
                                                    }
                                                }
                                            }
                                        }
                                        else
                                        {
                                            context.getLogger().info("Parser failed");
                                            sendItem.done = true;
                                            sendItem.text = "parser failed";
                                        }
                                    }
                                    else if (e != 1)
                                    {
                                        sendItem.done = true;
                                        StringBuilder readError = new StringBuilder("read failed with result ");
                                        readError.append(e).append(": ").append(connection.getErrorText());
                                        sendItem.text = readError.toString();
                                    }
                                }
                            }
                        }

                        // A passed deadline ends the item only if failed is not set, so a reply
                        // that was just parsed is not reported as having no response.
                        if (timedOut)
                        {
                            if (!sendItem.failed)
                            {
                                sendItem.done = true;
                                StringBuilder builder = new StringBuilder("no response within ");
                                sendItem.text = builder.append(currentTime - sendItem.endTime).append(" ms").toString();
                            }
                        }

                        boolean done = sendItem.done;
                        if (done)
                        {
                            connection.disconnect();
                            sendItem.request = null;
                            // notifyFailure is true on every path except a fully parsed reply.
                            if (notifyFailure)
                            {
                                this.onReadFailed(sendItem);
                            }
                        }
                    }
                }
                currentIndex = nextIndex;
            }
        }

        // finished is set only when nothing is left and the loop was not stopped. Reaching it
        // here, or any of the stop flags, leads to close below.
        synchronized (this)
        {
            if (!stopped && (requests == null || requests.isEmpty()))
            {
                finished = true;
            }
        }

        if (stopped || finished || cancelRequested)
        {
            close();
        }
    }


    /**
     * run loops until this returns true. start and close also test the same three flags.
     */
    @Override
    public final boolean isCancelled()
    {
        return finished || stopped || cancelRequested;
    }

    @Override
    public boolean isDone()
    {
        return !stopped;
    }

    @Override
    public final boolean isPaused()
    {
        return stopped;
    }

    @Override
    public String getName3()
    {
        return errorMessage;
    }

    /**
     * Uses no runner, so the runnable is dispatched with a null executor when the loop closes.
     */
    @Override
    public final void post(Runnable runnable)
    {
        schedule(null, runnable);
    }

    /**
     * Records the open time in endTime, then asks the subclass for a connection. A non-TCP
     * connection is dropped when the config reports the server is not running. A non-zero result
     * from sendBatch copies the error text and callback into the item and returns null. On
     * success, the listener is the waiter while run is active, and the manager's timer otherwise.
     */
    public Connection openConnection(SendItem pendingRequest)
    {
        DateFormat clock = Clock.dateFormat;
        pendingRequest.endTime = android.os.SystemClock.elapsedRealtime();
        Connection connection = createConnection(pendingRequest);
        String description;
        if (connection == null)
        {
            description = "null";
        }
        else
        {
            StringBuilder transport = new StringBuilder("TCP - ");
            transport.append((connection instanceof app.net.TcpConnection));
            description = transport.toString();
        }

        log("Created connection: " + description);
        if (connection != null && !(connection instanceof app.net.TcpConnection))
        {
            if (!context.getConfig().isRunning())
            {
                log("UDP Connection could not be used because server is not running");
                connection = null;
            }
        }

        if (connection != null)
        {
            int result = connection.sendBatch(pendingRequest.arrayList2, pendingRequest.aborted);
            if (result != 0)
            {
                BaseConnection baseConnection = (BaseConnection) connection;
                StringBuilder builder = new StringBuilder("Connection failed to connect (");
                builder.append(baseConnection.errorText).append(")");
                log(builder.toString());
                pendingRequest.text = baseConnection.errorText;
                pendingRequest.listener = connection.getCallback();
                connection = null;
            }
        }

        if (connection != null)
        {
            pendingRequest.listener = connection.getCallback();
            BaseConnection baseConnection = (BaseConnection) connection;
            LoadRequest timer;

            if (running)
            {
                timer = waiter;
            }
            else
            {
                timer = scheduler.getTimer();
            }

            baseConnection.listener = timer;
        }

        return connection;
    }

    /**
     * Logs only when debug is set. The tag is prefixed with no separator, so any spacing must be
     * part of logTag.
     */
    public final void log(String message)
    {
        if (debug)
        {
            StringBuilder builder = new StringBuilder();
            String tag = logTag;
            builder.append(tag).append(message);
            context.getLogger().info(builder.toString());
        }
    }

    @Override
    public final int getPriority()
    {
        return context.getState();
    }

    /**
     * running is set first so that openConnection gives new connections the waiter as their
     * listener. The wait between passes is skipped once a pass has cancelled or finished the loop.
     */
    @Override
    public final void run()
    {
        running = true;

        while (!isCancelled())
        {
            start();
            if (!isCancelled())
            {
                int queueSize = scheduler.getQueueSize();
                waiter.waitFor(queueSize);
            }
        }
    }

    public void onConnectFailed(SendItem request)
    {
        context.getLogger().error("onConnectError (" + request + ")");
    }

    /**
     * A new UdpConnection on the session config, with the given send flags.
     */
    public final UdpConnection newTimerTask(int sendFlags)
    {
        UdpConnection udpConnection = new UdpConnection(context.getConfig());
        udpConnection.sendFlags = sendFlags;
        return udpConnection;
    }

    /**
     * Scales a 5000 ms base by latency/200 and clamps the result to the range 5000 to 90000. A
     * latency of 600 gives 15000. A latency of 100 gives 2500, which is raised to 5000. A latency
     * of 5000 gives 125000, which is capped at 90000.
     */
    public final int computeTimeout()
    {
        int base = Math.max(1, 5000);
        ClientSession sessionInfo = context;
        long latency = sessionInfo.getConfig().getLatency();
        double raw = (double) base * (double) latency;
        raw = raw / 200d;
        int timeout = Math.max((int) raw, base);
        timeout = Math.min(timeout, 90000);
        return timeout;
    }

    /**
     * The constructor calls this before any subclass field is initialized, so an override must not
     * rely on such fields.
     */
    public boolean usesTcp()
    {
        return !(this instanceof RemovePictureRequest);
    }

    /**
     * Uses an empty log tag, with debug logging off.
     */
    public AbstractConnectionLoop(ClientSession context)
    {
        this("", context, false);
    }

    /**
     * username, endpoint and deviceId are copied from the session once, at construction, and are
     * not refreshed later.
     */
    public AbstractConnectionLoop(String logTag, ClientSession context, boolean debug)
    {
        this.waiter = new LoadRequest();
        this.debug = false;
        this.logTag = "";
        this.scheduler = usesTcp() ? context.getConnection() : context.getActiveConnection();
        this.context = context;
        ArrayList list = new ArrayList();
        this.requests = list;
        this.username = context.getUsername();
        this.endpoint = context.getPhone();
        this.deviceId = context.getStatusMessage();
        this.debug = debug;
        this.logTag = logTag;
    }
}
