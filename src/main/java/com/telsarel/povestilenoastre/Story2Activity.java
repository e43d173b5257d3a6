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
 * Shows the "Paște Fericit" story with a looping background sound. A like toggle leaves through an
 * interstitial ad or goes back to the story list.
 */
public class Story2Activity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    private InterstitialAd mInterstitialAd;

    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };
    private AudioManager mAudioManager;
    /**
     * A transient loss pauses and rewinds, so regaining focus restarts the sound from the start. A
     * permanent loss releases the player.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //resume the audio from a media player you own that was previously paused
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //Stop playback and clean up resources
                releaseMediaPlayer();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story2_layout);



        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        story2();

        // The toggle listener and the ad listener below both send the user back to
        // StoriesActivity.
        final ToggleButton  toggleButton = findViewById(R.id.toogleBtn);
        // Create a scale animation
        final ScaleAnimation  scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnimation.setDuration(500);

        // Create an interpolator
        final BounceInterpolator bounceInterpolator = new BounceInterpolator();
        scaleAnimation.setInterpolator(bounceInterpolator);
        // Create AudioManager object to request audio focus in onCreate() method
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus for playback
        final int audioFocusResult = mAudioManager.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);


        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button , boolean isChecked) {

                button.startAnimation(scaleAnimation);

                // When focus was granted at start, this branch runs on every change, not only when
                // the button is checked.
                if (toggleButton.isChecked() || audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // release the mediaPlayer reference. If a sound is playing, stop it and release the mediaPlayer reference
                    releaseMediaPlayer();

                    // show the ad or go back to the stories list
                    if (mInterstitialAd.isLoaded()) {
                        // If ad is loaded, show InterstitialAd, otherwise show the Actvity behind it
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(Story2Activity.this, StoriesActivity.class);
                        startActivity(intent);
                    }

                    //once the button is pressed, play click sound and display a toast
                    mMediaPlayer = MediaPlayer.create(Story2Activity.this, R.raw.click_sound);
                    // This short click sound replaces the looping player released above. The
                    // completion listener releases it once it ends.
                    mMediaPlayer.start();

                    // define what happens after the sound has finished
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);

                    // Keeps the button shown as checked after the like.
                    button.setChecked(true);

                    Toast.makeText(Story2Activity.this, "Îți place această poveste !", Toast.LENGTH_SHORT).show();
                }else{
                    // Reached only when focus was not granted and the button is unchecked.
                    button.setChecked(false);
                }
            }
        });

        // Closing the ad returns to the story list, the same place reached when no ad was loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
               Intent intent = new Intent(Story2Activity.this, StoriesActivity.class);
               startActivity(intent);
            }
        });
        // If the request for audio focus is granted
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Release the media player if it currently exists because we are about to
            // play a different sound file
            releaseMediaPlayer();

            // Create and setup the {@link MediaPlayer} for the story's background sound
            mMediaPlayer = MediaPlayer.create(Story2Activity.this, R.raw.horn_story2);

            // auto-looping audio horn
            mMediaPlayer.setLooping(true);

            // Start the audio file
            mMediaPlayer.start();

            // Setup a listener on media player, so that we can stop and release the
            // media player once the sound has finished playing.
            mMediaPlayer.setOnCompletionListener(mCompletionListener);


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the looping sound and gives up audio focus once the screen is no longer visible.
        releaseMediaPlayer();
    }

    /**
     * Does nothing when mMediaPlayer is null, so completion, focus loss, onStop and the toggle can
     * all call it in any order. Focus is given up only when a player existed.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mMediaPlayer != null) {
            // Regardless of current state of media player, release its resources
            // because we no longer need it.
            mMediaPlayer.release();

            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            // is not configured to play an audio file at the moment.
            mMediaPlayer = null;

            // Regardless of whether or not we were granted audio focus, abandon it. This also
            // unregisters the AudioFocusChangeListener so we don't get anymore callbacks.
            mAudioManager.abandonAudioFocus(afChangeListener);
        }
    }
    //page two content which have to be display
    public void story2() {
        TextView title = findViewById(R.id.title);
        TextView author = findViewById(R.id.author);
        TextView story = findViewById(R.id.story);
        TextView story2 = findViewById(R.id.story_2);
        ScrollView background = findViewById(R.id.scrollView);
        ImageView imageView = findViewById(R.id.imageView);

        title.setText("Paște Fericit");
        author.setText("Scrisă de Ana Ionescu");
        story.setText(R.string.first_content_for_story2);
        story2.setText(R.string.second_content_for_story2);
        background.setBackground(getResources().getDrawable(R.drawable.background_story2));
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.story2_content));


        // Tapping the image only shows a toast; no larger view opens.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Story2Activity.this, "Zoom-ul nu este disponibil", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
