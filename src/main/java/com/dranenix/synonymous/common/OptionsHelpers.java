/*
 * Reads and writes the game's option settings in shared preferences, each under a key taken from
 * string resources, with defaults from Constants when a key is absent. getOptionsModel opens the
 * preferences once, passes them to every getter and bundles the results into one OptionsModel.
 * Enum options are stored as their name() and rebuilt through each enum's fromString, booleans are
 * stored directly, and the font is stored as an asset path. Getters and setters for the same
 * option look up the same resource key, so the two must stay in step.
 */
package com.dranenix.synonymous.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.model.OptionsTimeLimit;

public class OptionsHelpers {

    /**
     * Looks up SharedPreferences and Resources once and shares them across all eight getters, so
     * each option is read from the same preferences instance.
     */
    public static OptionsModel getOptionsModel(Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceHelpers.getSharedPreferences(context);
        Resources resources = context.getResources();

        OptionsDifficulty optionsDifficulty = getDifficulty(sharedPreferences, context);
        OptionsTimeLimit optionsTimeLimit = getTimeLimit(sharedPreferences, context);
        OptionsGrammar optionsGrammar = getGrammar(sharedPreferences, context);
        OptionsLanguage optionsLanguage = getLanguage(sharedPreferences, context);
        boolean capitalise = getCapitalise(sharedPreferences, resources);
        Typeface font = getFont(sharedPreferences, resources);
        boolean flashSelectionGreenRed = getFlashSelectionGreenRed(sharedPreferences, resources);
        boolean playSounds = getPlaySounds(sharedPreferences, resources);

        OptionsModel model = new OptionsModel(optionsDifficulty, optionsTimeLimit, optionsGrammar, optionsLanguage, capitalise, font, flashSelectionGreenRed, playSounds);
        return model;
    }

    /**
     * The default is the name() of the Constants default, the same string form setDifficulty
     * stores, so a missing key and a stored value both go through fromString. Unlike the
     * time-limit and language versions, this fromString also takes the context.
     */
    public static OptionsDifficulty getDifficulty(SharedPreferences sharedPreferences, Context context) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_difficulty);
        String defaultValue = Constants.OPTIONS_DEFAULT_DIFFICULTY.name();
        String sharedPrefValue = SharedPreferenceHelpers.getString(sharedPreferences, preferenceKey, defaultValue);
        OptionsDifficulty difficulty = OptionsDifficulty.fromString(context, sharedPrefValue);
        return difficulty;
    }

    /**
     * Stores difficulty.name(), the form getDifficulty later passes to
     * OptionsDifficulty.fromString; calling name() on a null difficulty throws a
     * NullPointerException.
     */
    public static void setDifficulty(Context context, OptionsDifficulty difficulty) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_difficulty);
        SharedPreferenceHelpers.setString(context, preferenceKey, difficulty.name());
    }

    /**
     * Follows the same pattern as getDifficulty: the default is the enum name, and the key value
     * comes back through OptionsTimeLimit.fromString, which takes no context.
     */
    public static OptionsTimeLimit getTimeLimit(SharedPreferences sharedPreferences, Context context) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_timelimit);
        String defaultValue = Constants.OPTIONS_DEFAULT_TIMELIMIT.name();
        String sharedPrefValue = SharedPreferenceHelpers.getString(sharedPreferences, preferenceKey, defaultValue);
        OptionsTimeLimit timeLimit = OptionsTimeLimit.fromString(sharedPrefValue);
        return timeLimit;
    }

    /**
     * Writes the enum name under the same key that getTimeLimit reads.
     */
    public static void setTimeLimit(Context context, OptionsTimeLimit timeLimit) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_timelimit);
        SharedPreferenceHelpers.setString(context, preferenceKey, timeLimit.name());
    }

    /**
     * The stored or default enum name is converted by OptionsGrammar.fromString, which, like the
     * difficulty version, takes the context.
     */
    public static OptionsGrammar getGrammar(SharedPreferences sharedPreferences, Context context) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_grammar);
        String defaultValue = Constants.OPTIONS_DEFAULT_GRAMMAR.name();
        String sharedPrefValue = SharedPreferenceHelpers.getString(sharedPreferences, preferenceKey, defaultValue);
        OptionsGrammar grammar = OptionsGrammar.fromString(context, sharedPrefValue);
        return grammar;
    }

    public static void setGrammar(Context context, OptionsGrammar grammar) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_grammar);
        SharedPreferenceHelpers.setString(context, preferenceKey, grammar.name());
    }

    /**
     * Unlike the other defaults, OPTIONS_DEFAULT_LANGUAGE is a method call, so the default
     * language is worked out on each read rather than held in a field.
     */
    public static OptionsLanguage getLanguage(SharedPreferences sharedPreferences, Context context) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_language);
        String defaultValue = Constants.OPTIONS_DEFAULT_LANGUAGE().name();
        String sharedPrefValue = SharedPreferenceHelpers.getString(sharedPreferences, preferenceKey, defaultValue);
        OptionsLanguage language = OptionsLanguage.fromString(sharedPrefValue);
        return language;
    }

    /**
     * Writes the enum name under the same key that getLanguage reads.
     */
    public static void setLanguage(Context context, OptionsLanguage language) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_language);
        SharedPreferenceHelpers.setString(context, preferenceKey, language.name());
    }

    /**
     * A boolean is stored directly, so no conversion step is needed; an absent key gives
     * Constants.OPTIONS_DEFAULT_CAPITALISE.
     */
    public static boolean getCapitalise(SharedPreferences sharedPreferences, Resources resources) {
        String preferenceKey = resources.getString(R.string.shared_preferences_options_game_settings_capitalise);
        boolean capitalise = SharedPreferenceHelpers.getBoolean(sharedPreferences, preferenceKey, Constants.OPTIONS_DEFAULT_CAPITALISE);
        return capitalise;
    }

    /**
     * The preference holds an asset path and defaults to null. Null or an empty string gives
     * Typeface.DEFAULT; any other value is loaded from the app's assets with createFromAsset on
     * every call, and a failure to load that path is not caught here.
     */
    public static Typeface getFont(SharedPreferences sharedPreferences, Resources resources) {
        String preferenceKey = resources.getString(R.string.shared_preferences_options_game_settings_font);
        String fontString = SharedPreferenceHelpers.getString(sharedPreferences, preferenceKey, null);
        Typeface font;
        if (fontString == null || fontString.equals("")) {
            font = Typeface.DEFAULT;
        } else {
            font = Typeface.createFromAsset(resources.getAssets(), fontString);
        }
        return font;
    }

    public static boolean getFlashSelectionGreenRed(SharedPreferences sharedPreferences, Resources resources) {
        String preferenceKey = resources.getString(R.string.shared_preferences_options_game_settings_flash_selection_greenred);
        boolean flashSelectionGreenRed = SharedPreferenceHelpers.getBoolean(sharedPreferences, preferenceKey, Constants.OPTIONS_DEFAULT_FLASH_SELECTION_GREENRED);
        return flashSelectionGreenRed;
    }

    /**
     * Overload for callers that hold only a Context; it resolves the preferences and resources
     * itself and delegates to the two-argument version.
     */
    public static boolean getPlaySounds(Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceHelpers.getSharedPreferences(context);
        Resources resources = context.getResources();
        return getPlaySounds(sharedPreferences, resources);
    }

    public static boolean getPlaySounds(SharedPreferences sharedPreferences, Resources resources) {
        String preferenceKey = resources.getString(R.string.shared_preferences_options_game_settings_play_sounds);
        boolean playSounds = SharedPreferenceHelpers.getBoolean(sharedPreferences, preferenceKey, Constants.OPTIONS_DEFAULT_PLAY_SOUNDS);
        return playSounds;
    }

    /**
     * Writes through the Context-based helper, under the same key that both getPlaySounds
     * overloads read.
     */
    public static void setPlaySounds(boolean value, Context context) {
        String preferenceKey = context.getResources().getString(R.string.shared_preferences_options_game_settings_play_sounds);
        SharedPreferenceHelpers.setBoolean(context, preferenceKey, value);
    }

    /**
     * Same key as the Context overload, but writes into a SharedPreferences instance the caller
     * already holds.
     */
    public static void setPlaySounds(boolean value, SharedPreferences sharedPreferences, Resources resources) {
        String preferenceKey = resources.getString(R.string.shared_preferences_options_game_settings_play_sounds);
        SharedPreferenceHelpers.setBoolean(sharedPreferences, preferenceKey, value);
    }
}
