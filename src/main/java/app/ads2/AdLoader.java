package app.ads2;

import android.app.Activity;
import android.util.Size;

/**
 * Callers pass both a requested width and a real size.
 */
public interface AdLoader {
    void loadAd(AdLoadCallback adLoadCallback, int width, Size realSize, Activity activity);
}
