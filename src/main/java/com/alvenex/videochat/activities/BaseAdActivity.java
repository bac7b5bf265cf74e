/*
 * Base activity that fetches native ads from either AdMob or Facebook Audience Network, chosen by
 * Constants.adNetwork, and renders the cached ad into a LinearLayout the caller supplies. Loaded
 * ads are kept in static fields on Constants, so every subclass shares one cached ad per network,
 * and each new load destroys the previous ad before replacing it. onCreate starts a load only when
 * the selected network has nothing cached. showNativeAd renders whatever is cached and requests a
 * fresh ad on every third call, counted across all instances; a click on the ad also triggers a
 * reload. Loading and display are both skipped when Constants.canShowAds or Constants.adsEnabled
 * is false.
 */
package com.alvenex.videochat.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.core.splash.BaseAppCompatActivity;
import com.alvenex.videochat.core.util.PrefsManager;
import com.alvenex.videochat.utils.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Base activity which will hold ads
 */
public abstract class BaseAdActivity extends BaseAppCompatActivity {

    /**
     * Assigned in onCreate; showRoomTitle reads it, so showRoomTitle must not run before onCreate.
     */
    PrefsManager prefs;
    /**
     * Static, so the display count is shared by every activity extending this class; showNativeAd
     * increments it and resets it to 0 when it reaches 3.
     */
    public static int adLoadCount;

    /**
     * Puts the saved room name in the screen title, or an empty string when none is saved. It then
     * sets the action bar subtitle from the logged-in string resource, formatted with an empty
     * argument.
     */
    public void showRoomTitle() {
        String roomName = prefs.getValue("current_room_name", "");

        setScreenTitle(roomName);
        String fmt = getString(R.string.subtitle_text_logged_in_as);
        String title = String.format(fmt, "");
        setActionBarTitle(title);
    }

    /**
     * Requests one native ad asynchronously. The result is only stored in Constants, not shown, so
     * a later showNativeAd call picks it up. Any other adNetwork value does nothing. Exceptions
     * thrown while building or starting the request are printed and swallowed.
     */
    public void loadNativeAd() {
        if (!Constants.canShowAds(this) || !Constants.adsEnabled) return;
        if (Constants.adNetwork.equals("admob")) {
            try {
                AdLoader adLoader = new AdLoader.Builder(this, Constants.admobNativeAdId)
                        .forUnifiedNativeAd(nativeAd -> {
                            // Release the previously cached ad before keeping the new one.
                            if (Constants.admobNativeAd != null) {
                                Constants.admobNativeAd.destroy();
                            }
                            // The cached ad is static, so any activity that later calls
                            // showNativeAd renders this one.
                            Constants.admobNativeAd = nativeAd;
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                // Handle the failure by logging, altering the UI, and so on.
                                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // A click starts a replacement load; the clicked ad stays on
                                // screen until the next showNativeAd call.
                                loadNativeAd();
                            }
                        })
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Constants.adNetwork.equals("facebook")) {
            try {
                NativeAd nativeAd = new NativeAd(this, Constants.facebookNativeAdId);
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("FBB", adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // This branch destroys and replaces the cached ad the same way the AdMob
                        // branch does. The ad is stored as the generic Ad type, which showNativeAd
                        // casts back to NativeAd.
                        if (Constants.facebookNativeAd != null) {
                            Constants.facebookNativeAd.destroy();
                        }
                        Constants.facebookNativeAd = ad;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        loadNativeAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds each asset view of the ad_unified layout to the UnifiedNativeAdView, then fills those
     * views from the ad. Optional assets that are null get their views hidden. setNativeAd must
     * come after all asset views are assigned and filled.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE hides the text but keeps its space in the layout, so the other assets do
            // not shift.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // Unlike the other optional assets, a missing icon uses GONE, so its space collapses.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * actionBar comes from the base class; when it is null, the subtitle is skipped without error.
     */
    public void setActionBarTitle(String title) {
        if (actionBar != null) actionBar.setSubtitle(title);
    }

    /**
     * Renders the cached ad into linearLayout, replacing the layout's children. When nothing is
     * cached, the layout is left as it is, but adLoadCount still increments once the enable checks
     * pass. Example: three calls give counts 1, 2, 3, and the third call resets the count to 0 and
     * starts a load.
     */
    public void showNativeAd(LinearLayout linearLayout, Context context) {
        if (!Constants.canShowAds(context) || !Constants.adsEnabled) return;
        adLoadCount++;

        if (Constants.adNetwork.equals("admob")) {
            if (Constants.admobNativeAd != null) {
                try {
                    // The layout's root must be a UnifiedNativeAdView. A failed cast is caught
                    // below before removeAllViews runs, so linearLayout keeps its old content.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                    populateAdView(Constants.admobNativeAd, adView);
                    linearLayout.removeAllViews();
                    linearLayout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (Constants.adNetwork.equals("facebook")) {
            try {
                if (Constants.facebookNativeAd != null) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_native_ad, null);
                    // The NativeAdLayout wraps the item view, is handed to AdOptionsView, and is
                    // what gets added to linearLayout.
                    NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
                    nativeAdLayout.addView(itemView);
                    NativeAd ad = (NativeAd) Constants.facebookNativeAd;
                    // The same cached instance is rendered again on each call, so it is detached
                    // from the views it was registered with last time before being bound to the
                    // new ones.
                    ad.unregisterView();
                    com.facebook.ads.MediaView iconView = itemView.findViewById(R.id.adIconView);
                    TextView tvAdTitle = itemView.findViewById(R.id.tvAdTitle);
                    TextView tvAdBody = itemView.findViewById(R.id.tvAdBody);
                    Button btnCTA = itemView.findViewById(R.id.btnCTA);
                    LinearLayout adChoicesContainer = itemView.findViewById(R.id.adChoicesContainer);
                    com.facebook.ads.MediaView mediaView = itemView.findViewById(R.id.mediaView);
                    TextView sponsoredLabel = itemView.findViewById(R.id.sponsored_label);

                    tvAdTitle.setText(ad.getAdvertiserName());
                    tvAdBody.setText(ad.getAdBodyText());
                    btnCTA.setText(ad.getAdCallToAction());
                    sponsoredLabel.setText(ad.getSponsoredTranslation());

                    // Create the AdOptionsView
                    AdOptionsView adOptionsView = new AdOptionsView(context, ad, nativeAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView);
                    // Register the CTA button and the media view to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(btnCTA);
                    clickableViews.add(mediaView);
                    // Registers itemView as the ad container, mediaView as the main media and
                    // iconView as the icon. Only the CTA button and media view are listed as
                    // clickable.
                    ad.registerViewForInteraction(
                            itemView,
                            mediaView,
                            iconView,
                            clickableViews);
                    linearLayout.removeAllViews();
                    linearLayout.addView(nativeAdLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every third display, fetch a fresh ad.
        if (adLoadCount == 3) {
            adLoadCount = 0;
            // loadNativeAd repeats these enable checks and ignores unknown networks on its own.
            if (Constants.canShowAds(this) && Constants.adsEnabled
                    && (Constants.adNetwork.equals("admob") || Constants.adNetwork.equals("facebook"))) {
                loadNativeAd();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate; showRoomTitle reads this field.
        prefs = PrefsManager.getInstance();
        if (Constants.canShowAds(this) && Constants.adsEnabled) {
            // && binds tighter than ||, so a load starts only when the selected network's cache is
            // empty; an ad cached by an earlier activity is reused.
            if (Constants.adNetwork.equals("admob") && Constants.admobNativeAd == null
                    || Constants.adNetwork.equals("facebook") && Constants.facebookNativeAd == null)
                loadNativeAd();
        }
    }
}
