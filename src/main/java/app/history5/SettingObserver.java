/*
 * SettingObserver reacts when one setting changes, chosen by kind: 0 is buffer size, 1 image
 * delay, 2 text delay, 3 location delay, and any other kind alert delay. Each case reads the
 * setting's current value from the owning HistoryManager and queues a task with it. A setting that
 * is null queues nothing. The owner must be a HistoryManager, or the cast throws
 * ClassCastException.
 */
package app.history5;

import app.dispatch2.ConfigEntry;
import app.dispatch2.EntryObserver;
import app.session.HistoryLoader;

public final class SettingObserver implements EntryObserver {
	public final int kind;
	public final HistoryLoader owner;
	
	@Override
	public final void onEntryChanged(ConfigEntry instance) {
		HistoryManager cache;
		switch (this.kind) {
		case 0: {
			cache = (HistoryManager)this.owner;
			ConfigEntry setting = cache.baseSetting;
			if (setting != null) {
				boolean flag = false;
				// The buffer-size task is added only while the manager is active, with the check
				// and the add made under the runState lock; the wake signal is sent after that
				// lock is released.
				synchronized (cache.runState) {
					if (cache.runState.active) {
						// the setting is given in megabytes
						cache.pendingTasks.add(new BufferSizeTask(((Integer)setting.getValue()).intValue() * 0x100000));
						flag = true;
					}
				}
				if (flag) {
					cache.wakeSignal.signal();
				}
			}
			break;
		}
		case 1: {
			cache = (HistoryManager)this.owner;
			ConfigEntry setting = cache.imageDelaySetting;
			if (setting != null) {
				// Delay values go to SetValueTask with slot 1 for image, 3 for text, 2 for
				// location and 0 for alert.
				cache.enqueueTask(new SetValueTask((Integer)setting.getValue(), 1));
			}
			break;
		}
		case 2: {
			cache = (HistoryManager)this.owner;
			ConfigEntry setting = cache.textDelaySetting;
			if (setting != null) {
				cache.enqueueTask(new SetValueTask((Integer)setting.getValue(), 3));
			}
			break;
		}
		case 3: {
			cache = (HistoryManager)this.owner;
			ConfigEntry setting = cache.locationDelaySetting;
			if (setting != null) {
				cache.enqueueTask(new SetValueTask((Integer)setting.getValue(), 2));
			}
			break;
		}
		default: {
			cache = (HistoryManager)this.owner;
			ConfigEntry setting = cache.alertDelaySetting;
			if (setting != null) {
				cache.enqueueTask(new SetValueTask((Integer)setting.getValue(), 0));
			}
			break;
		}
		}
	}
	
	public SettingObserver(HistoryLoader owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
}
