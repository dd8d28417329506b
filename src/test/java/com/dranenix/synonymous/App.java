package com.dranenix.synonymous;

import android.app.Fragment;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranenix.synonymous.activity.MainActivity;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.view.GameButton;
import com.dranenix.synonymous.view.GameTextView;
import com.dranenix.synonymous.words.WordFactory;
import com.dranenix.synonymous.words.WordPair;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

// The app as a player uses it: MainActivity started in Robolectric, its views read and tapped by their text
public class App {

    /**
     * Static, so closeAll reaches every app built in a test, however many there were.
     */
    private static final List<App> started = new ArrayList<>();

    public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    /**
     * setup creates, starts and resumes the activity before the constructor body runs.
     */
    public MainActivity activity = controller.setup().visible().get();

    public App() {
        started.add(this);
        // Lets the queued fragment commit run, so the menu is on screen when the constructor
        // returns.
        idle();
    }

    // Ends every app a test started, so that none of them receives another test's broadcasts
    public static void closeAll() {
        for (App app : started) {
            app.controller.destroy();
        }
        started.clear();
    }

    // Android ends the activity and builds a new one from its saved state, with the screens it showed
    public void recreate() {
        // The field now holds the new activity; a reference kept from before points at the ended
        // one.
        activity = controller.recreate().get();
        idle();
    }

    public static void idle() {
        // Runs the main looper's work that is due now. Timed work such as timer ticks needs
        // idleMainLooper with a duration.
        ShadowLooper.idleMainLooper();
    }

    public Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    public String string(int id) {
        return activity.getString(id);
    }

    // The views of this type on the screen, in layout order
    public <T extends View> List<T> views(Class<T> type) {
        List<T> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, views);
        return views;
    }

    // The text of every view on the screen, in layout order
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * The first match in layout order, compared exactly. The error lists every text on show.
     */
    public TextView view(String text) {
        for (TextView view : views(TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows '" + text + "' in " + texts());
    }

    public void tap(String text) {
        tap(view(text));
    }

    public void tap(View view) {
        // Idles after the click, so the screen it leads to is built before the next step.
        view.performClick();
        idle();
    }

    // Taps the row of the preference screen on show that has this title
    public void tapPreference(String title) {
        // Each adapter item must be a Preference, or the cast throws. The list must hold the row:
        // rows scrolled out are still in the adapter.
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((Preference) adapter.getItem(i)).getTitle()))) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no preference '" + title + "' in " + texts());
    }

    // The game button that holds the right answer to the reference word on show
    public GameButton rightGameButton() {
        OptionsModel options = OptionsHelpers.getOptionsModel(activity);
        // Index 2 is the reference word, after the score and the timer.
        String reference = views(GameTextView.class).get(2).getText().toString();
        Set<String> right = new HashSet<>();
        // Looks in the HARD pairs of the chosen language and grammar, whatever difficulty is
        // chosen. A reference word may have several right words, hence the set.
        for (WordPair pair : WordFactory.getWordPairsData().get(options.language).get(options.grammar).get(OptionsDifficulty.HARD)) {
            if (pair.referenceWord.equals(reference)) {
                right.add(pair.positiveWord);
            }
        }
        for (GameButton button : views(GameButton.class)) {
            if (right.contains(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no right answer to " + reference);
    }

    // Starts the game on show, answers right so many times and lets the time limit pass
    public void playGame(int rightAnswers) {
        tap(string(R.string.GAME_START_BUTTON_TITLE));
        for (int i = 0; i < rightAnswers; i++) {
            tap(rightGameButton());
        }
        // Five minutes is the longest time limit, so the game ends whatever limit is chosen.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
    }

    public void back() {
        activity.onBackPressed();
        idle();
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> views) {
        // A hidden view hides its whole subtree, so its children are never visited.
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            views.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, views);
            }
        }
    }
}
