package resources;

import android.os.IInterface;

import common.ServiceBinder;

/**
 * The PTT service's binder interface ("com.seldezo.IPtt") as its clients hold it: the service
 * object itself within the app's process, or a proxy around the remote binder.
 */
public interface PttInterface extends IInterface, ServiceBinder {
}
