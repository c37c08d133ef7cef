/*
 * Unbound service whose creation pre-initializes the X5 browser core through QbSdk.preInit; onBind
 * returns null, so it can only be started.
 */
package com.ralsalia.android.tbsx5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class FirstLoadingX5Service extends Service {

    public static final String TAG = "FirstLoadingX5Service";

    @Override
    public void onCreate() {
        Log.i(TAG, this + "is start");
        QbSdk.preInit(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
