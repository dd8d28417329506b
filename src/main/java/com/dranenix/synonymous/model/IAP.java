/*
 * Defines the purchasable items and, for each one, its store SKU, request code and the preference
 * key under which its purchase is recorded. A purchase result comes in through iapSuccessful with
 * a SKU: fromSku maps it to an item, and doPurchase stores the item's assembled value under its
 * key, broadcasts which option was unlocked and shows a toast. isPurchased later reads the key
 * back and compares it with the same assembled value; OptionsDifficulty and OptionsGrammar call it
 * from isUnlocked. fromOptionsDifficulty and fromOptionsGrammar tell which item, if any, gates an
 * option.
 */
package com.dranenix.synonymous.model;

import android.content.Context;
import android.content.res.Resources;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.SharedPreferenceHelpers;
import com.dranenix.synonymous.common.ToastHelpers;

import java.util.HashMap;

public enum IAP {
    REMOVE_ADS,
    DIFFICULTY_HARD,
    GRAMMAR_ANTONYM,
    GRAMMAR_ANAGRAM;

    /**
     * These are compile-time constants, which lets fromSku use them as case labels. SKU() and
     * fromSku must stay in step, one in each direction.
     */
    private static final String sku_removeads = "com.dranenix.synonymous.removeads";
    private static final String sku_difficultyhard = "com.dranenix.synonymous.difficultyhard";
    private static final String sku_grammarantonym = "com.dranenix.synonymous.grammarantonym";
    private static final String sku_grammaranagram = "com.dranenix.synonymous.grammaranagram";

    /**
     * Each listed item returns its own SKU constant; the initial value is kept only for a constant
     * missing from the switch.
     */
    public String SKU() {
        String SKU = "";
        switch(this){
            case REMOVE_ADS:
                SKU = sku_removeads;
                break;
            case DIFFICULTY_HARD:
                SKU = sku_difficultyhard;
                break;
            case GRAMMAR_ANTONYM:
                SKU = sku_grammarantonym;
                break;
            case GRAMMAR_ANAGRAM:
                SKU = sku_grammaranagram;
                break;
        }
        return SKU;
    }

    /**
     * Returns null for a null or unrecognised SKU. The null check comes first because a switch on
     * a null String throws NullPointerException. Matching is exact and case-sensitive.
     */
    private static IAP fromSku(String sku) {
        IAP iap = null;
        if (sku != null) {
            switch (sku) {
                case sku_removeads:
                    iap = REMOVE_ADS;
                    break;
                case sku_difficultyhard:
                    iap = DIFFICULTY_HARD;
                    break;
                case sku_grammarantonym:
                    iap = GRAMMAR_ANTONYM;
                    break;
                case sku_grammaranagram:
                    iap = GRAMMAR_ANAGRAM;
                    break;
            }
        }
        return iap;
    }

    /**
     * Each item has its own code, and -1 is returned only for a constant not listed.
     */
    public int requestCode() {
        int requestCode = -1;
        switch(this){
            case REMOVE_ADS:
                requestCode = 10001;
                break;
            case DIFFICULTY_HARD:
                requestCode = 20001;
                break;
            case GRAMMAR_ANTONYM:
                requestCode = 30001;
                break;
            case GRAMMAR_ANAGRAM:
                requestCode = 40001;
                break;
        }
        return requestCode;
    }

    /**
     * Returns the same fixed value for every item.
     */
    public String payload() {
        String payload = "";
        return payload;
    }

    /**
     * Each item has its own key. Renaming a key would leave purchases already stored under the old
     * key unread, so isPurchased would report false for them.
     */
    private String sharedPreferenceKey () {
        String key;

        switch (this) {
            case REMOVE_ADS:
                key = "SHARED_PREFERENCE_KEY_IAP_REMOVE_ADS";
                break;
            case DIFFICULTY_HARD:
                key = "SHARED_PREFERENCE_KEY_IAP_DIFFICULTY_HARD";
                break;
            case GRAMMAR_ANTONYM:
                key = "SHARED_PREFERENCE_KEY_IAP_GRAMMAR_ANTONYM";
                break;
            case GRAMMAR_ANAGRAM:
                key = "SHARED_PREFERENCE_KEY_IAP_GRAMMAR_ANAGRAM";
                break;
            default:
                key = "SHARED_PREFERENCE_KEY_IAP_INVALID";
                break;
        }
        return key;
    }

    /**
     * Identical for all four items. It is passed to the preference read in isPurchased as the
     * fallback for the key.
     */
    private String sharedPreferenceDefaultValue() {
        String sharedPreferenceDefaultValue;

        switch (this) {
            case REMOVE_ADS:
                sharedPreferenceDefaultValue = "74d9a83219cabaab06a69fd318873f33";
                break;
            case DIFFICULTY_HARD:
                sharedPreferenceDefaultValue = "74d9a83219cabaab06a69fd318873f33";
                break;
            case GRAMMAR_ANTONYM:
                sharedPreferenceDefaultValue = "74d9a83219cabaab06a69fd318873f33";
                break;
            case GRAMMAR_ANAGRAM:
                sharedPreferenceDefaultValue = "74d9a83219cabaab06a69fd318873f33";
                break;
            default:
                sharedPreferenceDefaultValue = "";
                break;
        }
        return sharedPreferenceDefaultValue;
    }

    /**
     * Builds each item's expected value by joining several string resources in a fixed order;
     * joining the same parts in another order gives a different string. doPurchase writes this
     * value and isPurchased compares against it, so both must build it the same way. Changing
     * these resources makes values stored earlier stop matching.
     */
    private String sharedPreferenceTrueValue(Context context) {
        Resources resources = context.getResources();
        String sharedPreferenceTrueValue;

        switch (this) {
            case REMOVE_ADS:
                sharedPreferenceTrueValue = resources.getString(R.string.t7) + resources.getString(R.string.t9) + resources.getString(R.string.tA) + resources.getString(R.string.t8);
                break;
            case DIFFICULTY_HARD:
                sharedPreferenceTrueValue = resources.getString(R.string.A3) + resources.getString(R.string.A5) + resources.getString(R.string.A2) + resources.getString(R.string.A4) + resources.getString(R.string.A1);
                break;
            case GRAMMAR_ANTONYM:
                sharedPreferenceTrueValue = resources.getString(R.string.B2) + resources.getString(R.string.B1) + resources.getString(R.string.B3);
                break;
            case GRAMMAR_ANAGRAM:
                sharedPreferenceTrueValue = resources.getString(R.string.C1) + resources.getString(R.string.C3) + resources.getString(R.string.C5) + resources.getString(R.string.C4) + resources.getString(R.string.C2);
                break;
            default:
                sharedPreferenceTrueValue = "Invalid IAP";
                break;
        }
        return sharedPreferenceTrueValue;
    }

    /**
     * True only when the stored string equals the assembled value exactly. The check re-reads
     * preferences on each call, so nothing is cached.
     */
    public boolean isPurchased(Context context) {
        String sharedPreferenceValue = SharedPreferenceHelpers.getString(context, sharedPreferenceKey(), sharedPreferenceDefaultValue());
        return sharedPreferenceValue.equals(sharedPreferenceTrueValue(context));
    }

    /**
     * EASY and MEDIUM need no purchase and give null. A null difficulty throws
     * NullPointerException from the enum switch.
     */
    public static IAP fromOptionsDifficulty(OptionsDifficulty difficulty) {
        IAP iap = null;

        switch (difficulty) {
            case EASY:
                break;
            case MEDIUM:
                break;
            case HARD:
                iap = DIFFICULTY_HARD;
                break;
        }
        return iap;
    }

    /**
     * SYNONYM needs no purchase and gives null. ANTONYM and ANAGRAM each map to their own item,
     * and a null argument throws NullPointerException.
     */
    public static IAP fromOptionsGrammar(OptionsGrammar grammar) {
        IAP iap = null;

        switch (grammar) {
            case SYNONYM:
                break;
            case ANTONYM:
                iap = GRAMMAR_ANTONYM;
                break;
            case ANAGRAM:
                iap = GRAMMAR_ANAGRAM;
                break;
        }
        return iap;
    }

    /**
     * An unknown or null SKU is ignored: nothing is stored, broadcast or shown. restore only
     * chooses which toast appears.
     */
    public static void iapSuccessful (Context context, String sku, boolean restore) {
        IAP iap = IAP.fromSku(sku);
        if (iap != null) {
            iap.doPurchase(context, restore);
        }
    }

    private void doPurchase(Context context, boolean restore) {
        // Records the purchase by storing exactly the value isPurchased compares against, under
        // the same key.
        SharedPreferenceHelpers.setString(context, sharedPreferenceKey(), sharedPreferenceTrueValue(context));

        // Both grammar items share one broadcast id and differ only in the message value, the
        // unlocked option's enum name, so receivers must read the message to tell them apart.
        // REMOVE_ADS sends an empty map.
        String broadcastId = null;
        HashMap<String,String> broadcastMessages = new HashMap<>();

        switch (this) {
            case REMOVE_ADS:
                broadcastId = "PURCHASE_SUCCESSFUL_NOTIFICATION_REMOVEADS";
                break;
            case DIFFICULTY_HARD:
                broadcastId = "PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY";
                broadcastMessages.put("PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY_MESSAGE",
                                      OptionsDifficulty.HARD.name());
                break;
            case GRAMMAR_ANTONYM:
                broadcastId = "PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR";
                broadcastMessages.put("PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR_MESSAGE",
                                      OptionsGrammar.ANTONYM.name());
                break;
            case GRAMMAR_ANAGRAM:
                broadcastId = "PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR";
                broadcastMessages.put("PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR_MESSAGE",
                                      OptionsGrammar.ANAGRAM.name());
                break;
        }

        // broadcastId stays null only for a constant not listed above; such a constant would still
        // be stored and toasted, just not broadcast.
        if (broadcastId != null) {
            Helpers.sendBroadcast(context, broadcastId, broadcastMessages);
        }

        showPurchaseMessage(context, restore);
    }

    /**
     * A restore shows one shared message for every item; a new purchase shows that item's
     * thank-you text.
     */
    private void showPurchaseMessage(Context context, boolean restore) {
        Resources resources = context.getResources();
        if (restore) {
            ToastHelpers.showShortToast(context, resources.getString(R.string.IAP_PURCHASE_RESTORED));
        }
        else {
            ToastHelpers.showShortToast(context, purchaseMessage(resources));
        }
    }

    /**
     * The generic thanks string is used only for a constant missing from the switch.
     */
    private String purchaseMessage(Resources resources) {
        String purchaseMessage;

        switch (this) {
            case REMOVE_ADS:
                purchaseMessage = resources.getString(R.string.IAP_THANKS_REMOVE_ADS);
                break;
            case DIFFICULTY_HARD:
                purchaseMessage = resources.getString(R.string.IAP_THANKS_DIFFICULTY_HARD);
                break;
            case GRAMMAR_ANTONYM:
                purchaseMessage = resources.getString(R.string.IAP_THANKS_GRAMMAR_ANTONYM);
                break;
            case GRAMMAR_ANAGRAM:
                purchaseMessage = resources.getString(R.string.IAP_THANKS_GRAMMAR_ANAGRAM);
                break;
            default:
                purchaseMessage = resources.getString(R.string.IAP_THANKS);
                break;
        }
        return purchaseMessage;
    }
}
