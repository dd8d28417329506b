/*
 * Drives MainActivity through the App helper the way a player would: the first menu, the help and
 * about pages and their links, the options screen, the volume item during a game, recreation at
 * each screen, and the count of local broadcast receivers after screens close. Each test builds
 * its own App, and closeApps destroys them all afterwards so no activity keeps listening into the
 * next test.
 */
package com.dranenix.synonymous;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.fragment.AboutFragment;
import com.dranenix.synonymous.fragment.GameFragment;
import com.dranenix.synonymous.fragment.HelpFragment;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.model.OptionsTimeLimit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void closeApps() {
        App.closeAll();
    }

    // The README's start command runs this test: it prints what the first screen shows
    @Test
    public void startsOnTheMenu() {
        App app = new App();
        System.out.println("First screen: " + app.texts());

        // texts lists every shown text view in layout order, so this fixes both the buttons and
        // their order.
        assertEquals(Arrays.asList("Play", "Options", "Statistics", "Help", "About", "wordgames.example"), app.texts());
        assertTrue(app.activity.findViewById(R.id.fragment_menu_leaderboardButton).isShown());
        assertTrue(app.activity.findViewById(R.id.fragment_menu_acheivementsButton).isShown());
    }

    @Test
    public void helpAndAboutLoadTheirPagesAndHandOnTheirLinks() {
        App app = new App();
        app.tap("Help");
        assertTrue(app.screen() instanceof HelpFragment);
        String help = page(app);
        // page reads the HTML handed to the WebView, so these check the loaded content rather than
        // the rendered view.
        assertTrue(help.contains(app.string(R.string.HELP_ABOUT)));
        assertTrue(help.contains(app.string(R.string.HELP_SCORING_SYSTEM_CALCULATION)));

        // The action bar's Up arrow goes back to the menu
        shadowOf(app.activity).clickMenuItem(android.R.id.home);
        // Runs the queued fragment transaction so the menu is on show before About is tapped.
        App.idle();
        app.tap("About");
        assertTrue(app.screen() instanceof AboutFragment);
        String about = page(app);
        assertTrue(about.contains(app.string(R.string.ABOUT_DRANENIX_DESCRIPTION)));

        WebView webView = (WebView) app.screen().getView();
        ShadowActivity shadowActivity = shadowOf(app.activity);
        String website = link(about, "https://www.");
        // A return of true means the WebView does not load the link itself; the page hands it on
        // as a started ACTION_VIEW intent with the same address.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, website));
        Intent view = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(website, view.getDataString());

        // A mail link becomes an ACTION_SEND intent with the address in EXTRA_EMAIL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link(about, "mailto:")));
        Intent mail = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@dranenix.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void optionsShowAndKeepWhatIsChosen() {
        App app = new App();
        app.tap("Options");
        assertTrue(app.texts().containsAll(Arrays.asList("Difficulty", "Easy", "Time Limit", "1 minute", "Grammar", "Synonym", "Language", "English")));

        // A list preference's row opens its choices, a second tap picks one, and back closes what
        // is left open.
        app.tapPreference("Time Limit");
        app.tapPreference("5 minutes");
        app.back();
        app.tapPreference("Language");
        app.tapPreference("Spanish");
        app.back();
        app.tapPreference("Capitalise words");
        app.tapPreference("Flash answers green or red");
        app.tapPreference("Play sounds");

        assertTrue(app.texts().containsAll(Arrays.asList("5 minutes", "Spanish")));
        // Read back through OptionsHelpers, so this checks what was stored, not only what the
        // screen shows.
        OptionsModel options = OptionsHelpers.getOptionsModel(app.activity);
        assertEquals(OptionsTimeLimit.FIVEMINUTES, options.timeLimit);
        assertEquals(OptionsLanguage.SPANISH, options.language);
        assertTrue(options.capitalise);
        assertFalse(options.flashSelectionGreenRed);
        assertFalse(options.playSounds);
    }

    @Test
    public void theVolumeItemShowsDuringAGameAndSwitchesTheSounds() {
        App app = new App();
        // On the menu the static flag is false, so the item exists but is hidden.
        assertFalse(volumeItem(app).isVisible());

        app.tap("Play");
        assertTrue(app.screen() instanceof GameFragment);
        MenuItem volume = volumeItem(app);
        assertTrue(volume.isVisible());
        assertEquals("Sounds on", volume.getTitle().toString());

        // Goes through onOptionsItemSelected, which flips the stored setting and
        // GameFragment.playSounds together.
        shadowOf(app.activity).clickMenuItem(volume.getItemId());
        App.idle();
        assertFalse(OptionsHelpers.getPlaySounds(app.activity));
        assertFalse(GameFragment.playSounds);
        assertEquals("Sounds off", volumeItem(app).getTitle().toString());

        app.back();
        assertFalse(volumeItem(app).isVisible());
    }

    // Each screen that Android restores is built on the new activity, not on the one that was ended
    @Test
    public void aRecreatedActivityRebuildsEachScreenOnItself() {
        App app = new App();
        assertBuiltOnTheActivity(app);
        app.tap("Play");
        assertBuiltOnTheActivity(app);
        app.playGame(1);
        assertBuiltOnTheActivity(app);
        app.tap("Menu");
        app.tap("Options");
        assertBuiltOnTheActivity(app);
        // Each list preference's own screen is recreated too, and back returns to the options list
        // for the next one.
        for (String option : new String[] {"Difficulty", "Time Limit", "Grammar", "Language"}) {
            app.tapPreference(option);
            assertBuiltOnTheActivity(app);
            app.back();
        }
    }

    // Screens that were closed listen for no more broadcasts: only MainActivity's receivers stay
    @Test
    public void closedScreensStopListening() throws Exception {
        App app = new App();
        // Counted after MainActivity's own receivers are registered, so any later change comes
        // from other screens.
        int receivers = receivers();
        app.tap("Options");
        app.tapPreference("Difficulty");
        app.back();
        app.tapPreference("Grammar");
        app.back();
        app.back();
        app.tap("Play");
        app.playGame(1);
        app.tap("Play Again");
        app.playGame(0);
        app.tap("Menu");
        // Equal counts show that every screen opened in between unregistered what it registered.
        assertEquals(receivers, receivers());
    }

    private static void assertBuiltOnTheActivity(App app) {
        // Recreates first, then checks the restored screen, so a fragment still tied to the old
        // activity fails here.
        app.recreate();
        List<View> views = new ArrayList<>();
        App.collect(app.screen().getView(), View.class, views);
        // More than one view means the walk reached children, not only the screen's root.
        assertTrue(views.size() > 1);
        for (View view : views) {
            // view.toString() is the failure message, naming the view built on the wrong context.
            assertSame(view.toString(), app.activity, view.getContext());
        }
    }

    private static int receivers() throws Exception {
        // Reads LocalBroadcastManager's private map of receivers by reflection; its size is the
        // number of receivers registered with the application's instance.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).size();
    }

    private static MenuItem volumeItem(App app) {
        Menu menu = shadowOf(app.activity).getOptionsMenu();
        // Exactly one item, since MainActivity adds only the volume item.
        assertEquals(1, menu.size());
        return menu.getItem(0);
    }

    private static String page(App app) {
        return shadowOf((WebView) app.screen().getView()).getLastLoadDataWithBaseURL().data;
    }

    private static String link(String page, String prefix) {
        // Pattern.quote makes the prefix's dots literal; group 1 is the href value from the prefix
        // up to the closing quote, e.g. for mailto: the first mail link in the page.
        Matcher matcher = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(page);
        assertTrue(matcher.find());
        return matcher.group(1);
    }
}
