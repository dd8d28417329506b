/*
 * Drives the app through its Options screen to check how in-app purchases lock and unlock Hard
 * difficulty, the Antonym and Anagram grammars, and the ads. Each test calls InAppBilling.setPaid
 * on the SKUs it needs before the tap or the app start it exercises. The row, checkBox and locked
 * helpers find preference rows by title in the list on show, and locked also checks that a row's
 * two signs of a lock agree.
 */
package com.dranenix.synonymous.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.dranenix.synonymous.App;
import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.view.GameButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Purchases through the billing stand-in, which answers unpaid unless a test has paid for a SKU
@RunWith(RobolectricTestRunner.class)
public class IAPTest {

    @After
    public void takeThePaymentsBackAndCloseApps() {
        for (IAP iap : IAP.values()) {
            // The paid SKUs are held in a static set, so without this a payment made in one test
            // would still count in later tests run in the same JVM.
            InAppBilling.setPaid(iap.SKU(), false);
        }
        App.closeAll();
    }

    @Test
    public void lockedOptionsStayLockedWhileTheStoreAnswersUnpaid() {
        App app = new App();
        app.tap("Options");
        app.tapPreference("Difficulty");
        assertTrue(locked(app, "Hard"));
        // Tapping a locked option asks for a purchase instead of choosing it. Unpaid, the row
        // stays locked, and Easy stays chosen both on screen and in the stored options.
        app.tapPreference("Hard");
        assertTrue(locked(app, "Hard"));
        assertTrue(checkBox(app, "Easy").isChecked());
        assertEquals(OptionsDifficulty.EASY, OptionsHelpers.getOptionsModel(app.activity).difficulty);

        app.back();
        app.tapPreference("Grammar");
        assertTrue(locked(app, "Antonym"));
        assertTrue(locked(app, "Anagram"));
        app.tapPreference("Anagram");
        assertTrue(locked(app, "Anagram"));
        assertEquals(OptionsGrammar.SYNONYM, OptionsHelpers.getOptionsModel(app.activity).grammar);

        app.back();
        app.tapPreference("Remove ads");
        // Unpaid, Remove ads leaves wordgames.example on the screen and raises no toast at all.
        assertTrue(app.texts().contains("wordgames.example"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidPurchaseUnlocksItsOption() {
        App app = new App();
        // Paid before the tap, so the purchase that tapping Hard starts comes back as bought and
        // unlocks the row at once.
        InAppBilling.setPaid(IAP.DIFFICULTY_HARD.SKU(), true);
        app.tap("Options");
        app.tapPreference("Difficulty");
        app.tapPreference("Hard");
        assertFalse(locked(app, "Hard"));
        assertEquals("Thank you! Hard difficulty is unlocked.", ShadowToast.getTextOfLatestToast());

        // The first tap only bought Hard. This second tap, made on the unlocked row, is what
        // checks it.
        app.tapPreference("Hard");
        assertTrue(checkBox(app, "Hard").isChecked());
        app.back();
        assertTrue(app.texts().contains("Hard"));
        app.back();
        app.tap("Play");
        app.tap("Start");
        // Hard difficulty shows up in play as 8 game buttons on the round that Start opens.
        assertEquals(8, app.views(GameButton.class).size());
    }

    @Test
    public void aPaidRemoveAdsTakesTheBannerAndItsRowAway() {
        App app = new App();
        InAppBilling.setPaid(IAP.REMOVE_ADS.SKU(), true);
        app.tap("Options");
        app.tapPreference("Remove ads");
        assertFalse(app.texts().contains("wordgames.example"));
        assertEquals("Thank you! Ads have been removed.", ShadowToast.getTextOfLatestToast());

        app.back();
        app.tap("Options");
        // Once ads are removed, the Options list no longer offers the Remove ads row.
        assertFalse(app.texts().contains("Remove ads"));
    }

    @Test
    public void startingTheAppRestoresWhatIsOwned() {
        // Paid before the App is created, so the owned SKUs read at start-up include it and a
        // toast says the purchase was restored.
        InAppBilling.setPaid(IAP.GRAMMAR_ANTONYM.SKU(), true);
        App app = new App();
        assertEquals("Purchase restored", ShadowToast.getTextOfLatestToast());
        app.tap("Options");
        app.tapPreference("Grammar");
        assertFalse(locked(app, "Antonym"));
        // Only the paid SKU is restored, so Anagram stays locked.
        assertTrue(locked(app, "Anagram"));
    }

    // The row of the preference list on show whose title is this
    private static View row(App app, String title) {
        // A ListView holds only the rows it has laid out as children, so a title scrolled off the
        // screen is not found and the helper throws.
        ListView list = (ListView) app.activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(android.R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static CheckBox checkBox(App app, String title) {
        return (CheckBox) row(app, title).findViewById(android.R.id.checkbox);
    }

    // A locked row asks to be purchased and shows the lock in place of its check box
    private static boolean locked(App app, String title) {
        TextView summary = (TextView) row(app, title).findViewById(android.R.id.summary);
        // isShown also needs every parent to be visible, so a hidden summary counts as not asking
        // for a purchase.
        boolean asksToPurchase = summary.isShown() && summary.getText().toString().equals(app.string(R.string.IAP_TAP_TO_PURCHASE_AND_UNLOCK));
        // getCreatedFromResId names the drawable resource the check box's button came from.
        // R.drawable.lock marks a locked row.
        boolean showsLock = shadowOf(checkBox(app, title).getButtonDrawable()).getCreatedFromResId() == R.drawable.lock;
        // Fails, naming the row, when only one of the two signs shows, so a half-locked row can't
        // pass as either locked or unlocked.
        assertEquals(title, asksToPurchase, showsLock);
        return showsLock;
    }
}
