/*
 * Stores two game results with the same options, opens the Statistics screen and checks the HTML
 * its WebView was given. It checks the overall summary rows, the row for those options that sums
 * both games, and a row for options no game used.
 */
package com.dranenix.synonymous.fragment;

import android.webkit.WebView;

import com.dranenix.synonymous.App;
import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsTimeLimit;
import com.dranenix.synonymous.sqlite.dataaccessobject.GameResultDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    @After
    public void closeApps() {
        App.closeAll();
    }

    /**
     * Markup the page puts between neighbouring cells of a row, so a label can be matched together
     * with the value in the next cell.
     */
    private static final String TD = "</td><td style=\"white-space:nowrap\">";

    @Test
    public void statisticsSumUpTheStoredGames() {
        App app = new App();
        GameResultDataSource games = new GameResultDataSource(app.activity);
        games.insertGameResult(new GameResultModel(OptionsDifficulty.EASY, OptionsTimeLimit.ONEMINUTE, OptionsGrammar.SYNONYM,
                OptionsLanguage.ENGLISH, 5, 0, 5, 50, 0, 5, 10, 65, 1L).getGameResult());
        games.insertGameResult(new GameResultModel(OptionsDifficulty.EASY, OptionsTimeLimit.ONEMINUTE, OptionsGrammar.SYNONYM,
                OptionsLanguage.ENGLISH, 3, 3, 2, 30, 15, 0, 0, 15, 2L).getGameResult());

        app.tap("Statistics");
        assertTrue(app.screen() instanceof StatisticsFragment);
        // getLastLoadDataWithBaseURL gives back the HTML string the fragment passed to
        // loadDataWithBaseURL, so these checks match markup and not a rendered page.
        String page = shadowOf((WebView) app.screen().getView()).getLastLoadDataWithBaseURL().data;
        // Scores 65 and 15 give highest 65, lowest 15, total 80 and average 80 / 2 = 40. The first
        // counts, 5 and 3, sum to 8 correct, and the second, 0 and 3, to 3 incorrect, so 8 of 11
        // answers is 72.7%, shown as 73%.
        String[][] summary = {{"Games played", "2"}, {"Highest score", "65"}, {"Lowest score", "15"}, {"Average score", "40"},
                {"Total score", "80"}, {"Total correct", "8"}, {"Total incorrect", "3"}, {"Percentage correct", "73%"}};
        for (String[] row : summary) {
            assertTrue(row[0], page.contains("<b>" + row[0] + "</b>" + TD + row[1] + "</td>"));
        }
        assertTrue(page.contains("Easy" + TD + "1 minute" + TD + "Synonym" + TD + "2" + TD + "65" + TD + "15" + TD + "40" + TD + "80" + TD + "8" + TD + "3" + TD + "73%"));
        // Options no game was played with still get a row, with 0 games and a dash where the
        // scores would be.
        assertTrue(page.contains("Hard" + TD + "5 minutes" + TD + "Anagram" + TD + "0" + TD + "-"));
    }
}
