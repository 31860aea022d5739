// Stand-in for the Zenvovo IMDA SDK's MdaServiceValidator (com.zenvovo.imda.sdk, no served package):
// finds the identity service that the IMDA app (package com.zenvovo.imda) declares for the
// IMdaIdentityService action. That app is not part of this build, so on a device without it no
// service is found.
package com.zenvovo.imda.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zenvovo.imda.sdk.aidl.IMdaIdentityService;

import java.util.List;

public final class MdaServiceValidator {

    static final String MDA_PACKAGE = "com.zenvovo.imda";

    private MdaServiceValidator() {
    }

    /** The IMDA app's identity service, or null when no installed package provides it. */
    public static ComponentName getServiceComponentName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        Intent intent = new Intent(IMdaIdentityService.Stub.DESCRIPTOR).setPackage(MDA_PACKAGE);
        List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
        if (services == null) {
            return null;
        }
        for (ResolveInfo info : services) {
            if (info.serviceInfo != null && MDA_PACKAGE.equals(info.serviceInfo.packageName)) {
                return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
        }
        return null;
    }
}
