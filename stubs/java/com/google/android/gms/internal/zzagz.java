/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: runs a runnable on
 * Android's main thread, at once when already there.
 */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzagz {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
