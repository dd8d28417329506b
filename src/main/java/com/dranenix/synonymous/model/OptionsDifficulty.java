/*
 * Defines the three difficulty levels with a localised label, a word count, an anagram character
 * difference and an unlock check, where HARD needs the DIFFICULTY_HARD purchase. fromString and
 * fromOrdinal turn stored values back into a level and fall back to
 * Constants.OPTIONS_DEFAULT_DIFFICULTY on anything unrecognised. fromString also refuses a locked
 * level.
 */
package com.dranenix.synonymous.model;

import android.content.Context;
import android.content.res.Resources;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Constants;

public enum OptionsDifficulty {
    EASY,
    MEDIUM,
    HARD;

    /**
     * Overloads Enum.name() to give a localised label. fromString matches the plain constant name
     * instead, so stored strings must be "EASY", "MEDIUM" or "HARD", not labels.
     */
    public String name(Resources resources) {
        String name;
        switch(this){
            case EASY:
                name = resources.getString(R.string.OPTIONS_RULES_DIFFICULTY_EASY);
                break;
            case MEDIUM:
                name = resources.getString(R.string.OPTIONS_RULES_DIFFICULTY_MEDIUM);
                break;
            case HARD:
                name = resources.getString(R.string.OPTIONS_RULES_DIFFICULTY_HARD);
                break;
            default:
                name = resources.getString(R.string.OPTIONS_RULES_DIFFICULTY_EASY);
                break;
        }
        return name;
    }

    /**
     * The first constant whose name matches wins and returns at once. For example, "HARD" without
     * the purchase gives the default, "hard" gives the default because matching is case-sensitive,
     * and null gives the default.
     */
    public static OptionsDifficulty fromString(Context context, String string) {
        OptionsDifficulty difficulty;
        if (string != null) {
            for (OptionsDifficulty value : values()) {
                if (value.name().equals(string)) {
                    if (value.isUnlocked(context)) {
                        difficulty = value;
                    }
                    else {
                        difficulty = Constants.OPTIONS_DEFAULT_DIFFICULTY;
                    }
                    return difficulty;
                }
            }
            difficulty = Constants.OPTIONS_DEFAULT_DIFFICULTY;
        }
        else {
            difficulty = Constants.OPTIONS_DEFAULT_DIFFICULTY;
        }
        return difficulty;
    }

    /**
     * Rises by two per level: EASY 4, MEDIUM 6, HARD 8.
     */
    public int numberOfWords() {
        int numberOfWords;
        switch(this){
            case EASY:
                numberOfWords = 4;
                break;
            case MEDIUM:
                numberOfWords = 6;
                break;
            case HARD:
                numberOfWords = 8;
                break;
            default:
                numberOfWords = 4;
        }
        return numberOfWords;
    }

    /**
     * True when this level is no harder than the argument. An argument of HARD matches no outer
     * case, so the result stays true for every level. For example, MEDIUM.isSameOrEasierThan(EASY)
     * is false and EASY.isSameOrEasierThan(MEDIUM) is true. A null argument throws
     * NullPointerException.
     */
    public boolean isSameOrEasierThan(OptionsDifficulty difficulty) {
        boolean sameOrEasier = true;
        switch(difficulty){
            case EASY:
                switch (this) {
                    case EASY:
                        break;
                    case MEDIUM:
                        sameOrEasier = false;
                        break;
                    case HARD:
                        sameOrEasier = false;
                        break;
                    default:
                        sameOrEasier = false;
                        break;
                }
                break;
            case MEDIUM:
                switch (this) {
                    case EASY:
                        break;
                    case MEDIUM:
                        break;
                    case HARD:
                        sameOrEasier = false;
                        break;
                    default:
                        sameOrEasier = false;
                        break;
                }
                break;
        }
        return sameOrEasier;
    }

    /**
     * Falls as difficulty rises: EASY 2, MEDIUM 1, HARD 0.
     */
    public int anagramNegativeWordCharacterDifference() {
        int anagramNegativeWordCharacterDifference;
        switch(this){
            case EASY:
                anagramNegativeWordCharacterDifference = 2 ;
                break;
            case MEDIUM:
                anagramNegativeWordCharacterDifference = 1;
                break;
            case HARD:
                anagramNegativeWordCharacterDifference = 0;
                break;
            default:
                anagramNegativeWordCharacterDifference = 2;
        }
        return anagramNegativeWordCharacterDifference;
    }

    /**
     * Only HARD depends on a purchase, and it is re-read from preferences on every call.
     */
    public boolean isUnlocked(Context context) {
        boolean isUnlocked;
        switch (this) {
            case EASY:
                isUnlocked = true;
                break;
            case MEDIUM:
                isUnlocked = true;
                break;
            case HARD:
                isUnlocked = IAP.DIFFICULTY_HARD.isPurchased(context);
                break;
            default:
                isUnlocked = true;
                break;
        }
        return isUnlocked;
    }

    /**
     * The bounds check turns a stored ordinal such as -1 or 3 into the default instead of an
     * ArrayIndexOutOfBoundsException. values() builds a new array on each call.
     */
    public static OptionsDifficulty fromOrdinal(int ordinal) {
        OptionsDifficulty difficulty;
        if (ordinal >= 0 && ordinal < OptionsDifficulty.values().length) {
            difficulty = OptionsDifficulty.values()[ordinal];
        }
        else {
            difficulty = Constants.OPTIONS_DEFAULT_DIFFICULTY;
        }
        return difficulty;
    }
}
