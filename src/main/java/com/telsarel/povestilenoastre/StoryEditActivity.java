package com.telsarel.povestilenoastre;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Screen for story one. It works like the other story screens, and the toggle also posts a
 * notification.
 */
public class StoryEditActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold story through story_9 and imageView through imageView10, since
        // story1() looks up every one of them.
        setContentView(R.layout.story1_layout);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Must run after setContentView, because every findViewById in story1() looks in that
        // layout.
        story1();

        final ToggleButton toggleButton = findViewById(R.id.toogleBtn);

        //Set animation for the press of a button
        final ScaleAnimation scaleAnimation = new ScaleAnimation(.7f, 1.0f, .7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnimation.setDuration(500);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        scaleAnimation.setInterpolator(bounceInterpolator);

        //Request audio focus for the story sound
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The request result is read once and kept. Both the toggle listener and the sound start
        // test this value, so later focus changes never update it.
        final int audioFocusResult = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        //Add animation for the toggle button
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                compoundButton.startAnimation(scaleAnimation);
                // When focus was granted at creation, this is true for both checking and
                // unchecking. When it was not granted, only checking leads into this branch.
                if (compoundButton.isChecked() || audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // mMediaPlayer holds one player at a time, so the story sound is released
                    // before the click player takes the field.
                    releaseMediaPlayer();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(StoryEditActivity.this, StoriesActivity.class);
                        startActivity(intent);
                    }
                    // The click sound does not loop, so its completion listener releases it after
                    // a single play.
                    mMediaPlayer = MediaPlayer.create(StoryEditActivity.this, R.raw.click_sound);
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                    compoundButton.setChecked(true);
                    Toast.makeText(StoryEditActivity.this, "Îți place această poveste !", Toast.LENGTH_SHORT).show();
                    // Posted after navigation has been started, so the notification comes from
                    // this screen while the story list is opening.
                    sendNotification();
                } else {
                    compoundButton.setChecked(false);
                }

            }
        });

        // Runs when the shown ad is dismissed. This and the not-loaded branch above are the two
        // ways the toggle reaches the story list.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(StoryEditActivity.this, StoriesActivity.class);
                startActivity(intent);
            }
        });


        //Start sound from resources
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // We have audio focus now.

            // Create and setup the {@link MediaPlayer} for the audio resource associated
            // with the current story
            releaseMediaPlayer();
            mMediaPlayer = MediaPlayer.create(StoryEditActivity.this, R.raw.story1_sound);
            // With looping on, playback never completes, so this player is released only by the
            // toggle, onStop or a permanent focus loss.
            mMediaPlayer.setLooping(true);

            // Start the audio file
            mMediaPlayer.start();

            // Setup a listener on the media player, so that we can stop and release the
            // media player once the sound has finished playing.
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
        }
    }

    /**
     * Assigned in onCreate before either listener that reads it is registered.
     */
    private InterstitialAd mInterstitialAd;


    //This listener gets triggered whenever the audio focus changes
    // (i.e., we gain or lose audio focus because of another app or device).
    private AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange ==
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        // Pause playback because the Audio Focus was
                        // temporarily lost, i.e. for a phone call
                        mMediaPlayer.pause();
                        // Rewinding after the pause means a later AUDIOFOCUS_GAIN restarts the
                        // sound from the beginning.
                        mMediaPlayer.seekTo(0);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        // Resume playback, because the Audio Focus is held again
                        mMediaPlayer.start();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // Stop playback, because the Audio Focus was lost,
                        // i.e. the user started some other playback app
                        releaseMediaPlayer();
                    }
                }
            };

    /**
     * Called when the activity is no longer visible - it stops the audio
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Players are only created in onCreate, so after this release the screen stays silent when
        // it becomes visible again.
        releaseMediaPlayer();
    }

    /**
     * Also attached to the click player, so focus is abandoned again once that short sound ends.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
        }
    };


    /**
     * Clean up the media player by releasing its resources.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mMediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it.
            mMediaPlayer.release();

            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            //is not configured to play an audio file at the moment.
            mMediaPlayer = null;
            // Focus is abandoned only when a player existed. A call with no player leaves focus as
            // it is.
            mAudioManager.abandonAudioFocus(afChangeListener);
        }
    }

    /**
     * Posts the liked-story notification. Tapping it opens StoriesActivity.
     */
    private void sendNotification() {

        // Create an Intent for the main activity
        Intent resultIntent = new Intent(getApplicationContext(), StoriesActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Create the TaskStackBuilder
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this)
                // Add the parent stack and the intent
                .addParentStack(StoriesActivity.class)
                .addNextIntent(resultIntent);

        //Build the notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        //Set the notification content
        mBuilder.setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.award1))
                .setColor(getResources().getColor(R.color.teal))
                .setContentTitle(getString(R.string.notification_title1))
                .setContentText(String.format(getString(R.string.notification_text1)))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        //Set the intent that fires when the user taps the notification
        Intent intent = new Intent(this, StoriesActivity.class);
        // Request code 0 and an intent of the same target on every call mean repeated likes match
        // the same pending intent rather than adding new ones.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT));

        //Make the notification disappear once the user taps it
        mBuilder.setAutoCancel(true);

        //Issue the notification
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // Builds the notification and notifies it
        mNotificationManager.notify(0, mBuilder.build());

    }

    public void story1() {
        TextView title1 = findViewById(R.id.title);
        TextView author1 = findViewById(R.id.author);
        TextView story1 = findViewById(R.id.story);
        TextView story1_2 = findViewById(R.id.story_2);
        TextView story1_3 = findViewById(R.id.story_3);
        TextView story1_4 = findViewById(R.id.story_4);
        TextView story1_5 = findViewById(R.id.story_5);
        TextView story1_6 = findViewById(R.id.story_6);
        TextView story1_7 = findViewById(R.id.story_7);
        TextView story1_8 = findViewById(R.id.story_8);
        TextView story1_9 = findViewById(R.id.story_9);
        ScrollView story1ScrollView = findViewById(R.id.scrollView);
        ImageView image1 = findViewById(R.id.imageView);
        ImageView image1_2 = findViewById(R.id.imageView2);
        ImageView image1_3 = findViewById(R.id.imageView3);
        ImageView image1_4 = findViewById(R.id.imageView4);
        ImageView image1_5 = findViewById(R.id.imageView5);
        ImageView image1_6 = findViewById(R.id.imageView6);
        ImageView image1_7 = findViewById(R.id.imageView7);
        ImageView image1_8 = findViewById(R.id.imageView8);
        ImageView image1_9 = findViewById(R.id.imageView9);
        ImageView image1_10 = findViewById(R.id.imageView10);

        title1.setText("Șantierul Bântuit");
        author1.setText("Scrisă de Maria Ionescu");
        story1.setText(R.string.first_content_for_story1);
        story1_2.setText(R.string.second_content_for_story1);
        story1_3.setText(R.string.third_content_for_story1);
        story1_4.setText(R.string.forth_content_for_story1);
        story1_5.setText(R.string.fifth_content_for_story1);
        story1_6.setText(R.string.sixth_content_for_story1);
        story1_7.setText(R.string.seventh_content_for_story1);
        story1_8.setText(R.string.eighth_content_for_story1);
        story1_9.setText(R.string.ninth_content_for_story1);
        story1ScrollView.setBackground(getResources().getDrawable(R.drawable.background_story_1));
        image1.setImageDrawable(getResources().getDrawable(R.drawable.story1_fog1));
        image1_2.setImageDrawable(getResources().getDrawable(R.drawable.story1_fog2));
        image1_3.setImageDrawable(getResources().getDrawable(R.drawable.story1_man));
        image1_4.setImageDrawable(getResources().getDrawable(R.drawable.story1_skull));
        image1_5.setImageDrawable(getResources().getDrawable(R.drawable.story1_monster));
        image1_6.setImageDrawable(getResources().getDrawable(R.drawable.story1_creaturi));
        image1_7.setImageDrawable(getResources().getDrawable(R.drawable.schelet_daria));
        image1_8.setImageDrawable(getResources().getDrawable(R.drawable.paul_resurecting));
        image1_9.setImageDrawable(getResources().getDrawable(R.drawable.paul_resurecting));
        image1_10.setImageDrawable(getResources().getDrawable(R.drawable.paul_deamon));

        // One listener is shared by all ten images. A tap only shows a message.
        View.OnClickListener listenerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(StoryEditActivity.this, "Zoom-ul nu este disponibil", Toast.LENGTH_SHORT).show();
            }
        };
        image1.setOnClickListener(listenerClick);
        image1_2.setOnClickListener(listenerClick);
        image1_3.setOnClickListener(listenerClick);
        image1_4.setOnClickListener(listenerClick);
        image1_5.setOnClickListener(listenerClick);
        image1_6.setOnClickListener(listenerClick);
        image1_7.setOnClickListener(listenerClick);
        image1_8.setOnClickListener(listenerClick);
        image1_9.setOnClickListener(listenerClick);
        image1_10.setOnClickListener(listenerClick);
    }
}
