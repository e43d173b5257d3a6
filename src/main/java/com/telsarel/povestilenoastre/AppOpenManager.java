/*
 * Keeps one interstitial for the whole process. It is loaded at construction and shown by onStart
 * when the process starts and the ad is ready. The close listener loads it again for the next
 * foreground. The field is the only state, shared by the listener and onStart, and it is
 * package-visible so tests can replace the listener.
 */
package com.telsarel.povestilenoastre;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an ad each time the app comes to the foreground. AppOpenManager_LifecycleAdapter forwards
 * the process's ON_START to onStart().
 */
public class AppOpenManager implements LifecycleObserver {

    final InterstitialAd mInterstitialAd;

    public AppOpenManager(Application application) {
        mInterstitialAd = new InterstitialAd(application);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Load the next ad as soon as the shown one is closed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // A new observer is brought up to the process's current state at once. If the process is
        // already started, onStart runs inside this call and may show the ad loaded just above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
