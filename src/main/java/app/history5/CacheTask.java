/*
 * An abstract load request for cache work: apply receives the history manager, history file, image
 * cache and an output list and returns a Runnable.
 */
package app.history5;

import app.clock.LoadRequest;
import java.util.ArrayList;

public abstract class CacheTask extends LoadRequest {
	public abstract void runPending();
	
	public abstract Runnable apply(HistoryManager subject, CappedFile cappedFile, ImageCache cache, ArrayList<Object> another, LoadRequest request);
}
