// Stand-in for the Zenvovo IMDA SDK's MdaSdk (com.zenvovo.imda.sdk, no served package): the entry
// point that tells whether the IMDA app and its identity service are installed and makes the
// client. The client itself is the SDK code in src/main/java; without the IMDA app the client
// made is the one that fails every call with noServiceProviderInstalled.
package com.zenvovo.imda.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenvovo.imda.sdk.client.IMdaClient;
import com.zenvovo.imda.sdk.client.MdaClientFactory;

public final class MdaSdk {

    /** The highest identity service API version that the client code knows (handleExternalEvent). */
    private static final String VERSION_NAME = "5";

    private MdaSdk() {
    }

    /**
     * External events that the host app passes on to the identity service, by numeric id. The app
     * passes none, so no event is named here.
     */
    public enum ExternalEvent {
        ;

        private final int mId;

        ExternalEvent(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static boolean isMdaInstalled(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(MdaServiceValidator.MDA_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceAvailable(Context context) {
        return MdaServiceValidator.getServiceComponentName(context) != null;
    }

    public static IMdaClient createClient(Context context) {
        return MdaClientFactory.create(context);
    }
}
