/*
 * Defines three time-limit choices, each mapped to a localized label through Android Resources and
 * to a length in seconds. A choice can be restored from its built-in constant name or from its
 * ordinal, and unknown, null or out-of-range input falls back to
 * Constants.OPTIONS_DEFAULT_TIMELIMIT.
 */
package com.dranenix.synonymous.model;

import android.content.res.Resources;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Constants;

public enum OptionsTimeLimit {
    FIFTEENSECONDS,
    ONEMINUTE,
    FIVEMINUTES;

    /**
     * This overload returns a localized label, unlike the built-in name(), so its result cannot be
     * passed back through fromString.
     */
    public String name(Resources resources){
        String optionsTimeLimitName;
        switch (this) {
            case FIFTEENSECONDS:
                optionsTimeLimitName = resources.getString(R.string.OPTIONS_RULES_TIME_LIMIT_FIFTEEN_SECONDS);
                break;
            case ONEMINUTE:
                optionsTimeLimitName = resources.getString(R.string.OPTIONS_RULES_TIME_LIMIT_ONE_MINUTE);
                break;
            case FIVEMINUTES:
                optionsTimeLimitName = resources.getString(R.string.OPTIONS_RULES_TIME_LIMIT_FIVE_MINUTES);
                break;
            default:
                optionsTimeLimitName = resources.getString(R.string.OPTIONS_RULES_TIME_LIMIT_ONE_MINUTE);
                break;
        }

        return optionsTimeLimitName;
    }

    public static OptionsTimeLimit fromString(String optionsTimeLimitString){
        if (optionsTimeLimitString != null) {
            for (OptionsTimeLimit optionsTimeLimit : OptionsTimeLimit.values()) {
                // The match uses the built-in name and is case-sensitive, so "oneminute" falls
                // through to the default.
                if (optionsTimeLimit.name().equals(optionsTimeLimitString)) {
                    return optionsTimeLimit;
                }
            }
        }

        return Constants.OPTIONS_DEFAULT_TIMELIMIT;
    }

    /**
     * Each choice maps to a fixed count, for example FIVEMINUTES gives 5 × 60 = 300.
     */
    public int seconds(){
        int seconds;

        switch (this){
            case FIFTEENSECONDS:
                seconds = 15;
                break;
            case ONEMINUTE:
                seconds = 60;
                break;
            case FIVEMINUTES:
                seconds = 300;
                break;
            default:
                seconds = 60;
                break;
        }

        return seconds;
    }

    public static OptionsTimeLimit fromOrdinal(int optionsTimeLimitAsInteger){
        OptionsTimeLimit optionsTimeLimit;

        // With three constants the valid range is 0 to 2, so 3 or -1 returns the default;
        // reordering the constants changes which choice a stored ordinal restores.
        if(optionsTimeLimitAsInteger < 0 || optionsTimeLimitAsInteger >= OptionsTimeLimit.values().length){
            optionsTimeLimit = Constants.OPTIONS_DEFAULT_TIMELIMIT;
        } else {
            optionsTimeLimit = OptionsTimeLimit.values()[optionsTimeLimitAsInteger];
        }

        return optionsTimeLimit;
    }
}
