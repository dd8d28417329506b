/*
 * Bundles the player's current settings: the same four game options stored in GameResultModel and
 * HighScoreModel, plus display and feedback choices.
 */
package com.dranenix.synonymous.model;

import android.graphics.Typeface;

/**
 * Fields are public and mutable with no validation.
 */
public class OptionsModel {
    public OptionsDifficulty difficulty;
    public OptionsTimeLimit timeLimit;
    public OptionsGrammar grammar;
    public OptionsLanguage language;
    public boolean capitalise;
    /**
     * Kept as the Typeface reference passed in, not a copy.
     */
    public Typeface font;
    public boolean flashSelectionGreenRed;
    public boolean playSounds;

    public OptionsModel(OptionsDifficulty difficulty,
                        OptionsTimeLimit timeLimit,
                        OptionsGrammar grammar,
                        OptionsLanguage language,
                        boolean capitalise,
                        Typeface font,
                        boolean flashSelectionGreenRed,
                        boolean playSounds) {
        this.difficulty = difficulty;
        this.timeLimit = timeLimit;
        this.grammar = grammar;
        this.language = language;
        this.capitalise = capitalise;
        this.font = font;
        this.flashSelectionGreenRed = flashSelectionGreenRed;
        this.playSounds = playSounds;
    }
}
