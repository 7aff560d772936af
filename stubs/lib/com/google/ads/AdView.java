// Stand-in for the old Google Mobile Ads SDK (com.google.ads; an ad service, not served by any
// registry and not rebuilt): an ad view that loads nothing, takes no space and draws nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner ad slot. It stays GONE with zero size; loadAd and destroy do nothing. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    /** Does nothing: no ad is requested or shown. */
    public void loadAd(AdRequest request) {
    }

    /** Does nothing: no ad holds anything to release. */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
