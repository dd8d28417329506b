/*
 * Shows one checkbox per OptionsDifficulty value and makes them behave as a single choice.
 * addPreferences builds the checkboxes, checks the saved difficulty, marks locked ones with a lock
 * icon and a purchase summary, and records each in the checkBoxes map. Tapping an unlocked entry
 * unchecks every entry, checks the tapped one and saves it through OptionsHelpers.setDifficulty.
 * Tapping a locked entry sends a purchase broadcast instead. A local broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, listens for a successful difficulty
 * purchase and unlocks the matching checkbox through the map.
 */
package com.dranenix.synonymous.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v4.content.LocalBroadcastManager;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.model.IAP;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.view.CustomCheckBoxPreference;

import java.util.HashMap;

public class OptionsDifficultyFragment extends PreferenceFragment {
    private static Context mContext;

    /**
     * Maps each difficulty to its checkbox. addPreferences fills it and handleIapIntent reads it
     * to find the entry to unlock.
     */
    private HashMap<OptionsDifficulty, CustomCheckBoxPreference> checkBoxes =  new HashMap<>();

    private Resources resources;

    public static OptionsDifficultyFragment newInstance(Context context) {
        mContext = context;
        Bundle args = new Bundle();
        OptionsDifficultyFragment fragment = new OptionsDifficultyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // Reset on each creation so the map only holds checkboxes built for this screen.
        checkBoxes = new HashMap<>();

        resources = getResources();

        // Loads the base XML first; the checkboxes are appended to its screen.
        // onCheckboxPreferenceClick casts every top-level preference to CustomCheckBoxPreference,
        // so this XML must add no top-level preference of another type.
        addPreferencesFromResource(R.xml.preferences_options_sub);

        OptionsModel optionsModel = OptionsHelpers.getOptionsModel(mContext);

        addPreferences(optionsModel);

        // Registered after addPreferences has filled the map that handleIapIntent searches. The
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(iapMessageReceiver, new IntentFilter(Constants.PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY));
    }

    private BroadcastReceiver iapMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIapIntent(intent);
        }
    };

    private void handleIapIntent(Intent intent) {
        String message = intent.getStringExtra(Constants.PURCHASE_SUCCESSFUL_NOTIFICATION_DIFFICULTY_MESSAGE);

        // The message extra carries an enum constant name, the same form used as each checkbox
        // key.
        OptionsDifficulty difficulty = OptionsDifficulty.valueOf(message);

        // Only a difficulty that has a checkbox here is updated. Its summary becomes the unlocked
        // text and the lock icon is hidden. The checked state is left alone, so the user still has
        // to tap the entry to select it.
        if (difficulty != null && checkBoxes.containsKey(difficulty)) {
            String unlockedString = resources.getString(R.string.IAP_UNLOCKED);

            // Update the checkbox to show that it is unlocked
            CustomCheckBoxPreference checkBoxPreference = checkBoxes.get(difficulty);
            checkBoxPreference.setSummary(unlockedString);
            checkBoxPreference.setShowLockIcon(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewHelpers.onResumeShowActionBar(getActivity(), resources.getString(R.string.OPTIONS_RULES_DIFFICULTY));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(iapMessageReceiver);
        super.onDestroy();
    }

    private void addPreferences(OptionsModel optionsModel) {
        final Preference.OnPreferenceClickListener preferenceClickListener = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return onCheckboxPreferenceClick(preference);
            }
        };

        PreferenceScreen preferenceScreen = getPreferenceScreen();

        String tapToPurchaseAndUnlockString = resources.getString(R.string.IAP_TAP_TO_PURCHASE_AND_UNLOCK);

        // One checkbox per enum value, in declaration order. The key is the constant's name, which
        // onCheckboxPreferenceClick turns back into the enum with valueOf.
        for (OptionsDifficulty difficulty : OptionsDifficulty.values()) {
            CustomCheckBoxPreference customCheckBoxPreference = new CustomCheckBoxPreference(mContext);
            customCheckBoxPreference.setKey(difficulty.name());
            customCheckBoxPreference.setTitle(difficulty.name(resources));
            // Checked state is kept in the checkbox only; the selected difficulty is saved through
            // OptionsHelpers.setDifficulty when an unlocked entry is tapped.
            customCheckBoxPreference.setPersistent(false); // this doesn't use the preference manager to store it
            customCheckBoxPreference.setOnPreferenceClickListener(preferenceClickListener);
            // Only the value equal to the saved difficulty starts checked.
            customCheckBoxPreference.setChecked(difficulty == optionsModel.difficulty);

            // Lock the item if it isn't unlocked
            if (!difficulty.isUnlocked(mContext)) {
                customCheckBoxPreference.setShowLockIcon(true);
                customCheckBoxPreference.setSummary(tapToPurchaseAndUnlockString);
            }

            preferenceScreen.addPreference(customCheckBoxPreference);

            checkBoxes.put(difficulty, customCheckBoxPreference);
        }
    }

    /**
     * Always returns true, which marks the click as handled.
     */
    private boolean onCheckboxPreferenceClick(Preference preference) {
        // Get enum value
        String key = preference.getKey();
        OptionsDifficulty difficulty = OptionsDifficulty.valueOf(key);

        CustomCheckBoxPreference checkBoxPreference = (CustomCheckBoxPreference) preference;

        if(difficulty != null) {
            if (difficulty.isUnlocked(mContext)) {
                // Unlocked, set to selected

                // Uncheck all preferences
                PreferenceScreen preferenceScreen = getPreferenceScreen();
                int preferenceCount = preferenceScreen.getPreferenceCount();
                // Unchecks every preference on the screen before checking the tapped one. Example:
                // with three difficulties and the second checked, tapping the third clears all
                // three, then checks the third, leaving exactly one selected.
                for (int i = 0; i < preferenceCount; i++) {
                    CustomCheckBoxPreference cbc = (CustomCheckBoxPreference) preferenceScreen.getPreference(i);
                    cbc.setChecked(false);
                }

                // Check this one
                checkBoxPreference.setChecked(true);

                OptionsHelpers.setDifficulty(mContext, difficulty);
            }
            else {
                // Not unlocked, purchase this IAP
                checkBoxPreference.setChecked(false);

                // A null IAP means no purchase is mapped to this difficulty, so no broadcast is
                // sent and the entry just stays unchecked.
                IAP iap = IAP.fromOptionsDifficulty(difficulty);
                if (iap != null) {
                    Helpers.sendDoPurchaseBroadcast(mContext, iap);
                }
            }
        }
        return true;
    }
}
