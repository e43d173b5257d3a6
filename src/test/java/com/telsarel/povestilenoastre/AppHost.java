package com.telsarel.povestilenoastre;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, which a device does and Robolectric does not: it installs the manifest's
 * content providers and starts the launcher activity as a tap on the app's icon does.
 */
final class AppHost {

    private AppHost() {}

    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        for (ProviderInfo provider : packageManager.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent intent = packageManager.getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo launcher = packageManager.resolveActivity(intent, 0).activityInfo;
        return Robolectric.buildActivity(
                Class.forName(launcher.name).asSubclass(Activity.class), intent).setup();
    }
}
