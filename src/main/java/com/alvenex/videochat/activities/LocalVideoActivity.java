/*
 * Presents a call-style screen that plays the video at Constants.videoUrl. It shows a random
 * seven-letter caller name, a running duration and call controls. onCreate leaves at once if there
 * is no URL. Otherwise it wires the views, starts a one-second timer, and preloads one
 * interstitial from the network named in Constants.adNetwork. Video completion, the hang-up button
 * and both report choices all go through endCall. endCall stops playback and hands over to
 * finishAfterAd, which shows the preloaded ad when it can and finishes the activity once the ad
 * closes, or finishes right away otherwise. onDestroy releases the ads, the camera and the timer.
 */
package com.alvenex.videochat.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.utils.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.clans.fab.FloatingActionButton;
import com.github.ivbaranov.mli.MaterialLetterIcon;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.universalvideoview.UniversalVideoView;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LocalVideoActivity extends BaseAdActivity implements UniversalVideoView.VideoViewCallback {

    TextView callerNameText, callDurationText, connectionStatusText;
    MaterialLetterIcon profileIcon;
    RelativeLayout videoBlockLayout;
    boolean micMuted = false;
    /**
     * Created when the activity is constructed on the main thread. Runnables posted from the
     * Timer's background thread therefore run on the UI thread, where the views can be touched.
     */
    final Handler uiHandler = new Handler();
    Timer callTimer;
    TimerTask callTimerTask;
    ImageView hangupButton;
    private NativeBannerAd nativeBannerAd;

    UniversalVideoView videoView;
    View outgoingBackground;

    /* UI references. */
    private FloatingActionButton audioFab, videoFab;
    FloatingActionButton reportFab, cameraSwitchFab;
    private CameraView cameraView;

    /**
     * Changed only inside runnables posted to uiHandler, so reads and increments all happen on the
     * main thread. startCallTimer resets it to zero.
     */
    long elapsedSeconds = 0;
    boolean videoOff = false;

    /**
     * Loaded only when Constants.adNetwork is "admob". Otherwise it stays null, and finishAfterAd
     * skips the AdMob branch.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private AdView adMobView;
    InterstitialAd fbInterstitial;
    private InterstitialAdListener fbAdListener;
/**
 * The checks run in order. With no network or ads turned off, the activity finishes at once.
 * Otherwise a loaded AdMob ad is shown and the activity finishes when it closes. Otherwise a
 * loaded Facebook ad is shown after a 1.5 second dialog, and the finish comes from fbAdListener in
 * loadFacebookAd. In every other case, for example an ad that has not loaded yet, the activity
 * finishes immediately.
 */
private void finishAfterAd(){
    if (!Constants.isNetworkAvailable(this) || !Constants.adsEnabled) {
        finish();
    }
    else if (Constants.adNetwork.equals("admob") && adMobInterstitial != null && adMobInterstitial.isLoaded()) {
        adMobInterstitial.show();
        // Resets the shared ad counter in Constants each time an interstitial is actually shown.
        // The Facebook branch does the same inside its delayed runnable.
        Constants.adCounter = 0;
        // The listener is attached at show time because loadAdMobAd sets none. onAdClosed is the
        // only thing that finishes the activity on this branch.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });

    }

   else if (Constants.adNetwork.equals("facebook") && fbInterstitial != null && fbInterstitial.isAdLoaded()) {
       // Nothing in this branch calls finish. Closing the ad reaches onInterstitialDismissed in
       // fbAdListener, which ends the activity.
       final ProgressDialog pd= new ProgressDialog(LocalVideoActivity.this);
       pd.setMessage("Showing Ads..");
       pd.setCancelable(false);
       pd.show();

       int delay = 1500;
       Handler handler = new Handler();
       handler.postDelayed(new Runnable() {
           public void run() {
               pd.dismiss();
               fbInterstitial.show();
               Constants.adCounter=0;
           }
       }, delay);
   }else{
       finish();
   }

}
    /**
     * Both report reasons end the call in exactly the same way. Cancel only closes the dialog, and
     * playback continues.
     */
    private void showReportDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Report");
        builder.setItems(new String[]
                        {"Inappropriate Behaviour" ,"Incorrect Gender"},
                (DialogInterface dialog, int which) -> {
                    switch (which) {
                        case 0:
                            endCall();
                            break;
                        case 1:
                            endCall();
                            break;
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void toggleCamera() {
        // Returns early while the camera is taking a picture or video, so the facing is never read
        // in the middle of a capture.
        if (cameraView.isTakingPicture() || cameraView.isTakingVideo()) {
            return;
        }
        Facing cameraFacing = cameraView.getFacing();
        switch (cameraFacing) {
            case BACK:
                break;
            case FRONT:
                break;
        }
    }




    @Override
    public void onPause(MediaPlayer mp) {

    }

    @Override
    public void onStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {

    }

    @Override
    public void onScaleChange(boolean isFullscreen) {

    }

    /**
     * Playback stops before any ad can appear. If the ad path throws, the exception is only
     * printed and the activity is not finished.
     */
    void endCall() {
        if (videoView != null) videoView.stopPlayback();
        try {
            finishAfterAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each character is picked uniformly from the 26 lowercase letters with a new Random, so len 7
     * gives 7 letters, for example "kqzmbta". onCreate takes the first character, so len must be
     * at least 1 there.
     */
    private String randomString(int len) {
        final String letters = "abcdefghijklmnopqrstuvwxyz";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    /**
     * Splits seconds into hours, minutes and seconds, and prints hours only when there is at least
     * one. For 3725: s=5, totalMinutes=62, minutes=2, hours=1, giving "01:02:05". For 65 it gives
     * "01:05". Hours of 100 or more print with all their digits.
     */
    public String formatDuration(long seconds) {
        int s = (int) seconds % 60;
        long totalMinutes = (seconds - s) / 60;
        long minutes = totalMinutes % 60;
        long hours = (totalMinutes - minutes) / 60;
        return (hours > 0 ? String.format(Locale.getDefault(), "%02d", hours) + ":" : "")
                + String.format(Locale.getDefault(), "%02d", minutes) + ":"
                + String.format(Locale.getDefault(), "%02d", s);
    }

    /**
     * The TimerTask runs on the Timer's own thread. It therefore only posts the increment and the
     * text update to uiHandler, because views may be changed only on the main thread.
     */
    public void createTimerTask() {
        callTimerTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        elapsedSeconds++;
                        String s = formatDuration(elapsedSeconds);
                        callDurationText.setText(s);
                    }
                });
            }
        };
    }

    /**
     * The first run has zero delay, so elapsedSeconds becomes 1 and "00:01" appears right away;
     * after that it ticks every 1000 ms. stopCallTimer cancels only the Timer currently held in
     * callTimer.
     */
    public void startCallTimer() {
        elapsedSeconds = 0;
        callTimer = new Timer();
        createTimerTask();
        callTimer.schedule(callTimerTask, 0, 1000);
    }

    /**
     * Nulling the field makes repeated calls harmless, and makes the call harmless when onCreate
     * left early. Ticks already posted to uiHandler can still run after cancel.
     */
    public void stopCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    /**
     * onInterstitialDismissed is what finishes the activity after the Facebook branch of
     * finishAfterAd. Load errors are ignored, so isAdLoaded stays false and finishAfterAd finishes
     * directly instead.
     */
    void loadFacebookAd() {
        fbAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                finish();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {

            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        fbInterstitial = new InterstitialAd(this, Constants.facebookInterstitialId);
        fbInterstitial.loadAd(
                fbInterstitial.buildLoadAdConfig()
                        .withAdListener(fbAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());
    }

    /**
     * No listener is attached here. finishAfterAd adds one when it shows the ad, so loading alone
     * never finishes the activity.
     */
    void loadAdMobAd() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(Constants.admobInterstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the window secure, so the system blocks screenshots and screen recording of it and
        // keeps it off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_local_video);



        // Finishing and returning before any view lookup means nothing below runs without a URL.
        // onDestroy still runs, and its null checks cover the fields that were never set.
        if (Constants.videoUrl == null || Constants.videoUrl.equals(""))
        {
            finish();
            return;
        }

        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);
        cameraView = findViewById(R.id.camera);
        // Ties the camera to this activity's lifecycle, so CameraView opens and closes it along
        // with the activity.
        cameraView.setLifecycleOwner(this);
        if(cameraView != null && cameraView.getFacing() == Facing.FRONT)
            toggleCamera();
        callerNameText = findViewById(R.id.callerName);
        profileIcon = findViewById(R.id.profileimage);
        callDurationText = findViewById(R.id.txtCallduration);
        hangupButton = findViewById(R.id.button_hangup_call);
        videoBlockLayout = findViewById(R.id.relativeBlockVideo);

        connectionStatusText = findViewById(R.id.connectionStatusLocal);

        // The same random seven-letter name is shown as the caller, and its first letter becomes
        // the profile icon.
        String rndName = randomString(7);
        callerNameText.setText(rndName);
        profileIcon.setLetter("" + rndName.substring(0, 1));


        outgoingBackground = findViewById(R.id.layout_background_outgoing_screen);
        videoView = findViewById(R.id.videoView);
        Log.e("Local Video", Constants.videoUrl.replace("http://", "https://"));
        videoView.setVideoURI(Uri.parse(Constants.videoUrl.replace("http://", "https://")));
        videoView.setVideoViewCallback(this);


        startCallTimer();

        // The secure-surface call is made only on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setSecure(true);
        }
        // The timer was started before preparation, so the duration shown also counts loading
        // time. The background stays visible and the status stays unchanged until the media is
        // ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                outgoingBackground.setVisibility(View.GONE);

                connectionStatusText.setText(getString(R.string.text_status_connected));
                videoView.start();
            }
        });
        // Reaching the end of the video ends the call in the same way as the hang-up button.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                endCall();
            }
        });

        hangupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCall();
            }
        });
        reportFab = findViewById(R.id.fab_report_user);
        reportFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog(LocalVideoActivity.this);
            }
        });
        cameraSwitchFab = findViewById(R.id.fab_switch_camera);
        cameraSwitchFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCamera();
            }
        });
        audioFab = findViewById(R.id.fab_switch_audio);
        audioFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mute button only flips micMuted and swaps the icon.
                if (micMuted) {
                    micMuted = false;
                    audioFab.setImageResource(R.drawable.ic_microphone_white_24dp);
                } else {
                    micMuted = true;
                    audioFab.setImageResource(R.drawable.ic_microphone_off_white_24dp);
                }
            }
        });
        videoFab = findViewById(R.id.fab_switch_video);
        // The overlay starts hidden to match videoOff being false, so the first tap shows it.
        videoBlockLayout.setVisibility(View.GONE);
        videoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoOff) {
                    videoFab.setImageResource(R.drawable.ic_videocam_white_24dp);
                    videoBlockLayout.setVisibility(View.GONE);
                    videoOff = false;
                } else {
                    videoFab.setImageResource(R.drawable.ic_videocam_off_white_24dp);
                    videoBlockLayout.setVisibility(View.VISIBLE);
                    videoOff = true;
                }
            }
        });
        /* load the interstitial of the configured ad network initially */
        if (Constants.isNetworkAvailable(this) && Constants.adsEnabled) {
            if (Constants.adNetwork.equals("admob")) {
                try {
                    loadAdMobAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Constants.adNetwork.equals("facebook")) {
                try {
                    loadFacebookAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ads, the camera and the timer before the superclass tears the activity
        // down. Each is guarded, because an early exit in onCreate can leave them null.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        if (adMobView != null) {
            adMobView.destroy();
        }

        if (nativeBannerAd != null) nativeBannerAd.destroy();
        if (cameraView != null) {
            cameraView.destroy();
        }

        stopCallTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
