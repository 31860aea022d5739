package com.zenvovo.imda.sdk.notifications;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvovo.imda.sdk.client.MdaClientOperation;
import com.zenvovo.imda.sdk.utils.ActivityUtils;

/**
 * Base Activity that handles the lifecycle of a Critical Alarm session. Inherit your Activity
 * class from this class; the session is activated on start and closed on finish and destroy.
 * This class depends on androidx.appcompat.app.AppCompatActivity.
 */
public class MdaAlarmSessionTrackingActivity extends AppCompatActivity {

    /**
     * Created in onCreate; every method below that uses it must run after onCreate.
     */
    private MdaCriticalAlarmActivityDelegate mMdaCriticalAlarmActivityDelegate;

    public final void closeCriticalAlarmSession() {
        mMdaCriticalAlarmActivityDelegate.closeCriticalAlarmSession();
    }

    @Override
    public void finish() {
        // Lock task is stopped and the session closed before super.finish(), so both happen while
        // the Activity is still valid.
        ActivityUtils.stopLockTask(this);
        mMdaCriticalAlarmActivityDelegate.onFinish();

        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMdaCriticalAlarmActivityDelegate = new MdaCriticalAlarmActivityDelegate(getApplicationContext());
        mMdaCriticalAlarmActivityDelegate.onFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing again here is harmless: the delegate ignores the call once the session is
        // cleared.
        mMdaCriticalAlarmActivityDelegate.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Activation reads the session id from the launching intent on every start. A repeated
        // start with the same id is skipped.
        mMdaCriticalAlarmActivityDelegate.onStart(getIntent());
    }

    /**
     * Sets a listener that is called with the error when activation of the Critical Alarm session fails.
     */
    public void setOnAlarmSessionActivationFailedListener(MdaClientOperation.IMdaFailureOperationRunnable failureOperationRunnable) {
        mMdaCriticalAlarmActivityDelegate.setOnAlarmSessionActivationFailedListener(failureOperationRunnable);
    }

}
