/*
 * Keeps a static list of notification sources and rebuilds one subscription over all of them on
 * each addition. addJob cancels the previous scope first and then merges every source's count
 * updates into one combined stream. It collects that stream in a fresh default app scope, which it
 * keeps for the next cancellation.
 */
package app.jobs;

import app.flow.DataStream;
import app.flow.FlowFactory;
import app.flow.ValueState;
import app.health.CombinedFlow;
import app.photo.ImageUtils;
import app.scope.ScopeUtils;
import app.util2.AppHelpers;
import kotlinx.coroutines.CoroutineScope;
import com.seldezo.ui.ConsumerAction;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tracks pending job count sources and aggregates their counts.
 */
public abstract class PendingJobs {
    /**
     * In this class, sources are only added, never removed, so each call re-subscribes to every
     * source registered so far.
     */
    public static final ArrayList pending = new ArrayList();

    public static final ValueState stateFlow = FlowFactory.stateOf(0);

    public static CoroutineScope subscription;

    /**
     * Adds a new notification source, cancels the previous subscription and collects the combined
     * updates of all registered sources in a new scope.
     */
    public static final void addJob(NotificationSource job) {
        pending.add(job);
        // Null before the first call; after that, it holds the scope started by the previous call.
        if (subscription != null) {
            ScopeUtils.cancel(subscription, null);
        }
        ArrayList flowList = new ArrayList(CollectionsKt.collectionSizeOrDefault(pending, 10));
        for (NotificationSource notificationSource : (ArrayList<NotificationSource>) pending) {
            flowList.add(FlowFactory.toStream(notificationSource.getCountUpdates()));
        }
        DataStream[] flows = (DataStream[]) ((Collection) CollectionsKt.toMutableList(flowList)).toArray(new DataStream[0]);
        DataStream sum = FlowFactory.toStream(new CombinedFlow(flows, 2));
        CoroutineScope defaultScope = ImageUtils.createDefaultAppScope();
        AppHelpers.collectInScope(sum, defaultScope, new ConsumerAction(3));
        // Stored once collection has begun, so the next addJob cancels this scope.
        subscription = defaultScope;
    }
}
