/*
 * Holds one high score under a given set of options. getHighScore converts it into the sqlite
 * model HighScore, storing each option as its ordinal widened to long, the same way
 * GameResultModel does.
 */
package com.dranenix.synonymous.model;

import com.dranenix.synonymous.sqlite.model.HighScore;

public class HighScoreModel {
    public OptionsDifficulty difficulty;
    public OptionsTimeLimit timeLimit;
    public OptionsGrammar grammar;
    public OptionsLanguage language;
    public int score;
    public long datetimeMillis;

    public HighScoreModel(OptionsDifficulty difficulty,
                          OptionsTimeLimit timeLimit,
                          OptionsGrammar grammar,
                          OptionsLanguage language,
                          int score,
                          long datetimeMillis) {
        this.difficulty = difficulty;
        this.timeLimit = timeLimit;
        this.grammar = grammar;
        this.language = language;
        this.score = score;
        this.datetimeMillis = datetimeMillis;
    }

    /**
     * Every option field must be non-null, or ordinal() throws NullPointerException. For example,
     * OptionsLanguage.SPANISH becomes 2, and OptionsLanguage.fromOrdinal(2) maps it back.
     */
    public HighScore getHighScore() {
        long difficultyOrdinal = this.difficulty.ordinal();
        long timeLimitOrdinal = this.timeLimit.ordinal();
        long grammarOrdinal = this.grammar.ordinal();
        long languageOrdinal = this.language.ordinal();
        HighScore highScore = new HighScore (difficultyOrdinal,
                                             timeLimitOrdinal,
                                             grammarOrdinal,
                                             languageOrdinal,
                                             this.score,
                                             this.datetimeMillis);
        return highScore;
    }
}
