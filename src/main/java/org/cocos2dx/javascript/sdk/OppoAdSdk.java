/*
 * Connects the game's JS-side requests to the ad SDK and GameCenterSDK: each public method takes
 * the parameters JS sent as a String array and answers, where it answers at all, through JSHelper
 * callbacks. The SDKs are initialised in applicationOnCreate, while each ad object is built lazily
 * against the current activity and kept in a field, so later calls reuse it. Ad results arrive
 * through listeners, so a load and its show are separate calls, and a video, interstitial or
 * native show with nothing ready answers failure or starts a load instead. onDestroy releases
 * every ad and view, so the next activity starts from empty fields.
 */
package org.cocos2dx.javascript.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdData;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;

import org.cocos2dx.javascript.JSHelper;
import org.cocos2dx.javascript.PravityActivity;
import org.cocos2dx.javascript.Utils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class OppoAdSdk extends AbstrackSdk {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String VIDEO_AD_ID = "YOUR_VIDEO_AD_ID";
    private static final String BANNER_AD_ID = "YOUR_BANNER_AD_ID";
    private static final String INSERT_AD_ID = "YOUR_INSERT_AD_ID";
    private static final String NATIVE_AD_ID = "YOUR_NATIVE_AD_ID";

    /**
     * Created by the first preloadVideoAd and reused after that; its listener keeps the data array
     * of that first call.
     */
    private RewardVideoAd videoAd = null;
    // 本次播放是否已发奖励
    private boolean bVideoRewarded = false;
    /**
     * Created, added to the screen and loaded by the first showBanner; later calls only change its
     * visibility.
     */
    private BannerAd bannerAd = null;
    /**
     * Created by the first preloadInsertAd; each later preload asks the same ad to load again.
     */
    private InterstitialAd insertAd = null;
    /**
     * Replaced on every preloadNativeSettlementAd, so its listener holds that call's params.
     */
    private NativeAd nativeAd = null;
    /**
     * First ad of the last successful native load; while it is null, showNativeSettlementAd
     * preloads instead of showing.
     */
    private NativeAdData nativeAdData = null;
    /**
     * Built once by the first show that has ad data, then reused for every later show.
     */
    private TextView nativeAdView = null;

    @Override
    protected void applicationOnCreate() {
        log("applicationOnCreate");
        // Ads load only after MobAdManager is initialised; AdFailureTest runs without this step,
        // and every load there fails.
        MobAdManager.getInstance().init(application, APP_ID);
        GameCenterSDK.init(APP_SECRET, application);
    }

    @Override
    protected void activityOnCreate() {
        log("activityOnCreate");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void onPause() {
        log("onPause");
    }

    @Override
    public void onStop() {
        log("onStop");
    }

    @Override
    public void onDestroy() {
        // Every path that makes an ad or view either checks for null first or always rebuilds, so
        // after this the next request builds them anew against the current activity.
        log("onDestroy");
        if (videoAd != null) {
            videoAd.destroyAd();
        }
        if (bannerAd != null) {
            bannerAd.destroyAd();
        }
        if (insertAd != null) {
            insertAd.destroyAd();
        }
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
        // The ads and their views belong to the destroyed activity.
        videoAd = null;
        bannerAd = null;
        insertAd = null;
        nativeAd = null;
        nativeAdData = null;
        nativeAdView = null;
    }

    @Override
    public void onRestart() {
        log("onRestart");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] data) {
        log("onRequestPermissionsResult requestCode:" + requestCode);
    }

    /**
     * Shared failure report: an error log, plus a toast that AdFailureTest shows appearing only
     * once test mode is on.
     */
    private void adFailed(String ad, int code, String msg) {
        error(ad + " onAdFailed code:" + code + " msg:" + msg);
        testToast(ad + " 加载失败: " + msg);
    }

    @Override
    public void preloadVideoAd(String[] data) {
        // The ad and its listener are built once; after that this method only asks for another
        // load.
        if (videoAd == null) {
            videoAd = new RewardVideoAd(activity, VIDEO_AD_ID, new IRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    log("RewardVideoAd onAdReady");
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    adFailed("RewardVideoAd", code, msg);
                }

                @Override
                public void onReward() {
                    // Only noted here; JS hears the outcome once the video closes.
                    bVideoRewarded = true;
                }

                @Override
                public void onVideoClose() {
                    // Reports this play's outcome, then loads the next video so that a later show
                    // finds one ready.
                    JSHelper.onJsShowVideoCb(bVideoRewarded);
                    preloadVideoAd(data);
                }
            });
        }
        // Loads even when an ad is already ready; the result comes back through onAdReady or
        // onAdFailed.
        videoAd.loadAd();
    }

    @Override
    public void showVideoAd(String[] data) {
        if (videoAd != null && videoAd.isReady()) {
            // Cleared before showing so that a reward from an earlier play does not count for this
            // one.
            bVideoRewarded = false;
            videoAd.showAd();
            return;
        }
        // Nothing ready: JS hears false at once and a load starts. For example, the first
        // showVideoAd of a session answers '0', and only a show after the load has finished can
        // answer '1'.
        JSHelper.onJsShowVideoCb(false);
        preloadVideoAd(data);
    }

    @Override
    public void showBanner(String[] data) {
        if (bannerAd == null) {
            bannerAd = new BannerAd(activity, BANNER_AD_ID, new IAdListener() {
                @Override
                public void onAdReady() {
                    log("BannerAd onAdReady");
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    adFailed("BannerAd", code, msg);
                }
            });
            // Added once to the activity's content frame, full width and at the bottom, drawn over
            // the game because it is added later.
            activity.addContentView(bannerAd.getAdView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bannerAd.loadAd();
        }
        // This also runs on the first call, before the load has answered.
        bannerAd.getAdView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner(String[] data) {
        if (bannerAd != null) {
            // GONE keeps the view and the loaded ad, so the next showBanner only makes it visible
            // again; with no banner yet, nothing happens.
            bannerAd.getAdView().setVisibility(View.GONE);
        }
    }

    @Override
    public void preloadInsertAd(String[] data) {
        if (insertAd == null) {
            insertAd = new InterstitialAd(activity, INSERT_AD_ID, new IInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    log("InterstitialAd onAdReady");
                }

                @Override
                public void onAdShow() {
                    log("InterstitialAd onAdShow");
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    adFailed("InterstitialAd", code, msg);
                }
            });
        }
        insertAd.loadAd();
    }

    @Override
    public void showInsertAd(String[] data) {
        // If the ad is not ready, this call only starts a load and shows nothing, so JS must call
        // again later.
        if (insertAd != null && insertAd.isReady()) {
            insertAd.showAd();
        } else {
            preloadInsertAd(data);
        }
    }

    // data: 二次结果, 展示比例, cd时间, 原样回传给js
    @Override
    public void preloadNativeSettlementAd(String[] data) {
        // Missing params become "" through Utils.getStr; all three are handed back to JS unchanged
        // with the result.
        String sSecondResult = Utils.getStr(data, 0);
        String sShowPercent = Utils.getStr(data, 1);
        String sCdTime = Utils.getStr(data, 2);
        // The old ad is destroyed before the field points to the new one.
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
        nativeAd = new NativeAd(activity, NATIVE_AD_ID, new INativeAdListener() {
            @Override
            public void onAdSuccess(List<NativeAdData> adList) {
                // Only the first ad of the list is used.
                nativeAdData = adList.get(0);
                // The trailing "" means no error.
                JSHelper.onJsPreloadNativeSettlementAdSuccess(nativeAdData.getId(), sSecondResult, sShowPercent, sCdTime, "");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                adFailed("NativeAd", code, msg);
                // A failure answers the same callback with an empty id and the SDK's message.
                JSHelper.onJsPreloadNativeSettlementAdSuccess("", sSecondResult, sShowPercent, sCdTime, msg);
            }
        });
        nativeAd.loadAd();
    }

    @Override
    public void showNativeSettlementAd(String[] data) {
        // With no ad yet, this starts a preload with the show's own params and returns; JS must
        // show again after the preload callback.
        if (nativeAdData == null) {
            preloadNativeSettlementAd(data);
            return;
        }
        if (nativeAdView == null) {
            nativeAdView = new TextView(activity);
            // getScreenWidth is in dp
            int width = (int) (getScreenWidth() * activity.getResources().getDisplayMetrics().density);
            activity.addContentView(nativeAdView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Text and visibility are set on every show, so an ad from a later preload replaces the
        // old title in the same view.
        nativeAdView.setText(nativeAdData.getTitle());
        nativeAdView.setVisibility(View.VISIBLE);
        // Exposure is reported on each show, not only the first one.
        nativeAdData.onExposed(nativeAdView);
    }

    @Override
    public void clickNativeSettlementAd(String[] data) {
        // Clicks are reported only once a show has built the view, and only while an ad is held.
        if (nativeAdData != null && nativeAdView != null) {
            nativeAdData.onClick(nativeAdView);
        }
    }

    @Override
    public void showMoreGame(String[] data) {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    @Override
    public void onBackPressed(String[] data) {
        // Finishing waits for this callback; if GameCenterSDK never calls it, the game stays open.
        GameCenterSDK.getInstance().onExit(activity, () -> {
            log("onExit confirmed");
            activity.finish();
        });
    }

    // data[0]: 登录后js要加载的url
    @Override
    public void pvpLogin(String[] data) {
        String sLoadUrl = Utils.getStr(data, 0);
        // Shared failure path: a failed login, a failed user info request and user info that
        // cannot be parsed all answer JS with false, an empty nickname and the url.
        ApiCallback userInfoCb = new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Success answers true, the nickName field of the JSON result and the url
                    // unchanged.
                    JSHelper.onJsPvpLoginOk(true, new JSONObject(result).getString("nickName"), sLoadUrl);
                } catch (JSONException e) {
                    // A result that is not JSON or has no nickName field goes to the failure path
                    // with code -1.
                    onFailure(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                error("pvpLogin failed code:" + code + " msg:" + msg);
                JSHelper.onJsPvpLoginOk(false, "", sLoadUrl);
            }
        };
        // User info is requested only after login succeeds.
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                GameCenterSDK.getInstance().doGetUserInfo(userInfoCb);
            }

            @Override
            public void onFailure(String msg, int code) {
                userInfoCb.onFailure(msg, code);
            }
        });
    }

    @Override
    public void showPrivacyPage() {
        // Opens the privacy url in whatever app handles a view intent, outside the game.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PravityActivity.PRIVACY_URL)));
    }

    @Override
    public void setJavaValue(String[] data) {
        // data[0] is the key and data[1] the value; with no value, "" is stored under the key.
        Utils.setValue(activity, Utils.getStr(data, 0), Utils.getStr(data, 1));
    }
}
