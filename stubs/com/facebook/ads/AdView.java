// Stand-in for the ad network's AdView: its SDK is not served here, and no ad is fetched.
// loadAd shows a plain grey strip of the size's height where the banner would be.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
        getLayoutParams().height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        requestLayout();
    }
}
