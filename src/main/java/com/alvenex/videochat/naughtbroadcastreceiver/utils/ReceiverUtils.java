package com.alvenex.videochat.naughtbroadcastreceiver.utils;

import com.alvenex.videochat.receiver.callback.ReceiverCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the callbacks that MyReceiver hands each broadcast to.
 */
public class ReceiverUtils {

    static final List<ReceiverCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(ReceiverCallback callback) {
        callbacks.add(callback);
    }
}
