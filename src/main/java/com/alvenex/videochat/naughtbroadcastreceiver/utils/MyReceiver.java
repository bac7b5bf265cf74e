/*
 * Receives broadcasts for the action named in its annotation and passes each one, with its
 * context, to the shared callback list.
 */
package com.alvenex.videochat.naughtbroadcastreceiver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alvenex.videochat.receiver.callback.ReceiverCallback;

import receiverkit.registration.annotation.Actions;

/**
 * Connectivity receiver that App registers; each broadcast goes to every registered callback.
 */
@Actions(ConnectivityManager.CONNECTIVITY_ACTION)
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The list is copy-on-write, so this loop walks a snapshot, and a callback registered
        // mid-broadcast gets only later broadcasts.
        for (ReceiverCallback callback : ReceiverUtils.callbacks) {
            callback.onReceive(context, intent);
        }
    }
}
