/*
 * Defines the three grammar modes with a localised label and an unlock check, where ANTONYM and
 * ANAGRAM each need their own purchase. fromString and fromOrdinal rebuild a mode from stored data
 * and fall back to Constants.OPTIONS_DEFAULT_GRAMMAR on unknown input. fromString also rejects a
 * locked mode.
 */
package com.dranenix.synonymous.model;

import android.content.Context;
import android.content.res.Resources;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Constants;

public enum OptionsGrammar {
    SYNONYM,
    ANTONYM,
    ANAGRAM;

    /**
     * Overloads Enum.name() with a localised label. Stored strings must use the constant names
     * that fromString compares against.
     */
    public String name(Resources resources) {
        String name;
        switch(this){
            case SYNONYM:
                name = resources.getString(R.string.OPTIONS_LEXICON_GRAMMAR_SYNONYM);
                break;
            case ANTONYM:
                name = resources.getString(R.string.OPTIONS_LEXICON_GRAMMAR_ANTONYM);
                break;
            case ANAGRAM:
                name = resources.getString(R.string.OPTIONS_LEXICON_GRAMMAR_ANAGRAM);
                break;
            default:
                name = resources.getString(R.string.OPTIONS_LEXICON_GRAMMAR_SYNONYM);
                break;
        }
        return name;
    }

    /**
     * Exact, case-sensitive match on the constant name. For example, "ANAGRAM" without
     * GRAMMAR_ANAGRAM bought gives the default, as do null and unknown strings.
     */
    public static OptionsGrammar fromString(Context context, String string) {
        OptionsGrammar grammar;

        if (string != null) {
            for (OptionsGrammar value : OptionsGrammar.values()) {
                if (value.name().equals(string)) {
                    if (value.isUnlocked(context)) {
                        grammar = value;
                    }
                    else {
                        grammar = Constants.OPTIONS_DEFAULT_GRAMMAR;
                    }
                    return grammar;
                }
            }
            grammar = Constants.OPTIONS_DEFAULT_GRAMMAR;
        }
        else {
            grammar = Constants.OPTIONS_DEFAULT_GRAMMAR;
        }
        return grammar;
    }

    /**
     * SYNONYM is always open. The other two modes check their own purchase on every call.
     */
    public boolean isUnlocked(Context context) {
        boolean isUnlocked;
        switch (this) {
            case SYNONYM:
                isUnlocked = true;
                break;
            case ANTONYM:
                isUnlocked = IAP.GRAMMAR_ANTONYM.isPurchased(context);
                break;
            case ANAGRAM:
                isUnlocked = IAP.GRAMMAR_ANAGRAM.isPurchased(context);
                break;

            default:
                isUnlocked = true;
        }
        return isUnlocked;
    }

    /**
     * Out-of-range values such as -1 or 3 give the default instead of an
     * ArrayIndexOutOfBoundsException.
     */
    public static OptionsGrammar fromOrdinal(int ordinal) {
        OptionsGrammar grammar;
        if (ordinal >= 0 && ordinal < OptionsGrammar.values().length) {
            grammar = OptionsGrammar.values()[ordinal];
        }
        else {
            grammar = Constants.OPTIONS_DEFAULT_GRAMMAR;
        }
        return grammar;
    }
}
