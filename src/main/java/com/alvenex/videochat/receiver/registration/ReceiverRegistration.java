package com.alvenex.videochat.receiver.registration;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

/**
 * Holds a receiver with its filter, send permission, handler and enabled flag, and applies them
 * when register is called.
 */
public class ReceiverRegistration {

    private final IntentFilter filter = new IntentFilter();
    private final BroadcastReceiver receiver;
    /**
     * Defaults to enabled when no AutoEnabled annotation overrides it.
     */
    private boolean enabled = true;
    /**
     * A null handler makes the system run onReceive on the main thread.
     */
    private Handler handler = null;
    private String broadcastPermission = null;

    ReceiverRegistration(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Gets the ComponentName used in this object
     *
     * @param context
     * @return ComponentName
     */
    private ComponentName getComponentName(Context context) {
        return new ComponentName(context, receiver.getClass());
    }

    /**
     * Gets the state that should be set when auto registration is active
     */
    private int getEnabledState() {
        return (this.enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /**
     * Sets the receiver's enabled state and registers it
     *
     * @param context
     * @return Intent
     */
    private Intent enableAndRegister(Context context) {
        enableComponent(context);
        // The returned sticky intent, if any, is discarded by register.
        return context.registerReceiver(receiver, filter, broadcastPermission, handler);
    }

    /**
     * Sets the receiver's enabled state, but doesn't register it
     *
     * @param context
     */
    private void enableComponent(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = getComponentName(context);
        // DONT_KILL_APP keeps the app's process running while the component state changes.
        pm.setComponentEnabledSetting(cn, getEnabledState(),
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Creates a new ReceiverRegistration using the annotations of the receiver class
     *
     * @param receiver
     * @return ReceiverRegistration
     */
    public static ReceiverRegistration create(BroadcastReceiver receiver) {
        AnnotationReceiverBuilder builder = new AnnotationReceiverBuilder();
        return builder.build(receiver);
    }

    /**
     * @see {@link android.content.IntentFilter#addAction(String)}
     */
    ReceiverRegistration addAction(String action) {
        filter.addAction(action);
        return this;
    }

    /**
     * @see {@link android.content.IntentFilter#addDataAuthority(String, String)}
     */
    ReceiverRegistration addDataAuthority(String host, String port) {
        filter.addDataAuthority(host, port);
        return this;
    }

    /**
     * @see {@link android.content.IntentFilter#addDataType(String)}
     */
    ReceiverRegistration addDataType(String arg) {
        try {
            filter.addDataType(arg);
        } catch (Exception e) {
            // The checked exception for a malformed MIME type is rethrown unchecked, so the fluent
            // setters need no throws clause.
            throw new RuntimeException(e);
        }
        return this;
    }

    /**
     * @see {@link android.content.IntentFilter#addDataPath(String, int)}
     */
    ReceiverRegistration addDataPath(String arg0, int arg1) {
        filter.addDataPath(arg0, arg1);
        return this;
    }

    /**
     * @see {@link IntentFilter#addDataScheme(String)}
     */
    ReceiverRegistration addDataScheme(String arg) {
        filter.addDataScheme(arg);
        return this;
    }

    /**
     * When auto registration is active, this flag defines if the receiver must
     * be enabled or disabled
     */
    ReceiverRegistration setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Sets the required permission in {@link Context#sendBroadcast} to broadcast
     * an intent to the receiver
     */
    ReceiverRegistration setBroadcastPermission(String broadcastPermission) {
        this.broadcastPermission = broadcastPermission;
        return this;
    }

    /**
     * Sets the component's enabled state <br/>
     * Register it
     */
    public BroadcastReceiver register(Context context) {
        // The component state is changed before registering; callers must unregister the returned
        // receiver themselves.
        enableAndRegister(context);
        return receiver;
    }
}
