/*
 * Builds the story list screen fresh for each test and drives it through its grid, its dialogs and
 * the main looper clock. Free items start their screen at once. Locked ones open a dialog whose
 * countdown ticks each second and starts the story when it ends. The positive button tries a
 * rewarded video, then an interstitial, and otherwise leaves the countdown running. The helpers
 * idle the looper after each tap or press so posted work has run before anything is checked.
 */
package com.telsarel.povestilenoastre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 2 to 5: the story grid, the free stories and the two ways to unlock a locked one. */
@RunWith(RobolectricTestRunner.class)
public class StoriesActivityTest {

    private ActivityController<StoriesActivity> controller;
    private StoriesActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(StoriesActivity.class).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.list);
    }

    private static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task due by then, which
        // is what moves the dialog countdown; Duration.ZERO runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private AlertDialog tap(int position) {
        // The position doubles as the item id, and the grid must already be laid out, since the
        // clicked view comes from getChildAt.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(Duration.ZERO);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle(Duration.ZERO);
    }

    private Class<?> nextStarted() {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and a following null means nothing more was started.
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    private static int imageOf(View cell) {
        ImageView image = cell.findViewById(R.id.story_left_img);
        // Returns View.GONE in place of a resource ID when the image is not visible, so hidden and
        // shown images compare with one assertEquals.
        return image.getVisibility() == View.VISIBLE
                ? shadowOf(image.getDrawable()).getCreatedFromResId() : View.GONE;
    }

    @Test
    public void gridShowsTheFiveStoriesWithTheirImages() {
        // Listed in grid order: images[i] is the expected drawable of child i.
        int[] images = {R.drawable.main_story_1, R.drawable.main_background_story2,
                R.drawable.main_story3, R.drawable.main_info, R.drawable.smash_battle};
        java.util.List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            titles.add(((TextView) cell.findViewById(R.id.text_left)).getText().toString());
            assertEquals(images[i], imageOf(cell));
        }
        assertEquals(Arrays.asList("Șantierul Bântuit", "Paște Fericit", "Apocalipsa", "INFO",
                "Smash Battle"), titles);
        assertEquals(R.drawable.background_main,
                shadowOf(grid.getBackground()).getCreatedFromResId());
    }

    @Test
    public void textOnlyItemHidesItsImageEvenInARecycledCell() {
        // One item with an image and one built from text only, to check that the adapter sets the
        // image's visibility both ways.
        ArrayList<List> items = new ArrayList<>(Arrays.asList(
                new List(R.drawable.main_info, "INFO"), new List("Fără imagine")));
        GridAdapter adapter = new GridAdapter(activity, items);

        View cell = adapter.getView(0, null, grid);
        assertEquals(R.drawable.main_info, imageOf(cell));
        assertEquals(View.GONE, imageOf(adapter.getView(1, null, grid)));
        // Passing row 0's cell as the convert view must hide the image it was showing. The next
        // check reads the text from that same object, so the adapter is expected to fill the given
        // view rather than make a new one.
        assertEquals(View.GONE, imageOf(adapter.getView(1, cell, grid)));
        assertEquals("Fără imagine",
                ((TextView) cell.findViewById(R.id.text_left)).getText().toString());
        // Reusing the cell for row 0 again must make the image visible once more.
        assertEquals(R.drawable.main_info, imageOf(adapter.getView(0, cell, grid)));
    }

    @Test
    public void freeStoriesOpenAtOnce() {
        tap(0);
        assertEquals(StoryEditActivity.class, nextStarted());
        tap(3);
        assertEquals(Story4Activity.class, nextStarted());
        tap(4);
        assertEquals(Story5Activity.class, nextStarted());
        // Positions 0, 3 and 4 are free, so no dialog was shown in this whole test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void waitingFifteenMinutesOpensTheLockedStory() {
        AlertDialog dialog = tap(1);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(dialog.isShowing());
        assertEquals("Așteaptă 15 minute sau uită-te la un video", ((TextView) dialog.findViewById(
                androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Fifteen minutes is 900 seconds; one second later, 899 seconds shows as 14 min : 59 sec.
        assertEquals("15 min : 0 sec", message.getText().toString());
        idle(Duration.ofSeconds(1));
        assertEquals("14 min : 59 sec", message.getText().toString());

        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        idle(Duration.ofSeconds(1));
        // The negative button only hides itself: the dialog stays and the countdown goes on to 898
        // seconds, 14 min : 58 sec, with nothing started yet.
        assertEquals(View.INVISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(dialog.isShowing());
        assertEquals("14 min : 58 sec", message.getText().toString());
        assertNull(nextStarted());

        // Fifteen minutes is more than the 898 seconds left, so the countdown ends within this
        // idle and starts the second story.
        idle(Duration.ofMinutes(15));
        assertEquals(Story2Activity.class, nextStarted());

        tap(2);
        idle(Duration.ofMinutes(15));
        assertEquals(Story3Activity.class, nextStarted());

        // Leaving the list stops a countdown that is still running.
        tap(1);
        controller.pause().stop().destroy();
        idle(Duration.ofMinutes(15));
        assertNull(nextStarted());
    }

    /** Puts an ad that never loaded in place of the list's own. */
    private void replaceAd(String field, Object ad) throws ReflectiveOperationException {
        // The field is found by name, so renaming it in StoriesActivity makes these tests fail
        // with NoSuchFieldException.
        java.lang.reflect.Field adField = StoriesActivity.class.getDeclaredField(field);
        adField.setAccessible(true);
        adField.set(activity, ad);
    }

    @Test
    public void videoOpensTheLockedStoryAndStopsTheCountdown() throws ReflectiveOperationException {
        // The rewarded video is loaded again once closed, so the second pick is unlocked too.
        press(tap(1), DialogInterface.BUTTON_POSITIVE);
        // The rewarded video plays through inside show(), and its reward opens the story at once.
        assertEquals(Story2Activity.class, nextStarted());
        press(tap(2), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Story3Activity.class, nextStarted());
        // Nothing starts after the countdown's full length, so the rewarded path stopped both
        // countdowns.
        idle(Duration.ofMinutes(15));
        assertNull(nextStarted());

        // With no rewarded video, the interstitial is shown, and loaded again once closed.
        replaceAd("mRewardedVideoAd", new RewardedVideoAd());
        press(tap(2), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Story3Activity.class, nextStarted());
        // This second interstitial pick works only because the close listener loaded the ad again.
        press(tap(1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Story2Activity.class, nextStarted());

        // With no ad at all, the countdown goes on and opens the story.
        replaceAd("mInterstitialAd", new InterstitialAd(activity));
        press(tap(1), DialogInterface.BUTTON_POSITIVE);
        // Nothing opens on the press itself; the story comes only from the countdown.
        assertNull(nextStarted());
        idle(Duration.ofMinutes(15));
        assertEquals(Story2Activity.class, nextStarted());
    }
}
