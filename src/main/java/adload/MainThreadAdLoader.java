/*
 * Wraps another ad loader so that loading starts on the main thread and every load and playback
 * callback reaches the caller through the main-thread handler. A load request is posted to the
 * handler, then forwarded with a LoadingCallback that shows a loading dialog when no size is
 * given. A successful load hands back an AdWrapper, whose showAd wraps the caller's listener in a
 * RewardCallback. RewardCallback relays playback events and, on success, posts a report through
 * Manager for scenes that have a name in sceneNames.
 */
package adload;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jxzy.task.Manager;
import com.jxzy.task.ui.activities.FistActivity;
import com.jxzy.task.ui.activities.RedPacketActivity;

import app.ads2.AdLoadCallback;
import app.ads2.AdLoader;
import app.ads2.AdProvider;
import app.ads2.RewardAdListener;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps an {@link AdLoader} so that all callbacks run on the main thread, a loading dialog is shown
 * while sizeless ads load, and successful shows are reported through {@link Manager}.
 */
public class MainThreadAdLoader implements AdLoader {
    /**
     * Bound to the main looper, so every posted lambda below runs on the UI thread in the order it
     * was posted.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadAdLoader(AdLoader loader) {
        this.loader = loader;
    }
    public AdLoader loader;

    // Scene names reported on a successful show, keyed by scene id
    public static SparseArray<String> sceneNames = new SparseArray<>();

    static {
        sceneNames.put(0, StringDecoder.decode(""));
        sceneNames.put(1, StringDecoder.decode(""));
        sceneNames.put(2, StringDecoder.decode(""));
        sceneNames.put(3, StringDecoder.decode(""));
        sceneNames.put(4, StringDecoder.decode(""));
        sceneNames.put(5, "");
        sceneNames.put(6, "");
        sceneNames.put(7, "");
        sceneNames.put(9, StringDecoder.decode(""));
        sceneNames.put(12, "");
        sceneNames.put(13, "");
        sceneNames.put(14, "");
        sceneNames.put(15, "");
        sceneNames.put(17, "");
        sceneNames.put(18, "");
        sceneNames.put(16, "");
        sceneNames.put(19, "");
    }

    public static Handler getHandler(MainThreadAdLoader adLoader) {
        return adLoader.handler;
    }

    /**
     * Runs on the main thread, so LoadingCallback can create its dialog here; a null size is what
     * turns on the loading dialog.
     */
    private void loadAd(AdLoadCallback callback, Activity activity, Size size, int sceneId) {
        loader.loadAd(new LoadingCallback(callback, activity, size == null, sceneId), sceneId, size, activity);
    }

    @Override
    public void loadAd(AdLoadCallback callback, int sceneId, Size size, Activity activity) {
        // Deferring the forward means the wrapped loader is always called from the main thread,
        // whatever thread the caller is on.
        handler.post(() -> loadAd(callback, activity, size, sceneId));
    }

    public class LoadingCallback implements AdLoadCallback {
        public AdLoadCallback callback;
        public Activity activity;
        public Dialog loadingDialog;
        public boolean showLoading;
        public int sceneId;

        /**
         * The caller is notified before the dialog is dismissed; the dialog is null when
         * showLoading was false.
         */
        private void handleError(String msg) {
            callback.onError(msg);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        /**
         * Skips showing once the activity is finishing, because showing a dialog for a finishing
         * activity can fail.
         */
        private void showDialog(Activity activity) {
            if (!activity.isFinishing()) {
                loadingDialog.show();
            }
        }

        private void handleSuccess(AdProvider provider) {
            // fullScreen is the inverse of showLoading, so it is true exactly when loadAd received
            // a non-null size.
            callback.onSuccess(new AdWrapper(provider, activity, !showLoading, sceneId));
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String msg) {
            handler.post(() -> handleError(msg));
        }

        @Override
        public void onSuccess(AdProvider provider) {
            handler.post(() -> handleSuccess(provider));
        }

        /**
         * showDialog is posted instead of called, so it is queued ahead of any handleError or
         * handleSuccess posted later and the dismiss there comes after the show.
         */
        public LoadingCallback(AdLoadCallback callback, Activity activity, boolean showLoading, int sceneId) {
            this.callback = callback;
            this.activity = activity;
            this.showLoading = showLoading;
            this.sceneId = sceneId;
            if (showLoading) {
                loadingDialog = Manager.getInstance().loadingDialog(activity);
                handler.post(() -> showDialog(activity));
            }
        }
    }

    public class AdWrapper implements AdProvider {
        public AdProvider ad;
        public Activity activity;
        public boolean fullScreen;
        public int sceneId;


        public AdWrapper(AdProvider ad, Activity activity, boolean fullScreen, int sceneId) {
            this.ad = ad;
            this.activity = activity;
            this.fullScreen = fullScreen;
            this.sceneId = sceneId;
        }

        @Override
        public String id() {
            return ad.id();
        }

        @Override
        public void showAd(ViewGroup container, RewardAdListener listener) {
            // The wrapper passes itself as the ad, so the report in onSuccess reads id and type
            // through the delegating methods.
            ad.showAd(container, new RewardCallback(listener, this, activity, fullScreen, sceneId));
        }

        @Override
        public String getAdType() {
            return ad.getAdType();
        }
    }

    public class RewardCallback implements RewardAdListener {
        public AdProvider ad;
        public RewardAdListener listener;
        public Activity activity;
        public boolean fullScreen;
        public int sceneId;

        private void notifySuccess() {
            if (listener == null) return;
            listener.onSuccess();
        }

        /**
         * Clearing the listener makes close final: any success, error or reward already queued
         * behind it is dropped.
         */
        private void notifyClose() {
            if (listener == null) return;
            listener.onClose();
            listener = null;

        }

        private void notifyError(String msg) {
            if (listener == null) return;
            listener.onError(msg);

        }

        private void notifyReward(float value) {
            if (listener == null) return;
            listener.onReward(value);
        }

        @Override
        public void onClose() {
            handler.post(() -> notifyClose());
        }

        @Override
        public void onError(String err) {
            handler.post(() -> notifyError(err));
        }

        @Override
        public void onReward(float income) {
            handler.post(() -> notifyReward(income));
        }

        /**
         * Only the listener call is posted; the report below runs at once on whichever thread the
         * ad calls from. For sceneId 10, get returns null, TextUtils.isEmpty(null) is true, and no
         * report is posted.
         */
        @Override
        public void onSuccess() {
            handler.post(() -> notifySuccess());
            String sceneName = sceneNames.get(sceneId);
            if (TextUtils.isEmpty(sceneName)) return;
            Map<String, String> params = new HashMap<>();
            params.put("", ad.id());
            params.put("", fullScreen ? "" : "");
            // The scene name sent depends only on whether the showing activity is a FistActivity
            // or a RedPacketActivity.
            params.put("iaa_ad_scene_name", (activity instanceof FistActivity) || (activity instanceof RedPacketActivity) ? StringDecoder.decode("") : "");
            params.put("", ad.getAdType());
            params.put("iaa_ad_subscene_name", sceneName);
            Manager.getInstance().post("", params);

        }

        public RewardCallback(RewardAdListener listener, AdProvider ad, Activity activity, boolean fullScreen, int sceneId) {
            this.listener = listener;
            this.ad = ad;
            this.activity = activity;
            this.fullScreen = fullScreen;
            this.sceneId = sceneId;
        }
    }


}
