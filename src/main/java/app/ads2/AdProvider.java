/*
 * A loaded ad, identified by id and type, that shows itself inside a given ViewGroup.
 */
package app.ads2;

import android.view.ViewGroup;

public interface AdProvider {
    String id();
    void showAd(ViewGroup viewGroup, RewardAdListener listener);
    String getAdType();
}
