/*
 * Drives the process lifecycle registry by hand and counts ad closes. The InterstitialAd shown
 * here reports a close inside show(), so each count is one ad shown on a foreground.
 */
package com.telsarel.povestilenoastre;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: the app coming to the foreground shows the app-open ad, through the generated adapter. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /**
     * The cast holds because ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, which lets
     * the test send events itself.
     */
    private final LifecycleRegistry process =
            (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    private int shown;

    /**
     * Replaces the manager's reloading listener with a counter, so from here on a shown ad is not
     * loaded again.
     */
    private void countShows(AppOpenManager manager) {
        manager.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown++;
            }
        });
    }

    private void comeToForeground() {
        // Stopping first makes ON_START a real change, since the registry sends nothing to
        // observers for an event that leaves its state the same.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Test
    public void comingToTheForegroundShowsTheAd() {
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        countShows(((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager);

        process.handleLifecycleEvent(Lifecycle.Event.ON_START);

        assertEquals(1, shown);
    }

    @Test
    public void theClosedAdIsLoadedAgainForTheNextForeground() {
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        // Uses up the ad loaded at construction, so the counted foreground can only show an ad
        // that the manager's own listener loaded again.
        comeToForeground();
        countShows(manager);

        comeToForeground();

        assertEquals(1, shown);
    }
}
