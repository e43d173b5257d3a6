package com.telsarel.povestilenoastre;

import android.content.Context;
import android.content.Intent;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Screen for story three. A looping sound plays while audio focus is held, and the toggle leaves
 * for the story list, showing an interstitial ad first when one is ready.
 */
public class Story3Activity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story3_layout);

        // The ad is requested here at creation so it has time to load before the toggle is
        // pressed. If it has not loaded by then, the toggle opens the list directly.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Must run after setContentView, because every findViewById in story3() looks in that
        // layout.
        story3();

        final ToggleButton toggleButton = findViewById(R.id.toogleBtn);

        //Set animation for the press of a button
        final ScaleAnimation scaleAnimation = new ScaleAnimation(.7f, 1.0f, .7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnimation.setDuration(500);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        scaleAnimation.setInterpolator(bounceInterpolator);

        //Request audio focus for the story sound
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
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
                        Intent intent = new Intent(Story3Activity.this, StoriesActivity.class);
                        startActivity(intent);
                    }
                    // The click sound does not loop, so its completion listener releases it after
                    // a single play.
                    mMediaPlayer = MediaPlayer.create(Story3Activity.this, R.raw.click_sound);
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                    compoundButton.setChecked(true);
                    Toast.makeText(Story3Activity.this, "Îți place această poveste !", Toast.LENGTH_SHORT).show();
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
                Intent intent = new Intent(Story3Activity.this, StoriesActivity.class);
                startActivity(intent);
            }
        });


        //Start sound from resources
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // We have audio focus now.

            // Create and setup the {@link MediaPlayer} for the audio resource associated
            // with the current story
            releaseMediaPlayer();
            // With looping on, playback never completes, so this player is released only by the
            // toggle, onStop or a permanent focus loss.
            mMediaPlayer = MediaPlayer.create(Story3Activity.this, R.raw.story3_horror_sound);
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

    public void story3() {
        TextView title3 = findViewById(R.id.title);
        TextView author3 = findViewById(R.id.author);
        TextView story3 = findViewById(R.id.story);
        TextView story3_2 = findViewById(R.id.story_2);
        TextView story3_3 = findViewById(R.id.story_3);
        ScrollView story3ScrollView = findViewById(R.id.scrollView);
        ImageView image3 = findViewById(R.id.imageView);
        ImageView image3_2 = findViewById(R.id.imageView3);

        title3.setText("Apocalipsa");
        author3.setText("Scrisă de Maria Ionescu");
        story3.setText(R.string.first_content_for_story3);
        story3_2.setText(R.string.second_content_for_story3);
        story3_3.setText(R.string.third_content_for_story3);
        story3ScrollView.setBackground(getResources().getDrawable(R.drawable.background_story3));
        image3.setImageDrawable(getResources().getDrawable(R.drawable.story3_monster));
        image3_2.setImageDrawable(getResources().getDrawable(R.drawable.story3_monster));

        // One listener is shared by both images. A tap only shows a message.
        View.OnClickListener listenerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Story3Activity.this, "Zoom-ul nu este disponibil", Toast.LENGTH_SHORT).show();
            }
        };
        image3.setOnClickListener(listenerClick);
        image3_2.setOnClickListener(listenerClick);
    }
}
