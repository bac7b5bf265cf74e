/*
 * Single-method callback taking a Context and Intent, shaped like BroadcastReceiver.onReceive.
 */
package com.alvenex.videochat.receiver.callback;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
    void onReceive(Context context, Intent intent);
}
