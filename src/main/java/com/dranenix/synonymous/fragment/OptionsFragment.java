/*
 * Builds the options screen from the preferences_options XML and adds entries in code. Four XML
 * preferences (difficulty, time limit, grammar and language) show the current choice as their
 * summary, and each opens a sub-screen when tapped. A game-settings category gets three persistent
 * checkboxes whose starting states come from the stored options. An advertising section with a
 * remove-ads entry is added only while that purchase is missing. The four preference fields are
 * set in onCreate, and onResume reads them to refresh the summaries from freshly loaded options.
 * That refresh lets choices made on a sub-screen appear when the user returns.
 */
package com.dranenix.synonymous.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.model.IAP;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.model.OptionsTimeLimit;
import com.dranenix.synonymous.view.CustomCheckBoxPreference;
import com.dranenix.synonymous.view.CustomPreference;
import com.dranenix.synonymous.view.CustomPreferenceCategory;

public class OptionsFragment extends PreferenceFragment {
    /**
     * Static, so it is shared by every OptionsFragment. newInstance sets it, onCreate replaces it
     * with the host activity, and all later calls read it.
     */
    private static Context mContext;

    private Resources resources;

    public static OptionsFragment newInstance(Context context) {
        mContext = context;
        Bundle args = new Bundle();
        OptionsFragment fragment = new OptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        resources = getResources();

        // The create methods below look up preferences in this XML by key. Each key must exist,
        // because findPreference returns null for a missing one and the following setSummary call
        // would then throw.
        addPreferencesFromResource(R.xml.preferences_options);

        PreferenceScreen preferenceScreen = getPreferenceScreen();

        // Read once here to give the initial summaries and checkbox states; onResume reads the
        // options again.
        OptionsModel optionsModel = OptionsHelpers.getOptionsModel(mContext);

        createDifficultyPreference(preferenceScreen, optionsModel.difficulty);
        createTimeLimitPreference(preferenceScreen, optionsModel.timeLimit);
        createGrammarPreference(preferenceScreen, optionsModel.grammar);
        createLanguagePreference(preferenceScreen, optionsModel.language);

        // Called after the four choice entries, and the remove-ads section is added last, so the
        // advertising category appears at the bottom of the screen.
        createGameSettingsCategory(preferenceScreen, optionsModel);

        addRemoveAdsPreference(preferenceScreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewHelpers.onResumeShowActionBar(getActivity(), resources.getString(R.string.OPTIONS));

        // Set summary text
        OptionsModel optionsModel = OptionsHelpers.getOptionsModel(mContext);
        difficultyPreference.setSummary(optionsModel.difficulty.name(resources));
        grammarPreference.setSummary(optionsModel.grammar.name(resources));
        timeLimitPreference.setSummary(optionsModel.timeLimit.name(resources));
        languagePreference.setSummary(optionsModel.language.name(resources));
    }

    //region Difficulty Preference
    Preference difficultyPreference;

    private void createDifficultyPreference(PreferenceScreen preferenceScreen, OptionsDifficulty selectedDifficulty) {
        String difficultyPreferenceKey = resources.getString(R.string.options_difficulty_preference_key);
        // The key is a string resource, so it must match the key written in preferences_options.
        difficultyPreference = preferenceScreen.findPreference(difficultyPreferenceKey);
        difficultyPreference.setSummary(selectedDifficulty.name(resources));
        difficultyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                difficultyPreferenceClicked();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    private void difficultyPreferenceClicked() {
        // Only opens the sub-screen. OptionsDifficultyFragment saves the chosen difficulty itself,
        // and onResume here shows it on return.
        OptionsDifficultyFragment fragment = OptionsDifficultyFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region Time Limit Preference
    Preference timeLimitPreference;

    private void createTimeLimitPreference(PreferenceScreen preferenceScreen, OptionsTimeLimit selectedTimeLimit) {
        String timeLimitPreferenceKey = resources.getString(R.string.options_timelimit_preference_key);
        timeLimitPreference = preferenceScreen.findPreference(timeLimitPreferenceKey);
        timeLimitPreference.setSummary(selectedTimeLimit.name(resources));
        timeLimitPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                timeLimitPreferenceClicked();
                return true;
            }
        });
    }

    private void timeLimitPreferenceClicked() {
        // The time limit sub-screen opens the same way as the others; onResume refreshes this
        // entry's summary from the stored time limit.
        OptionsTimeLimitFragment fragment = OptionsTimeLimitFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region Grammar Preference
    Preference grammarPreference;

    private void createGrammarPreference(PreferenceScreen preferenceScreen, OptionsGrammar selectedGrammar) {
        String grammarPreferenceKey = resources.getString(R.string.options_grammar_preference_key);
        grammarPreference = preferenceScreen.findPreference(grammarPreferenceKey);
        grammarPreference.setSummary(selectedGrammar.name(resources));
        grammarPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                grammarPreferenceClicked();
                return true;
            }
        });
    }

    private void grammarPreferenceClicked() {
        OptionsGrammarFragment fragment = OptionsGrammarFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region Language Preference
    Preference languagePreference;

    private void createLanguagePreference(PreferenceScreen preferenceScreen, OptionsLanguage selectedLanguage) {
        String languagePreferenceKey = resources.getString(R.string.options_language_preference_key);
        languagePreference = preferenceScreen.findPreference(languagePreferenceKey);
        languagePreference.setSummary(selectedLanguage.name(resources));
        languagePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                languagePreferenceClicked();
                return true;
            }
        });
    }

    private void languagePreferenceClicked() {
        OptionsLanguageFragment fragment = OptionsLanguageFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region Game Settings
    private void createGameSettingsCategory(PreferenceScreen preferenceScreen, OptionsModel optionsModel) {
        // Unlike the other keys, this one is a literal string, and it must match the category key
        // in the XML.
        String gameSettingsCategoryKey = "preferences_options_category_game_settings";

        PreferenceCategory preferenceCategory = (PreferenceCategory) preferenceScreen.findPreference(gameSettingsCategoryKey);

        //region Capitalise Words Preference
        CustomCheckBoxPreference capitaliseWordsCheckBoxPreference = new CustomCheckBoxPreference(mContext);
        // Because the checkbox is persistent, the preference framework stores its state under this
        // resource key when it is toggled; no click listener is needed. The starting value comes
        // from optionsModel.capitalise.
        capitaliseWordsCheckBoxPreference.setKey(resources.getString(R.string.shared_preferences_options_game_settings_capitalise));
        capitaliseWordsCheckBoxPreference.setTitle(resources.getString(R.string.OPTIONS_GAME_SETTINGS_CAPITALISE));
        capitaliseWordsCheckBoxPreference.setPersistent(true);
        capitaliseWordsCheckBoxPreference.setChecked(optionsModel.capitalise);
        preferenceCategory.addPreference(capitaliseWordsCheckBoxPreference);
        //endregion

        //region Flash Selection Preference
        CustomCheckBoxPreference flashSelectionCheckBoxPreference = new CustomCheckBoxPreference(mContext);
        // Same pattern as the capitalise checkbox, with its own key and a starting state from
        // optionsModel.flashSelectionGreenRed.
        flashSelectionCheckBoxPreference.setKey(resources.getString(R.string.shared_preferences_options_game_settings_flash_selection_greenred));
        flashSelectionCheckBoxPreference.setTitle(resources.getString(R.string.OPTIONS_GAME_SETTINGS_FLASH_SELECTION_GREENRED));
        flashSelectionCheckBoxPreference.setPersistent(true);
        flashSelectionCheckBoxPreference.setChecked(optionsModel.flashSelectionGreenRed);
        preferenceCategory.addPreference(flashSelectionCheckBoxPreference);
        //endregion

        //region Play Sounds Preference
        CustomCheckBoxPreference playSoundsCheckBoxPreference = new CustomCheckBoxPreference(mContext);
        // Same pattern again, with a starting state from optionsModel.playSounds.
        playSoundsCheckBoxPreference.setKey(resources.getString(R.string.shared_preferences_options_game_settings_play_sounds));
        playSoundsCheckBoxPreference.setTitle(resources.getString(R.string.OPTIONS_GAME_SETTINGS_PLAY_SOUNDS));
        playSoundsCheckBoxPreference.setPersistent(true);
        playSoundsCheckBoxPreference.setChecked(optionsModel.playSounds);
        preferenceCategory.addPreference(playSoundsCheckBoxPreference);
        //endregion

        preferenceScreen.addPreference(preferenceCategory);
    }
    //endregion

    //region Remove Ads
    private void addRemoveAdsPreference(PreferenceScreen preferenceScreen) {
        // Checked once per creation. If the purchase completes while this screen is open, the
        // advertising section stays until the fragment is created again.
        boolean adsRemoved = IAP.REMOVE_ADS.isPurchased(mContext);

        if (!adsRemoved) {
            CustomPreferenceCategory advertisingCategory = new CustomPreferenceCategory(mContext);
            advertisingCategory.setTitle(resources.getString(R.string.OPTIONS_ADVERTISING));
            // The category is added to the screen before removeAdsPreference is added to it,
            // because a category gets its preference manager by being attached and needs that
            // manager before it can take children.
            preferenceScreen.addPreference(advertisingCategory);

            CustomPreference removeAdsPreference = new CustomPreference(mContext);
            removeAdsPreference.setTitle(resources.getString(R.string.OPTIONS_ADVERTISING_REMOVE_ADS));
            // Unlike the XML entries, this preference has no key and is not refreshed in onResume;
            // its summary is always the tap-to-purchase text.
            removeAdsPreference.setSummary(resources.getString(R.string.IAP_TAP_TO_PURCHASE));
            removeAdsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    removeAdsPreferenceClicked();
                    return true;
                }
            });

            advertisingCategory.addPreference(removeAdsPreference);
        }
    }

    private void removeAdsPreferenceClicked() {
        IAP iap = IAP.REMOVE_ADS;
        // This screen does no purchase work itself. It sends a purchase-request broadcast with
        // REMOVE_ADS, the same helper OptionsDifficultyFragment uses for locked difficulties.
        Helpers.sendDoPurchaseBroadcast(mContext, iap);
    }
    //endregion

    //region Helpers
    private void openFragment(Fragment fragment) {
        // Navigation goes through the same Helpers.openFragment call that MenuFragment uses, with
        // this fragment's FragmentManager.
        Helpers.openFragment(fragment, getFragmentManager());
    }
    //endregion
}
