/*
 * Holds one round's words: the reference word, the one correct choice, the wrong choices, and the
 * grammar mode that links them.
 */
package com.dranenix.synonymous.model;

public class GameRoundModel {
    public OptionsGrammar grammar;
    public String referenceWord;
    public String positiveWord;
    /**
     * Kept as the same array reference the caller passed, not a copy.
     */
    public String [] negativeWords;

    public GameRoundModel(OptionsGrammar grammar,
                          String referenceWord,
                          String positiveWord,
                          String[] negativeWords) {
        this.grammar = grammar;
        this.referenceWord = referenceWord;
        this.positiveWord = positiveWord;
        this.negativeWords = negativeWords;
    }
}
