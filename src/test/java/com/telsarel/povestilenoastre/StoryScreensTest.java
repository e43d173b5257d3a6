/*
 * Opens each story screen with Robolectric and checks its text, images, background and looping
 * sound. It then checks what the screen does with the like toggle, with audio focus changes and
 * when it stops. Every MediaPlayer the app creates is recorded, so the last one is the sound just
 * started. The first three screens are text stories with a like toggle that returns to the list;
 * the last two show one text and an image that opens a store page. Toasts, notifications and
 * started activities are read from Robolectric's shadows.
 */
package com.telsarel.povestilenoastre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 6 to 13: the story screens, their sound, their like toggle and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class StoryScreensTest {

    /**
     * Order matters: the first three are the stories with a like toggle, which the refused-focus
     * test picks with subList(0, 3).
     */
    private static final java.util.List<Class<? extends Activity>> SCREENS = Arrays.asList(
            StoryEditActivity.class, Story2Activity.class, Story3Activity.class,
            Story4Activity.class, Story5Activity.class);

    /**
     * Every player made during the current test, in creation order, filled by the create listener.
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final java.util.List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void giveEverySoundALength() {
        // The host's part: a device knows each sound's length, Robolectric is told it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private MediaPlayer lastPlayer() {
        // Throws when no player was made, which is why the refused-focus test checks isEmpty
        // instead.
        return players.get(players.size() - 1);
    }

    private void assertPlaysLooping(int sound) {
        assertEquals(sound, shadowOf(lastPlayer()).getSourceResId());
        assertTrue(lastPlayer().isPlaying());
        assertTrue(lastPlayer().isLooping());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(Activity activity) {
        // Backgrounds are read from the scrollView, so every story layout checked this way needs a
        // view with that id.
        return shadowOf(activity.findViewById(R.id.scrollView).getBackground()).getCreatedFromResId();
    }

    private static void assertParagraphs(Activity activity, int[] views, int[] strings) {
        for (int i = 0; i < views.length; i++) {
            assertEquals(activity.getString(strings[i]), text(activity, views[i]));
        }
    }

    private static void assertImagesTapForToast(Activity activity, int[] views, int[] images) {
        for (int i = 0; i < views.length; i++) {
            assertEquals(images[i], drawable(activity, views[i]));
            // Cleared before each click, so the toast checked below is this click's and not one
            // left over from an earlier image with the same text.
            ShadowToast.reset();
            activity.findViewById(views[i]).performClick();
            assertEquals("Zoom-ul nu este disponibil", ShadowToast.getTextOfLatestToast());
        }
    }

    private static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /** Jobs 7, 8 and 9: like, click sound, back to the list through the ad, then at once. */
    private void assertLikeGoesBackToTheList(Activity activity) {
        ToggleButton toggle = activity.findViewById(R.id.toogleBtn);
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals("Îți place această poveste !", ShadowToast.getTextOfLatestToast());
        // The click sound is played on a new player, which is therefore lastPlayer.
        assertEquals(R.raw.click_sound, shadowOf(lastPlayer()).getSourceResId());
        assertTrue(lastPlayer().isPlaying());
        // players.get(0) is the story's own looping sound, made during setup; liking must release
        // it, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(StoriesActivity.class, nextStarted(activity));
        // Exactly one start: the call above removed the list intent, so another call must find
        // nothing.
        assertNull(nextStarted(activity));

        // A second click keeps the toggle checked and starts the list again.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals(StoriesActivity.class, nextStarted(activity));
    }

    private static java.util.List<Notification> notifications(Activity activity) {
        // Every notification the app posted through NotificationManager in this test, as the
        // shadow records them.
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void storyOneShowsItsTextImagesAndSound() {
        Activity activity = Robolectric.setupActivity(StoryEditActivity.class);
        assertEquals("Șantierul Bântuit", text(activity, R.id.title));
        assertEquals("Scrisă de Maria Ionescu", text(activity, R.id.author));
        assertParagraphs(activity, new int[] {R.id.story, R.id.story_2, R.id.story_3, R.id.story_4,
                        R.id.story_5, R.id.story_6, R.id.story_7, R.id.story_8, R.id.story_9},
                new int[] {R.string.first_content_for_story1, R.string.second_content_for_story1,
                        R.string.third_content_for_story1, R.string.forth_content_for_story1,
                        R.string.fifth_content_for_story1, R.string.sixth_content_for_story1,
                        R.string.seventh_content_for_story1, R.string.eighth_content_for_story1,
                        R.string.ninth_content_for_story1});
        assertImagesTapForToast(activity, new int[] {R.id.imageView, R.id.imageView2, R.id.imageView3,
                        R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7,
                        R.id.imageView8, R.id.imageView9, R.id.imageView10},
                new int[] {R.drawable.story1_fog1, R.drawable.story1_fog2, R.drawable.story1_man,
                        R.drawable.story1_skull, R.drawable.story1_monster, R.drawable.story1_creaturi,
                        R.drawable.schelet_daria, R.drawable.paul_resurecting,
                        R.drawable.paul_resurecting, R.drawable.paul_deamon});
        assertEquals(R.drawable.background_story_1, background(activity));
        assertPlaysLooping(R.raw.story1_sound);
    }

    @Test
    public void likingStoryOneAlsoPostsANotificationThatOpensTheList() {
        Activity activity = Robolectric.setupActivity(StoryEditActivity.class);
        assertLikeGoesBackToTheList(activity);

        // Exactly one notification after the like; the story two and three tests assert none.
        assertEquals(1, notifications(activity).size());
        Notification notification = notifications(activity).get(0);
        assertEquals(activity.getString(R.string.notification_title1),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(activity.getString(R.string.notification_text1),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_AUTO_CANCEL is one bit of flags, so it is tested by masking; it makes the
        // notification go away when tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content PendingIntent's saved intent names StoriesActivity, so tapping the
        // notification opens the list.
        assertEquals(StoriesActivity.class,
                shadowOf(shadowOf(notification.contentIntent).getSavedIntent()).getIntentClass());
    }

    @Test
    public void storyTwoShowsItsContentAndItsLikeGoesBackToTheList() {
        Activity activity = Robolectric.setupActivity(Story2Activity.class);
        assertEquals("Paște Fericit", text(activity, R.id.title));
        assertEquals("Scrisă de Ana Ionescu", text(activity, R.id.author));
        assertParagraphs(activity, new int[] {R.id.story, R.id.story_2},
                new int[] {R.string.first_content_for_story2, R.string.second_content_for_story2});
        assertImagesTapForToast(activity, new int[] {R.id.imageView},
                new int[] {R.drawable.story2_content});
        assertEquals(R.drawable.background_story2, background(activity));
        assertPlaysLooping(R.raw.horn_story2);

        assertLikeGoesBackToTheList(activity);
        assertTrue(notifications(activity).isEmpty());
    }

    @Test
    public void storyThreeShowsItsContentAndItsLikeGoesBackToTheList() {
        Activity activity = Robolectric.setupActivity(Story3Activity.class);
        assertEquals("Apocalipsa", text(activity, R.id.title));
        assertEquals("Scrisă de Maria Ionescu", text(activity, R.id.author));
        assertParagraphs(activity, new int[] {R.id.story, R.id.story_2, R.id.story_3},
                new int[] {R.string.first_content_for_story3, R.string.second_content_for_story3,
                        R.string.third_content_for_story3});
        assertImagesTapForToast(activity, new int[] {R.id.imageView, R.id.imageView3},
                new int[] {R.drawable.story3_monster, R.drawable.story3_monster});
        assertEquals(R.drawable.background_story3, background(activity));
        assertPlaysLooping(R.raw.story3_horror_sound);

        assertLikeGoesBackToTheList(activity);
        assertTrue(notifications(activity).isEmpty());
    }

    @Test
    public void refusedFocusStartsNoSoundAndUncheckingOpensNothing() {
        for (Class<? extends Activity> screen : SCREENS.subList(0, 3)) {
            // Cleared for each screen so the emptiness check covers only this screen's players.
            players.clear();
            // Built but not yet created, so the failed focus response can be set on the activity's
            // AudioManager before setup runs the lifecycle that asks for focus.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen);
            Activity activity = controller.get();
            shadowOf(activity.getSystemService(AudioManager.class))
                    .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
            controller.setup();
            // With focus refused, the screen creates no MediaPlayer at all, not even a stopped
            // one.
            assertTrue(screen.getSimpleName(), players.isEmpty());

            ToggleButton toggle = activity.findViewById(R.id.toogleBtn);
            toggle.performClick();
            // Liking still returns to the list without any sound.
            assertEquals(StoriesActivity.class, nextStarted(activity));
            toggle.performClick();
            assertFalse(toggle.isChecked());
            // Here the second click unchecks the toggle and starts nothing, unlike the focused
            // case in assertLikeGoesBackToTheList.
            assertNull(screen.getSimpleName(), nextStarted(activity));
        }
    }

    /** Jobs 10 and 11: title, text, background, looping music, and the image opens a store page. */
    private void assertStoreScreen(Class<? extends Activity> screen, String title, int text,
            int background, int image, int music, String page) {
        Activity activity = Robolectric.setupActivity(screen);
        assertEquals(title, text(activity, R.id.title));
        assertEquals(activity.getString(text), text(activity, R.id.story));
        assertEquals(background, background(activity));
        assertEquals(image, drawable(activity, R.id.imageView));
        assertPlaysLooping(music);

        activity.findViewById(R.id.imageView).performClick();
        // Read directly, because the store intent names no class for nextStarted to return.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page is opened through an ACTION_VIEW intent carrying the page URI rather than a
        // named activity, so the system chooses what shows it.
        assertEquals(Uri.parse(page), intent.getData());
    }

    @Test
    public void infoScreenShowsItsTextMusicAndStorePage() {
        // The info screen's background is main_info, the same drawable as its cell in the grid.
        assertStoreScreen(Story4Activity.class, "INFO", R.string.first_content_for_info,
                R.drawable.main_info, R.drawable.button_click, R.raw.info_bg_music,
                "https://play.google.com/store/apps/details?id=com.example.chatstories");
    }

    @Test
    public void smashBattleScreenShowsItsTextMusicAndStorePage() {
        assertStoreScreen(Story5Activity.class, "Smash Battle", R.string.first_content_for_smash,
                R.drawable.smash_battle_2, R.drawable.icon_smash_round_better, R.raw.smash_music,
                "https://play.google.com/store/apps/details?id=com.example.smashbattle");
    }

    @Test
    public void soundFollowsAudioFocusAndStopsWithTheScreen() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            // This screen's sound is the latest player, taken before any focus change.
            MediaPlayer player = lastPlayer();
            AudioManager audioManager = activity.getSystemService(AudioManager.class);
            AudioManager.OnAudioFocusChangeListener focus =
                    shadowOf(audioManager).getLastAudioFocusRequest().listener;
            // Lets 400 ms of the 1000 ms sound play, so a position of 0 after the transient loss
            // shows a rewind rather than a plain pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
            // Runs anything the focus change posted before the player is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.getSimpleName(), player.isPlaying());
            assertEquals(screen.getSimpleName(), 0, player.getCurrentPosition());
            // Regaining focus after a transient loss restarts the same player, not a new one.
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            assertTrue(screen.getSimpleName(), player.isPlaying());
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
            // A permanent loss releases the player and abandons focus with the same listener that
            // requested it.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertEquals(focus, shadowOf(audioManager).getLastAbandonedAudioFocusListener());

            // A second, fresh instance checks the other path: stopping the screen by itself
            // releases its player and gives up focus.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            player = lastPlayer();
            audioManager = controller.get().getSystemService(AudioManager.class);
            controller.pause().stop();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            // Compares this instance's own request listener with the abandoned one, so abandoning
            // with any other listener fails here.
            assertEquals(shadowOf(audioManager).getLastAudioFocusRequest().listener,
                    shadowOf(audioManager).getLastAbandonedAudioFocusListener());
        }
    }

    @Test
    public void imageViewerShowsTheMainBackground() {
        Activity activity = Robolectric.setupActivity(CustomImageViewer.class);
        assertEquals(R.drawable.background_main, drawable(activity, R.id.myimage));
    }
}
