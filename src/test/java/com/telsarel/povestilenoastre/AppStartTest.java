/*
 * Starts the app as a launcher would, with the manifest's content providers installed and the
 * launch intent resolved from the manifest. It then reads every story title through the first
 * screen's grid adapter and prints them. Finally it checks the screen class, the titles and that
 * the application made its ad manager.
 */
package com.telsarel.povestilenoastre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 1: the app starts as from its icon; this run also prints the titles on its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The host's part, which a device does and Robolectric does not: installs the manifest's
     * content providers, then starts the launcher activity as a tap on the app's icon does.
     */
    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // GET_PROVIDERS fills providers from the manifest. Each provider is loaded by class name
        // and registered under its authority before the activity starts, the order a device
        // follows.
        for (ProviderInfo provider : packageManager.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent intent = packageManager.getLaunchIntentForPackage(app.getPackageName());
        // The launcher is taken from the resolved intent rather than named, so this follows
        // whatever the manifest declares; the class check below then pins it to StoriesActivity.
        String launcher = packageManager.resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void launcherOpensTheStoryList() throws Exception {
        Activity activity = launch();

        ListAdapter adapter = ((GridView) activity.findViewById(R.id.list)).getAdapter();
        // Written in full because List in this package is the app's own story item class, whose
        // getTitle is read below.
        java.util.List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((List) adapter.getItem(i)).getTitle());
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + String.join(" | ", titles));
        assertEquals(StoriesActivity.class, activity.getClass());
        assertEquals(Arrays.asList("Șantierul Bântuit", "Paște Fericit", "Apocalipsa", "INFO",
                "Smash Battle"), titles);
        // The application's onCreate ran before the activity was built, so the field is set by the
        // time the list shows.
        assertNotNull(((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager);
    }
}
