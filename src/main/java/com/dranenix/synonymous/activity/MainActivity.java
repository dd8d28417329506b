/*
 * Hosts the app's screens as fragments in one content frame, starting with the menu fragment on
 * first creation, and serves those fragments through local broadcasts. Purchase requests go to the
 * in-app billing helper, and games-services requests either open the leaderboard and achievement
 * screens or push stored high scores and game results to the games client. It also keeps an
 * advertising banner in its frame unless ads were bought, and an action-bar volume item whose
 * visibility comes from a static flag that fragments set. Each receiver registered in onCreate is
 * unregistered in onDestroy, so a destroyed activity stops getting broadcasts.
 */
package com.dranenix.synonymous.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.android.vending.billing.InAppBilling;
import com.google.android.gms.games.GamesClient;
import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.AdHelpers;
import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.fragment.GameFragment;
import com.dranenix.synonymous.fragment.MenuFragment;
import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.model.GamesServicesAchievementModel;
import com.dranenix.synonymous.model.GamesServicesLeaderboardModel;
import com.dranenix.synonymous.model.HighScoreModel;
import com.dranenix.synonymous.model.IAP;
import com.dranenix.synonymous.sqlite.dataaccessobject.GameResultDataSource;
import com.dranenix.synonymous.sqlite.dataaccessobject.HighScoreDataSource;
import com.dranenix.synonymous.sqlite.model.GameResult;
import com.dranenix.synonymous.sqlite.model.HighScore;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Used when the item is added, found and clicked; it must differ from android.R.id.home, which
     * onOptionsItemSelected checks first.
     */
    private static final int VOLUME_MENU_ITEM_ID = 1;

    // The leaderboards' ids, by difficulty and then time limit, in their enums' order
    private static final int[][] LEADERBOARD_IDS = {
            {R.string.leaderboard_easy_fifteen_seconds, R.string.leaderboard_easy_one_minute, R.string.leaderboard_easy_five_minutes},
            {R.string.leaderboard_medium_fifteen_seconds, R.string.leaderboard_medium_one_minute, R.string.leaderboard_medium_five_minutes},
            {R.string.leaderboard_hard_fifteen_seconds, R.string.leaderboard_hard_one_minute, R.string.leaderboard_hard_five_minutes}
    };

    /**
     * Static, so it outlives any one activity instance, a recreated one included;
     * onPrepareOptionsMenu reads it each time the menu is invalidated.
     */
    private static boolean volumeMenuItemShown = false;

    /**
     * Banner container; addAdvertising empties it before adding a banner.
     */
    private FrameLayout advertisingView;

    /**
     * Set in onCreate before any receiver is registered, so doPurchaseReceiver never finds it
     * null.
     */
    private InAppBilling inAppBilling;

    /**
     * The extra carries an IAP constant's name; Enum.valueOf throws if the extra is missing or
     * names no constant.
     */
    private BroadcastReceiver doPurchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IAP iap = IAP.valueOf(intent.getStringExtra(Constants.NOTIFICATION_DO_PURCHASE_MESSAGE));
            // The outcome comes back through purchaseFinishedListener, not from this call.
            inAppBilling.launchPurchaseFlow(MainActivity.this, iap.SKU(), iap.requestCode(), iap.payload(), purchaseFinishedListener);
        }
    };

    /**
     * Cancelled or failed purchases are dropped; a completed one is recorded with false, where
     * onCreate's restore of owned SKUs passes true.
     */
    private InAppBilling.OnPurchaseFinishedListener purchaseFinishedListener = new InAppBilling.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(String sku, boolean purchased) {
            if (purchased) {
                IAP.iapSuccessful(MainActivity.this, sku, false);
            }
        }
    };

    private GamesClient gamesClient;

    /**
     * One receiver for four actions; the filter built in onCreate only lets those four through, so
     * the switch never meets an action it lacks.
     */
    private BroadcastReceiver gamesServicesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Constants.NOTIFICATION_GAMES_SERVICES_SHOW_LEADERBOARDS:
                    // Both show actions start the games client's screens as new activities on top
                    // of this one.
                    startActivity(gamesClient.getLeaderboardsIntent());
                    break;
                case Constants.NOTIFICATION_GAMES_SERVICES_SHOW_ACHIEVEMENTS:
                    startActivity(gamesClient.getAchievementsIntent());
                    break;
                case Constants.NOTIFICATION_GAMES_SERVICES_UPDATE_LEADERBOARDS:
                    updateLeaderboards();
                    break;
                case Constants.NOTIFICATION_GAMES_SERVICES_UPDATE_ACHIEVEMENTS:
                    updateAchievements();
                    break;
            }
        }
    };

    /**
     * Takes the banner down as soon as the remove-ads purchase succeeds; addAdvertising only adds
     * it back while IAP.REMOVE_ADS.isPurchased is false.
     */
    private BroadcastReceiver removeAdsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AdHelpers.destroyAdvertising();
        }
    };

    // Shows or hides the action bar's volume item; context is the MainActivity the fragments were created with
    public static void volumeMenuItemDisplay(boolean show, Context context) {
        // The flag is set before the menu is invalidated so that onPrepareOptionsMenu reads the
        // new value; the cast throws ClassCastException for a context that is not an Activity.
        volumeMenuItemShown = show;
        ((Activity) context).invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Owned SKUs are applied again on every creation, recreation included, so bought items
        // take effect without a new purchase.
        inAppBilling = new InAppBilling(this);
        for (String sku : inAppBilling.getOwnedSkus()) {
            IAP.iapSuccessful(this, sku, true);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onDestroy, so each activity instance listens for
        // exactly its own lifetime.
        localBroadcastManager.registerReceiver(doPurchaseReceiver, new IntentFilter(Constants.NOTIFICATION_DO_PURCHASE));
        localBroadcastManager.registerReceiver(removeAdsReceiver, new IntentFilter(Constants.PURCHASE_SUCCESSFUL_NOTIFICATION_REMOVEADS));

        // Created before its receiver is registered, so gamesServicesReceiver never finds it null.
        gamesClient = new GamesClient();
        IntentFilter gamesServicesFilter = new IntentFilter(Constants.NOTIFICATION_GAMES_SERVICES_SHOW_LEADERBOARDS);
        gamesServicesFilter.addAction(Constants.NOTIFICATION_GAMES_SERVICES_SHOW_ACHIEVEMENTS);
        gamesServicesFilter.addAction(Constants.NOTIFICATION_GAMES_SERVICES_UPDATE_LEADERBOARDS);
        gamesServicesFilter.addAction(Constants.NOTIFICATION_GAMES_SERVICES_UPDATE_ACHIEVEMENTS);
        localBroadcastManager.registerReceiver(gamesServicesReceiver, gamesServicesFilter);

        // The frame must be found before addAdvertising, which uses it.
        advertisingView = (FrameLayout) findViewById(R.id.activity_main_advertising);
        addAdvertising();

        // On recreation the fragment manager restores the shown fragments from the saved state
        // itself; adding the menu again would stack a second one in the frame.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.activity_main_content_fragment, MenuFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads resume after the activity does and pause before it does, mirroring the lifecycle
        // order.
        AdHelpers.resumeAdvertising();
    }

    @Override
    protected void onPause() {
        AdHelpers.pauseAdvertising();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The same three receivers that onCreate registered; one left registered would keep a
        // destroyed activity handling purchase or games broadcasts.
        localBroadcastManager.unregisterReceiver(doPurchaseReceiver);
        localBroadcastManager.unregisterReceiver(removeAdsReceiver);
        localBroadcastManager.unregisterReceiver(gamesServicesReceiver);
        AdHelpers.destroyAdvertising();
        super.onDestroy();
    }

    // The activity handles orientation changes itself: the banner is added again for the new orientation
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        addAdvertising();
    }

    // Each stored high score goes to the leaderboard of its difficulty and time limit
    private void updateLeaderboards() {
        // Reads every stored high score on each call and submits all of them, not only new ones.
        for (HighScore highScore : new HighScoreDataSource(this).readHighScores()) {
            HighScoreModel highScoreModel = highScore.getHighScoreModel();
            // The enum ordinals index the table: a difficulty of ordinal 1 with a time limit of
            // ordinal 2 selects R.string.leaderboard_medium_five_minutes.
            GamesServicesLeaderboardModel leaderboard = new GamesServicesLeaderboardModel(
                    LEADERBOARD_IDS[highScoreModel.difficulty.ordinal()][highScoreModel.timeLimit.ordinal()], highScoreModel.score);
            // The table holds string resource ids; getString turns one into the leaderboard id the
            // games client takes.
            gamesClient.submitScore(getString(leaderboard.ID), leaderboard.score);
        }
    }

    // From the stored games: a perfect round, a streak bonus (a streak of 5 or more) and the number of games played
    private void updateAchievements() {
        List<GameResult> gameResults = new GameResultDataSource(this).readGameResults();
        List<GamesServicesAchievementModel> achievements = new ArrayList<>();
        for (GameResult gameResult : gameResults) {
            GameResultModel gameResultModel = gameResult.getGameResultModel();
            // Each qualifying game adds its own unlock, so several such games send the same unlock
            // more than once, and one game can add both.
            if (gameResultModel.perfectRound > 0) {
                achievements.add(GamesServicesAchievementModel.createUnlockAchievementModel(R.string.achievement_perfect_round));
            }
            if (gameResultModel.streakBonus > 0) {
                achievements.add(GamesServicesAchievementModel.createUnlockAchievementModel(R.string.achievement_streak));
            }
        }
        // The steps equal the number of stored games, e.g. three stored games set the count to 3;
        // an empty list still sends 0.
        achievements.add(GamesServicesAchievementModel.createSetStepsAchievementModel(R.string.achievement_games_played, gameResults.size()));

        for (GamesServicesAchievementModel achievement : achievements) {
            String achievementId = getString(achievement.getID());
            // A function outside these two cases is skipped.
            switch (achievement.getGamesServicesAchievementFunction()) {
                case Unlock:
                    gamesClient.unlockAchievement(achievementId);
                    break;
                case SetSteps:
                    gamesClient.setAchievementSteps(achievementId, achievement.getSteps());
                    break;
            }
        }
    }

    private void addAdvertising() {
        // Cleared first because onConfigurationChanged calls this again; without it each rotation
        // would stack another banner.
        advertisingView.removeAllViews();
        if (!IAP.REMOVE_ADS.isPurchased(this)) {
            AdHelpers.addAdView(advertisingView, this);
        }
    }

    // Back goes back one screen: the fragments are each added to the back stack
    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when the back stack is empty, and only then does
        // super finish the activity.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added once with a placeholder title; onPrepareOptionsMenu sets its real title, icon and
        // visibility.
        menu.add(Menu.NONE, VOLUME_MENU_ITEM_ID, Menu.NONE, R.string.MENU_VOLUME_ON)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on each invalidateOptionsMenu, so the item follows both the stored sound setting
        // and the static flag.
        boolean playSounds = OptionsHelpers.getPlaySounds(this);
        MenuItem volumeMenuItem = menu.findItem(VOLUME_MENU_ITEM_ID);
        volumeMenuItem.setVisible(volumeMenuItemShown);
        volumeMenuItem.setTitle(playSounds ? R.string.MENU_VOLUME_ON : R.string.MENU_VOLUME_OFF);
        volumeMenuItem.setIcon(playSounds ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up arrow behaves as Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case VOLUME_MENU_ITEM_ID:
                // Flips the stored setting, e.g. on becomes off, copies it to GameFragment's
                // static field so a running game follows it, then invalidates the menu to swap
                // title and icon.
                boolean playSounds = !OptionsHelpers.getPlaySounds(this);
                OptionsHelpers.setPlaySounds(playSounds, this);
                GameFragment.playSounds = playSounds;
                invalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
