/*
 * Robolectric tests of ReceiverRegistration, which reads a receiver class's annotations and
 * registers the receiver with the matching IntentFilter, broadcast permission and component
 * enabled state. Each test creates a registration for a receiver instance and registers it with
 * the test Application. It then finds the receiver among the shadow's registered receivers to
 * inspect the filter and permission, and asks the PackageManager for the enabled state. A
 * malformed annotation value is expected to fail already at create.
 */
package com.alvenex.videochat.receiver.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.PatternMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import receiverkit.registration.annotation.Actions;
import receiverkit.registration.annotation.AutoEnabled;
import receiverkit.registration.annotation.BroadcastPermission;
import receiverkit.registration.annotation.DataAuthority;
import receiverkit.registration.annotation.DataPath;
import receiverkit.registration.annotation.DataScheme;
import receiverkit.registration.annotation.DataType;

@RunWith(RobolectricTestRunner.class)
public class ReceiverRegistrationTest {

    /**
     * One of each annotation: two actions, a scheme, a host and a port given as strings, a path
     * prefix, a wildcard MIME type, a required permission and a request to leave the component
     * disabled.
     */
    @Actions({"test.ONE", "test.TWO"})
    @DataScheme("https")
    @DataAuthority(host = "example.com", port = "8080")
    @DataPath(path = "/calls", type = PatternMatcher.PATTERN_PREFIX)
    @DataType("video/*")
    @BroadcastPermission("test.permission.SEND")
    @AutoEnabled(false)
    public static class AnnotatedReceiver extends Plain {
    }

    /**
     * Not a valid MIME type, used to show that create rejects it.
     */
    @DataType("not a type")
    public static class MalformedReceiver extends Plain {
    }

    public static class Plain extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Finds the registration by the receiver's identity; get throws NoSuchElementException if this
     * receiver was never registered.
     */
    private ShadowApplication.Wrapper registered(Application app, BroadcastReceiver receiver) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver() == receiver).findFirst().get();
    }

    @Test
    public void annotationsFillFilterPermissionAndEnabledState() {
        Application app = RuntimeEnvironment.getApplication();
        AnnotatedReceiver receiver = new AnnotatedReceiver();
        // register returns the same receiver instance it was given.
        assertSame(receiver, ReceiverRegistration.create(receiver).register(app));

        ShadowApplication.Wrapper wrapper = registered(app, receiver);
        IntentFilter filter = wrapper.getIntentFilter();
        assertEquals(2, filter.countActions());
        assertTrue(filter.hasAction("test.TWO"));
        assertTrue(filter.hasDataScheme("https"));
        assertEquals("example.com", filter.getDataAuthority(0).getHost());
        // The port annotation is a string, so this checks that it ends up as the integer 8080.
        assertEquals(8080, filter.getDataAuthority(0).getPort());
        assertEquals("/calls", filter.getDataPath(0).getPath());
        assertTrue(filter.hasDataType("video/mp4"));
        assertEquals("test.permission.SEND", wrapper.broadcastPermission);
        // AutoEnabled(false) leaves the receiver's component disabled in the PackageManager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, AnnotatedReceiver.class)));
    }

    @Test
    public void receiverWithoutAnnotationsGetsPlainRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        Plain receiver = new Plain();
        ReceiverRegistration.create(receiver).register(app);

        ShadowApplication.Wrapper wrapper = registered(app, receiver);
        // Without annotations the filter has no actions, the permission is null and the component
        // stays enabled.
        assertEquals(0, wrapper.getIntentFilter().countActions());
        assertNull(wrapper.broadcastPermission);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, Plain.class)));
    }

    @Test(expected = RuntimeException.class)
    public void malformedDataTypeFailsWhileBuilding() {
        // create alone throws, so the bad type is caught while the registration is built, before
        // any register call.
        ReceiverRegistration.create(new MalformedReceiver());
    }

}
