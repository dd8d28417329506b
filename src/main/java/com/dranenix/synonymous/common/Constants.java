/*
 * Gathers the app's shared fixed values: default option settings, string keys, banner ad unit IDs,
 * and colour ints for preference text and menu buttons. Every member is static, and the private
 * constructor stops instantiation, so callers read each value straight off the class name.
 */
package com.dranenix.synonymous.common;

import android.graphics.Typeface;

import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsTimeLimit;

public final class Constants {

    public static final boolean OPTIONS_DEFAULT_PLAY_SOUNDS = true;
    public static final boolean OPTIONS_DEFAULT_CAPITALISE = false;
    public static final boolean OPTIONS_DEFAULT_FLASH_SELECTION_GREENRED = true;
    public static final OptionsDifficulty OPTIONS_DEFAULT_DIFFICULTY = OptionsDifficulty.EASY;
    public static final OptionsTimeLimit OPTIONS_DEFAULT_TIMELIMIT = OptionsTimeLimit.ONEMINUTE;
    public static final OptionsGrammar OPTIONS_DEFAULT_GRAMMAR = OptionsGrammar.SYNONYM;
    public static final Typeface OPTIONS_DEFAULT_FONT = Typeface.DEFAULT;

    /**
     * This is a method rather than a field, so the default language is looked up from the device
     * locale on each call instead of being fixed once when the class loads.
     */
    public static final OptionsLanguage OPTIONS_DEFAULT_LANGUAGE()
    {
        return OptionsLanguage.getDefaultLocaleLanguage();
    }

    /**
     * Each key string equals its own constant name. Code that stores a value and code that reads
     * it back only match while both use the same constant.
     */
    public static final String GAME_OVER_GAME_RESULT_MODEL_KEY = "GAME_OVER_GAME_RESULT_MODEL_KEY";
    public static final String GAME_OVER_IS_NEW_HIGH_SCORE_KEY = "GAME_OVER_IS_NEW_HIGH_SCORE_KEY";

    public static final String STATISTICS_GAME_RESULT_MODELS_KEY = "STATISTICS_GAME_RESULT_MODELS_KEY";

    public static final String AD_UNIT_ID_BANNER_PORTRAIT = "YOUR_PORTRAIT_BANNER_AD_UNIT_ID";
    public static final String AD_UNIT_ID_BANNER_LANDSCAPE = "YOUR_LANDSCAPE_BANNER_AD_UNIT_ID";

    public static final String NOTIFICATION_GAME_TEXTVIEW_TEXT_SIZE_PREFIX = "NOTIFICATION_GAME_TEXTVIEW_TEXT_SIZE_PREFIX";
    public static final String NOTIFICATION_GAME_BUTTON_TEXT_SIZE_PREFIX = "NOTIFICATION_GAME_BUTTON_TEXT_SIZE_PREFIX";

    public static final String PURCHASE_SUCCESSFUL_NOTIFICATION_REMOVEADS = "PURCHASE_SUCCESSFUL_NOTIFICATION_REMOVEADS";
    public static final String PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY = "PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY";
    public static final String PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR = "PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR";

    public static final String PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY_MESSAGE = "PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY_MESSAGE";
    public static final String PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR_MESSAGE = "PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR_MESSAGE";

    public static final String NOTIFICATION_GAMES_SERVICES_SHOW_LEADERBOARDS = "NOTIFICATION_GAMES_SERVICES_SHOW_LEADERBOARDS";
    public static final String NOTIFICATION_GAMES_SERVICES_UPDATE_LEADERBOARDS = "NOTIFICATION_GAMES_SERVICES_UPDATE_LEADERBOARDS";
    public static final String NOTIFICATION_GAMES_SERVICES_SHOW_ACHIEVEMENTS = "NOTIFICATION_GAMES_SERVICES_SHOW_ACHIEVEMENTS";
    public static final String NOTIFICATION_GAMES_SERVICES_UPDATE_ACHIEVEMENTS = "NOTIFICATION_GAMES_SERVICES_UPDATE_ACHIEVEMENTS";

    public static final String NOTIFICATION_DO_PURCHASE = "NOTIFICATION_DO_PURCHASE";
    public static final String NOTIFICATION_DO_PURCHASE_MESSAGE = "NOTIFICATION_DO_PURCHASE_MESSAGE";

    /**
     * Colour ints are packed ARGB, so the leading FF makes this fully opaque black.
     */
    public static final int PREFERENCE_TEXT_COLOR =  0xFF000000;

    public static final int MENU_BUTTON_normalStrokeColour = 0xFF696969; // DK GREY
    public static final int MENU_BUTTON_pressedStrokeColour = 0xFF919191; // GREY
    /**
     * Both gradients are built from the two stroke colours. Normal runs grey, dark grey, grey, and
     * pressed runs the reverse, so a press flips the shading. Editing either stroke colour changes
     * both gradients.
     */
    public static final int[] MENU_BUTTON_normalGradientColours = {MENU_BUTTON_pressedStrokeColour, MENU_BUTTON_normalStrokeColour, MENU_BUTTON_pressedStrokeColour};
    public static final int[] MENU_BUTTON_pressedGradientColours = {MENU_BUTTON_normalStrokeColour, MENU_BUTTON_pressedStrokeColour, MENU_BUTTON_normalStrokeColour};

    /**
     * Private, so the class cannot be instantiated.
     */
    private Constants() {
    }
}
