package com.dranenix.synonymous.words;

import com.dranenix.synonymous.model.OptionsDifficulty;

import java.util.Arrays;

public class WordPair {

    public int groupId;

    public String referenceWord, positiveWord;

    public OptionsDifficulty difficulty;

    public WordPair(int groupId, String referenceWord, String positiveWord, OptionsDifficulty difficulty) {
        this.groupId = groupId;
        this.referenceWord = referenceWord;
        this.positiveWord = positiveWord;
        this.difficulty = difficulty;
    }

    /* Return a debug string representation of object ...
     */
    @Override
    public String toString() {
        return "groupId: '" + Integer.toString(groupId) + "', referenceWord: '" + referenceWord + "', positiveWord: '" + positiveWord + "'', difficulty: '" + difficulty.name() + "'";
    }

    /**
     * Two word pairs are equal when their group ID, reference word,
     * positive word and difficulty all match.
     *
     * @param o the reference object with which to compare.
     * @return {@code true} if the objects are equal, {@code false} otherwise.
     */
    @Override
    public boolean equals(Object o) {

        boolean result = false;

        if (o != null) {

            if (o == this) {
                result = true;
            } else if (o instanceof WordPair) {

                WordPair wordPair = (WordPair) o;
                // Difficulty is compared by ordinal, which matches enum identity. A null
                // referenceWord or positiveWord on this object throws NullPointerException.
                result = (
                        this.groupId == wordPair.groupId &&
                        this.referenceWord.equals(wordPair.referenceWord) &&
                        this.positiveWord.equals(wordPair.positiveWord) &&
                        this.difficulty.ordinal() == wordPair.difficulty.ordinal()
                );

            }

        }

        return result;

    }

    // Equal word pairs have the same hash code, so that they can be kept in hash sets and maps
    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal pairs always share a hash
        // code.
        return Arrays.hashCode(new Object[] {groupId, referenceWord, positiveWord, difficulty.ordinal()});
    }

}
