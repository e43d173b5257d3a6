package com.telsarel.povestilenoastre;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Smash Battle screen. Looping music plays from creation until onStop or a permanent focus loss.
 */
public class Story5Activity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold the title, story, scrollView and imageView ids that story5() looks
        // up.
        setContentView(R.layout.story4_layout);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        story5();

        //Set animation for the press of a button
        final ScaleAnimation scaleAnimation = new ScaleAnimation(.7f, 1.0f, .7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnimation.setDuration(500);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        scaleAnimation.setInterpolator(bounceInterpolator);

        //Request audio focus for the background music
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The result is not checked, so the music below starts whether or not focus was granted.
        mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Create and setup the {@link MediaPlayer} for the audio resource associated
        // with the current screen
        mMediaPlayer = MediaPlayer.create(Story5Activity.this, R.raw.smash_music);
        // Looping means the completion listener never fires for this player.
        mMediaPlayer.setLooping(true);

        // Start the audio file
        mMediaPlayer.start();

        // Setup a listener on the media player, so that we can stop and release the
        // media player once the sound has finished playing.
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
    }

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
                        // music from the beginning.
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
        // The player is only created in onCreate, so returning to this screen after a stop brings
        // no music.
        releaseMediaPlayer();
    }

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
            // Focus is abandoned only when a player existed.
            mAudioManager.abandonAudioFocus(afChangeListener);
        }
    }

    //A method for filling the content view of the Smash Battle screen
    public void story5() {
        TextView title5 = findViewById(R.id.title);
        TextView story5 = findViewById(R.id.story);
        ScrollView story5ScrollView = findViewById(R.id.scrollView);
        ImageView image5 = findViewById(R.id.imageView);

        title5.setText("Smash Battle");
        story5.setText(R.string.first_content_for_smash);

        story5ScrollView.setBackground(getResources().getDrawable(R.drawable.smash_battle_2));

        image5.setImageDrawable(getResources().getDrawable(R.drawable.icon_smash_round_better));
        // The tap opens the game's Play Store page through ACTION_VIEW. startActivity throws
        // ActivityNotFoundException when no installed app can handle the link.
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.smashbattle"));
                startActivity(sendIntent);
            }
        });
    }
}
