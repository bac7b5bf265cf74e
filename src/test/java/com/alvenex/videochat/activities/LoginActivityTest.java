/*
 * Covers the login form: gender selection and its pressed images, the checks that block a start
 * (empty name, no network, missing permissions), the save-and-search path once all permissions are
 * granted, the result of a failed login, and the links to settings, terms and the age screen.
 * Permissions are shaped through the Robolectric application shadow, and a start is a typed name
 * plus a tap on the start row; whether that row is clickable shows if the form is waiting on a
 * permission result.
 */
package com.alvenex.videochat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.util.SessionUtils;
import com.alvenex.videochat.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The three permissions a start asks for, in the order the tests pass full results back.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void tapStart(LoginActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        activity.findViewById(R.id.linearStart).performClick();
    }

    private static int drawableId(ImageView view) {
        // Robolectric records which resource a drawable was inflated from, so the checks compare
        // resource ids, not pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void genderRowsAndRadiosSwapThePressedImages() {
        LoginActivity activity = login();
        activity.findViewById(R.id.linerfemale).performClick();
        // The female row picks gender 0 and checks only its radio; the male radio later picks 1.
        assertEquals(0, activity.gender);
        assertTrue(((RadioButton) activity.findViewById(R.id.femaleradio)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.maleradio)).isChecked());
        // Pressed and unpressed images swap between the two pictures on every choice.
        assertEquals(R.drawable.womanpress, drawableId(activity.findViewById(R.id.femaleimgview)));
        assertEquals(R.drawable.manunpress, drawableId(activity.findViewById(R.id.maleimgview)));

        activity.findViewById(R.id.maleradio).performClick();
        assertEquals(1, activity.gender);
        assertEquals(R.drawable.manpress, drawableId(activity.findViewById(R.id.maleimgview)));
        assertEquals(R.drawable.womanunpress, drawableId(activity.findViewById(R.id.femaleimgview)));
    }

    @Test
    public void emptyNameOrOfflineStopsWithADialog() {
        Application app = RuntimeEnvironment.getApplication();
        // All permissions are granted up front so only the name and network checks can stop the
        // start.
        shadowOf(app).grantPermissions(PERMISSIONS);
        LoginActivity activity = login();
        tapStart(activity, "");
        assertEquals("Please enter username or nickname to meet the strangers.", dialogMessage());
        // The start row stays clickable after each refusal, so the user can try again.
        assertTrue(activity.startLayout.isClickable());

        StartActivityTest.goOffline();
        tapStart(activity, "sam");
        assertEquals("Internet requires to get connected..", dialogMessage());
        assertTrue(activity.startLayout.isClickable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsSaveUserAndOpenSearch() {
        LoginActivity activity = login();
        activity.findViewById(R.id.linerfemale).performClick();
        tapStart(activity, " sam ");
        // With nothing granted the screen asks for all three with request code 30 and locks the
        // start row until the answer comes.
        assertEquals(30, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(activity.startLayout.isClickable());

        activity.onRequestPermissionsResult(30, PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED});
        SharedPreferences prefs = activity.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        // The typed " sam " is stored trimmed, and gender 0 from the female row is stored too.
        assertEquals("sam", prefs.getString(Constants.KEY_USERNAME, null));
        assertEquals(0, prefs.getInt(Constants.KEY_GENDER, -1));
        assertEquals(View.GONE, activity.userContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The default passed here is true, so reading false proves the extra was set to false, not
        // left out; the login-state check below works the same way.
        assertFalse(search.getBooleanExtra("isRunForCall", true));
        assertTrue(activity.isFinishing());
        // The device id saved is the platform's ANDROID_ID.
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                prefs.getString(SessionUtils.DEVICE_ID_KEY, null));
        assertFalse(prefs.getBoolean(SessionUtils.LOGIN_STATE_KEY, true));
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndAnyDenialLetsStartAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity activity = login();
        tapStart(activity, "sam");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // CAMERA is already granted, so only the other two are requested.
        assertEquals(2, asked.length);

        // Any single denial is enough to show the permission message and unlock the start row.
        activity.onRequestPermissionsResult(30, asked, new int[]{GRANTED, DENIED});
        assertEquals(activity.getString(R.string.permission_message), dialogMessage());
        assertTrue(activity.startLayout.isClickable());
        // Results of a different length, one entry or all three, are handled the same way: the row
        // stays unlocked and the screen stays open.
        activity.onRequestPermissionsResult(30, new String[]{asked[0]}, new int[]{DENIED});
        assertTrue(activity.startLayout.isClickable());
        activity.onRequestPermissionsResult(30, PERMISSIONS, new int[]{GRANTED, DENIED, GRANTED});
        assertTrue(activity.startLayout.isClickable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLoginResultBringsTheFormBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginActivity activity = login();
        activity.userContainer.setVisibility(View.GONE);
        // Result code 1002 with login_result false restores the form, hides the loading indicator
        // and asks the user to retry.
        activity.onActivityResult(0, 1002, new Intent().putExtra("login_result", false));
        assertEquals(View.VISIBLE, activity.userContainer.getVisibility());
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        assertEquals("Please try again to get connected", dialogMessage());
    }

    @Test
    public void moreTermsAndBackOpenTheirScreens() {
        LoginActivity activity = login();
        // Each tap's target is read from the queue of started activities, in the order they were
        // started.
        activity.findViewById(R.id.imgMore).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tvTermsCondition).performClick();
        assertEquals(TermsAndConditionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        // Back leads to the age screen and closes the login screen.
        assertEquals(AgeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
