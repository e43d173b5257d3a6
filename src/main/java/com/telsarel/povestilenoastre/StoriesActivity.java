/*
 * Shows the story grid and routes each tile to its story screen. Tiles 0, 3 and 4 open at once.
 * Tiles 1 and 2 are locked behind a dialog that counts down 15 minutes, with an ad as the
 * shortcut. The story then opens from one of three paths: the countdown's onFinish, the rewarded
 * video's onRewarded, or the interstitial's onAdClosed. These paths share the timer and
 * selectedPosition fields, and each ad is reloaded after it closes so the next locked tile can use
 * it.
 */
package com.telsarel.povestilenoastre;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class StoriesActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * A new timer replaces this one on each click of a locked tile. It is cancelled when an ad is
     * shown or the activity is destroyed.
     */
    public CountDownTimer timer;
    private RewardedVideoAd mRewardedVideoAd;
    Context context = this;
    private InterstitialAd mInterstitialAd;
    // Locked story the user chose, opened after the rewarded video
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stories_list);

        // Video ads
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before the first load, so load, close and reward callbacks all reach
        // this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loaded once here and reloaded in onAdClosed, so isLoaded can be true again for a later
        // locked tile.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        //Initialising ArrayList of type List into an ArrayList object
        final ArrayList<List> list = new ArrayList<List>();

        //adding all story entries to the ArrayList object
        list.add(new List(R.drawable.main_story_1, "Șantierul Bântuit"));
        // The click listener goes by index, so this order fixes the routes: 0 edit screen, 1 and 2
        // locked stories, 3 info, 4 Smash Battle. Reordering these lines changes which screen each
        // tile opens.
        list.add(new List(R.drawable.main_background_story2, "Paște Fericit"));
        list.add(new List(R.drawable.main_story3, "Apocalipsa"));
        list.add(new List(R.drawable.main_info,"INFO"));
        list.add(new List(R.drawable.smash_battle, "Smash Battle"));

        //Instanciating the GridAdapter(which extends Arrayadapter) and passing
        // ArrayList as its parameters
        GridAdapter adapter = new GridAdapter(this, list);
        //Retrieving the reference of the GridView object defined in stories_list.xml
        final GridView gridView = findViewById(R.id.list);
        gridView.setBackgroundResource(R.drawable.background_main);
        //Attaching the adapter to the GridView
        gridView.setAdapter(adapter);
        //add the listener to the grid view
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position is final because the dialog, timer and ad listener below capture it and
            // read it later.
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
                //if position is the first element then redirect to StoryEditActivity

                if(position == 0 ){
                    Intent intent = new Intent(StoriesActivity.this, StoryEditActivity.class);
                    startActivity(intent);
                }

                    //info activity
                if(position == 3 ){
                    Intent intent = new Intent(StoriesActivity.this, Story4Activity.class);
                    startActivity(intent);
                }
                    //smash
                if(position == 4 ){
                    Intent intent = new Intent(StoriesActivity.this, Story5Activity.class);
                    startActivity(intent);
                }
                     // Only these two tiles are gated; the other indexes have already started
                     // their activity above.
                     if (position == 1 || position==2) {
                         // The rewarded-video callbacks carry no position, so onRewarded reads
                         // this field to pick the story.
                         selectedPosition = position;
                         AlertDialog waitDialog = new AlertDialog.Builder(context).create();
                         waitDialog.setTitle("Așteaptă 15 minute sau uită-te la un video");
                         waitDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Vezi video", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 if (mRewardedVideoAd.isLoaded()) {
                                     mRewardedVideoAd.show();
                                 } else if (mInterstitialAd.isLoaded()) {
                                     mInterstitialAd.show();
                                 } else {
                                     // No ad is loaded: the countdown goes on and opens the story.
                                     return;
                                 }
                                 // Stops the countdown once an ad is on screen, so onFinish can't
                                 // open the story a second time after the ad path has opened it.
                                 timer.cancel();
                             }
                         });
                         waitDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Așteaptă", new DialogInterface.OnClickListener() {
                             @Override public void onClick(DialogInterface dialog, int which) {
                                 // After Wait is pressed, the back button can't close the dialog,
                                 // but a touch outside still can.
                                 waitDialog.setCancelable(false);
                                 waitDialog.setCanceledOnTouchOutside(true);
                                 Button negativeButton = ((AlertDialog) dialog).getButton(which);
                                 // Hiding the button just pressed leaves only Watch video as an
                                 // action while the countdown runs.
                                 negativeButton.setVisibility(View.INVISIBLE);
                             }
                         });

                        // 900000 ms is 15 minutes, with one tick per 1000 ms. Each tick rewrites
                        // the dialog message.
                        timer = new CountDownTimer(900000, 1000){
                             @Override
                             public void onTick(long millisUntilFinished) {
                                 // Splits the remaining time into minutes and leftover seconds.
                                 // For example, 754000 ms gives toMinutes 12 and toSeconds 754,
                                 // minus 720, giving "12 min : 34 sec".
                                 waitDialog.setMessage(String.format("%d min : %d sec",
                                         TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                         TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                 TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                                 // show is called on each tick, so the dialog appears with the
                                 // first tick and stays up while the time counts down.
                                 waitDialog.show();
                                 waitDialog.setCancelable(false); // dialog does not cancel with back button

                             }
                             @Override
                             public void onFinish() {
                                 // Only tiles 1 and 2 start a timer, so the else branch means
                                 // position 2 and opens Story3Activity.
                                 if (position == 1) {
                                     Intent intent = new Intent(StoriesActivity.this, Story2Activity.class);
                                     startActivity(intent);
                                 } else {
                                     Intent intent = new Intent(StoriesActivity.this, Story3Activity.class);
                                     startActivity(intent);
                                 }
                             }
                         }.start();
                     }
                    // Each click replaces this listener, so onAdClosed uses the last clicked
                    // position. After a click on tiles 0, 3 or 4, closing the ad opens nothing.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the interstitial ad is closed.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            // Position 1 maps to Story2Activity and position 2 to Story3Activity,
                            // the same as in onFinish and onRewarded.
                            if (position == 1){
                                Intent intent = new Intent(StoriesActivity.this, Story2Activity.class);
                                startActivity(intent);
                            }else if(position==2){
                                Intent intent = new Intent(StoriesActivity.this, Story3Activity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running must not show its dialog or open a story after the list is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void loadRewardedVideoAd() {
        // Each call requests a fresh ad with an empty AdRequest; until it loads, isLoaded stays
        // false and the dialog falls back to the interstitial.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdLoaded() {}
    @Override
    public void onRewardedVideoAdOpened() {}
    @Override
    public void onRewardedVideoStarted() {}
    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads whether or not the reward was earned, so the next locked tile can show a video
        // again.
        loadRewardedVideoAd();
    }
    @Override
    public void onRewarded(RewardItem rewardItem) {
       // Position 2 opens Story3Activity; any other value, including the default 0, opens
       // Story2Activity.
       Intent intent = new Intent(StoriesActivity.this,
               selectedPosition == 2 ? Story3Activity.class : Story2Activity.class);
       startActivity(intent);
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {}
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {}
    @Override
    public void onRewardedVideoCompleted() {}
}
