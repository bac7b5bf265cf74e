/*
 * Robolectric tests of app start-up: they check that the application registers its connectivity
 * receiver and relays broadcasts through ReceiverUtils, that the config parser handles present and
 * absent assets, and how the splash screen behaves on its timer and on permission results.
 */
package com.alvenex.videochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.activities.SplashActivity;
import com.alvenex.videochat.activities.StartActivity;
import com.alvenex.videochat.core.util.config.QbConfigParser;
import com.alvenex.videochat.naughtbroadcastreceiver.utils.ReceiverUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appRegistersConnectivityReceiverThatHandsBroadcastsToCallbacks() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Finds the registration whose receiver is the very object App keeps, not just any
        // receiver, so the filter checked next belongs to it.
        ShadowApplication.Wrapper wrapper = shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver() == app.receiver).findFirst().get();
        assertTrue(wrapper.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION));

        List<Intent> received = new ArrayList<>();
        // The callback joins a static list and stays there for the rest of the process.
        ReceiverUtils.register((context, intent) -> received.add(intent));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers broadcasts through the paused main looper, so nothing reaches the
        // callback until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void configAssetParsesAndMissingFileGivesNull() {
        assertNotNull(QbConfigParser.loadConfig("qb_config.json"));
        // A missing asset must yield null rather than an exception.
        assertNull(QbConfigParser.loadConfig("missing.json"));
    }

    @Test
    public void splashShowsTitleThenHandsOverToStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.textvideochat);
        assertEquals("Friend Video Chat", title.getText().toString());

        Intent next = null;
        // Each pass sleeps 100 ms of real time and advances the main looper by 100 ms, stopping at
        // the first started activity or after 60 passes, about six seconds.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksAgainOnlyWhileTheSystemStillWouldAsk() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        // Three of the four are denied; with no rationale flag set the system would not ask again,
        // so no new request is expected.
        splash.onRequestPermissionsResult(1, asked, denied);
        assertNull(shadowOf(splash).getLastRequestedPermission());

        // With the rationale flag on for CAMERA, the same result now leads to a fresh request,
        // expected with code 1.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        splash.onRequestPermissionsResult(1, asked, denied);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
    }
}
