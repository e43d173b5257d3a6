package com.telsarel.povestilenoastre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job 1: the app starts as from its icon; this run also prints the titles on its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheStoryList() throws Exception {
        Activity activity = AppHost.launch().get();

        ListAdapter adapter = ((GridView) activity.findViewById(R.id.list)).getAdapter();
        java.util.List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((List) adapter.getItem(i)).getString1());
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + String.join(" | ", titles));
        assertEquals(StoriesActivity.class, activity.getClass());
        assertEquals(java.util.Arrays.asList("Șantierul Bântuit", "Paște Fericit", "Apocalipsa",
                "INFO", "Smash Battle"), titles);
        assertNotNull(((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager);
    }
}
