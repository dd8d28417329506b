/*
 * Defines the three word-list languages with a localised label and the raw resource ids of each
 * language's three word files. A language can come from the device locale, a stored name or a
 * stored ordinal; the last two fall back to Constants.OPTIONS_DEFAULT_LANGUAGE() on unknown input.
 * No language needs a purchase.
 */
package com.dranenix.synonymous.model;

import android.content.res.Resources;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Constants;

import java.util.Locale;

public enum OptionsLanguage {
    ENGLISH,
    PORTUGUESE,
    SPANISH;

    /**
     * Localised label; fromString matches the constant name, not this text.
     */
    public String name(Resources resources) {
        String name;

        switch (this) {
            case ENGLISH:
                name = resources.getString(R.string.OPTIONS_LEXICON_LANGUAGE_ENGLISH);
                break;
            case PORTUGUESE:
                name = resources.getString(R.string.OPTIONS_LEXICON_LANGUAGE_PORTUGUESE);
                break;
            case SPANISH:
                name = resources.getString(R.string.OPTIONS_LEXICON_LANGUAGE_SPANISH);
                break;
            default:
                name = resources.getString(R.string.OPTIONS_LEXICON_LANGUAGE_ENGLISH);
                break;
        }
        return name;
    }

    /**
     * Maps the device locale's language code. Region is ignored, so pt_BR and pt_PT both give "pt"
     * and PORTUGUESE. Any other code, such as "fr", leaves ENGLISH.
     */
    public static OptionsLanguage getDefaultLocaleLanguage() {
        OptionsLanguage language = OptionsLanguage.ENGLISH;
        String languageCode = Locale.getDefault().getLanguage();
        if (languageCode != null) {
            switch (languageCode) {
                case "en":
                    language = OptionsLanguage.ENGLISH;
                    break;
                case "pt":
                    language = OptionsLanguage.PORTUGUESE;
                    break;
                case "es":
                    language = OptionsLanguage.SPANISH;
                    break;
            }
        }
        return language;
    }

    /**
     * Unlike the difficulty and grammar versions, this takes no Context and does no unlock check.
     * An exact constant name such as "SPANISH" is returned as is, and anything else, including
     * null, gives the default.
     */
    public static OptionsLanguage fromString(String string) {
        OptionsLanguage language;
        if (string != null) {
            for (OptionsLanguage value : values()) {
                if (value.name().equals(string)) {
                    language = value;
                    return language;
                }
            }
            language = Constants.OPTIONS_DEFAULT_LANGUAGE();
        }
        else {
            language = Constants.OPTIONS_DEFAULT_LANGUAGE();
        }
        return language;
    }

    /**
     * Synonym and antonym rounds share one word file per language.
     */
    public int wordsSynonymAntonymResourceId() {
        int words;
        switch(this){
            case ENGLISH:
                words = R.raw.words_english_synonym_antonym;
                break;
            case PORTUGUESE:
                words = R.raw.words_portuguese_synonym_antonym;
                break;
            case SPANISH:
                words = R.raw.words_spanish_synonym_antonym;
                break;
            default:
                words = R.raw.words_english_synonym_antonym;
                break;
        }
        return words;
    }

    /**
     * Anagram rounds read their own file per language.
     */
    public int wordsAnagramResourceId() {
        int words;
        switch(this){
            case ENGLISH:
                words = R.raw.words_english_anagram;
                break;
            case PORTUGUESE:
                words = R.raw.words_portuguese_anagram;
                break;
            case SPANISH:
                words = R.raw.words_spanish_anagram;
                break;
            default:
                words = R.raw.words_english_anagram;
                break;
        }
        return words;
    }

    /**
     * A third file per language, separate from both grammar lists.
     */
    public int wordsExtraResourceId() {
        int words;
        switch(this){
            case ENGLISH:
                words = R.raw.words_english_extra;
                break;
            case PORTUGUESE:
                words = R.raw.words_portuguese_extra;
                break;
            case SPANISH:
                words = R.raw.words_spanish_extra;
                break;
            default:
                words = R.raw.words_english_extra;
                break;
        }
        return words;
    }

    /**
     * Guards the array index, so -1 or 3 give the default rather than throwing.
     */
    public static OptionsLanguage fromOrdinal(int ordinal) {
        OptionsLanguage language;
        if (ordinal >= 0 && ordinal < OptionsLanguage.values().length) {
            language = OptionsLanguage.values()[ordinal];
        }
        else {
            language = Constants.OPTIONS_DEFAULT_LANGUAGE();
        }
        return language;
    }
}
