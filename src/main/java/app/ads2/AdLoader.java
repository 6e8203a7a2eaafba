package app.ads2;

import android.app.Activity;
import android.util.Size;

/**
 * Callers pass a scene id, which identifies where the ad is shown, and the ad's size, or null for
 * a sizeless ad.
 */
public interface AdLoader {
    void loadAd(AdLoadCallback adLoadCallback, int sceneId, Size size, Activity activity);
}
