/*
 * Stand-in for the ad service's banner layout: an empty FrameLayout that keeps its listener.
 * No ads are fetched or shown; the activity's own code decides when it is visible.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends FrameLayout {

    private AdsMogoListener listener;

    public AdsMogoLayout(Activity activity, String appId, boolean expressMode) {
        super(activity);
    }

    public void setAdsMogoListener(AdsMogoListener listener) {
        this.listener = listener;
    }
}
