/*
 * Holds one game's result: the four chosen options, the answer counts, the score parts, the final
 * score and a timestamp. getGameResult copies these into the GameResult type from the sqlite model
 * package, with each option stored as its enum ordinal widened to long. The options enums'
 * fromOrdinal methods turn those numbers back into constants and fall back to a default when a
 * number is out of range.
 */
package com.dranenix.synonymous.model;

import com.dranenix.synonymous.sqlite.model.GameResult;

import java.io.Serializable;

/**
 * Serializable works here because every field is an enum, which Java serializes by constant name,
 * or a primitive.
 */
public class GameResultModel implements Serializable {
    public OptionsDifficulty difficulty;
    public OptionsTimeLimit timeLimit;
    public OptionsGrammar grammar;
    public OptionsLanguage language;
    public int correct;
    public int incorrect;
    public int longestStreak;
    public int correctPoints;
    public int incorrectPenalty;
    public int streakBonus;
    public int perfectRound;
    /**
     * The final score is passed in as given; nothing here checks it against correctPoints,
     * incorrectPenalty, streakBonus or perfectRound.
     */
    public int score;
    /**
     * Milliseconds value passed through unchanged to GameResult.
     */
    public long datetimeMillis;

    public GameResultModel(OptionsDifficulty difficulty,
                           OptionsTimeLimit timeLimit,
                           OptionsGrammar grammar,
                           OptionsLanguage language,
                           int correct,
                           int incorrect,
                           int longestStreak,
                           int correctPoints,
                           int incorrectPenalty,
                           int streakBonus,
                           int perfectRound,
                           int score,
                           long datetimeMillis) {
        this.difficulty = difficulty;
        this.timeLimit = timeLimit;
        this.grammar = grammar;
        this.language = language;
        this.correct = correct;
        this.incorrect = incorrect;
        this.longestStreak = longestStreak;
        this.correctPoints = correctPoints;
        this.incorrectPenalty = incorrectPenalty;
        this.streakBonus = streakBonus;
        this.perfectRound = perfectRound;
        this.score = score;
        this.datetimeMillis = datetimeMillis;
    }

    /**
     * All four options must be non-null, or ordinal() throws NullPointerException. Ordinals follow
     * declaration order, so OptionsDifficulty.HARD becomes 2, and reordering any options enum
     * would change the numbers written from then on.
     */
    public GameResult getGameResult() {
        long difficultyOrdinal = this.difficulty.ordinal();
        long timeLimitOrdinal = this.timeLimit.ordinal();
        long grammarOrdinal = this.grammar.ordinal();
        long languageOrdinal = this.language.ordinal();
        GameResult gameResult = new GameResult (difficultyOrdinal,
                                                timeLimitOrdinal,
                                                grammarOrdinal,
                                                languageOrdinal,
                                                this.correct,
                                                this.incorrect,
                                                this.longestStreak,
                                                this.correctPoints,
                                                this.incorrectPenalty,
                                                this.streakBonus,
                                                this.perfectRound,
                                                this.score,
                                                this.datetimeMillis);
        return gameResult;
    }
}
