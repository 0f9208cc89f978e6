/*
 * Stand-in for the ad service's callback interface: the callbacks the activity implements.
 */
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoListener {

    Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);

    void onClickAd(String url);

    boolean onCloseAd();

    void onCloseMogoDialog();

    void onFailedReceiveAd();

    void onRealClickAd();

    void onReceiveAd(ViewGroup adView, String platform);

    void onRequestAd(String platform);
}
