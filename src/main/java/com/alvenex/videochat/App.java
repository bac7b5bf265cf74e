/*
 * Sets up the whole application process: it runs the superclass's QB configuration load first,
 * then starts OneSignal push notifications and the AdMob and Audience Network ad SDKs, stores
 * itself in a static field, and registers a broadcast receiver. attachBaseContext installs
 * multidex before any other application code runs, so classes outside the primary dex can be
 * loaded. showDialog lets any caller show a dismissible OK alert using a context it passes in.
 */
package com.alvenex.videochat;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDex;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.activities.SearchActivity;
import com.alvenex.videochat.core.QbApplication;
import com.alvenex.videochat.naughtbroadcastreceiver.utils.MyReceiver;
import com.alvenex.videochat.receiver.registration.ReceiverRegistration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class App extends QbApplication {

    public SearchActivity searchActivity;
    /**
     * Assigned only in onCreate, after the push and ad SDKs are initialised, so getInstance2
     * returns null before that point; it is a separate field from QbApplication's own instance.
     */
    private static App instance2;
    MyReceiver receiver;

    public static App getInstance2() { return instance2; }

    private void registerInstance() { instance2 = this; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because installing the secondary dex files needs the
        // base context to be attached already.
        MultiDex.install(this);
    }

    public void showDialog(Context context, String title, String message)
    {
        // The dialog is built on the caller's context rather than on the application, because a
        // dialog window needs an activity to attach to.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreate() {
        // Calling super first means QbApplication has stored its instance and loaded
        // qb_config.json before any SDK here starts.
        super.onCreate();

        // OneSignal Initialization
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        // Sends every OneSignal message to logcat and shows none on screen.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        MobileAds.initialize(this, getResources().getString(R.string.admob_ads_id));
        AudienceNetworkAds.initialize(this);


        // Because this runs after the SDK calls, anything those calls reach through getInstance2
        // still sees null.
        registerInstance();

        receiver = new MyReceiver();
        // The receiver is kept in a field and registered against the application itself, so it
        // stays registered for as long as the process runs.
        ReceiverRegistration.create(receiver).register(this);
    }
}
