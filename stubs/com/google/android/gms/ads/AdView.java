// Stand-in for the banner view of Google's ad services, which no registry here serves: it fetches
// nothing and shows a plain placeholder ad that tells which kind of ad the request asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Bundle extras = request.networkExtras.get(AdMobAdapter.class);
        boolean nonPersonalized = extras != null && "1".equals(extras.getString("npa"));
        setText(nonPersonalized ? "Ad (non-personalised)" : "Ad (personalised)");
    }

    // A placeholder has nothing to refresh, so pausing and resuming change nothing.
    public void pause() {
    }

    public void resume() {
    }

    /**
     * This stub only clears the text, whereas the real banner also frees its loaded ad.
     */
    public void destroy() {
        setText("");
    }
}
