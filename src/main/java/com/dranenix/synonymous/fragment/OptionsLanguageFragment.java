/*
 * Shows each language option as a checkbox in a single-choice list, with the language from the
 * saved options model checked. Tapping any box clears all boxes on the screen, checks the tapped
 * one and stores that language through OptionsHelpers. The screen is built once in onCreate, and
 * the title is set again on each resume.
 */
package com.dranenix.synonymous.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.view.CustomCheckBoxPreference;

import java.util.HashMap;

public class OptionsLanguageFragment extends PreferenceFragment {

	/**
	 * Static and shared by all instances; onCreate overwrites the value from newInstance with the
	 * hosting activity, which later calls use.
	 */
	private static Context mContext;

	private Resources resources;
	private HashMap<OptionsLanguage, CustomCheckBoxPreference> checkBoxes = new HashMap<OptionsLanguage, CustomCheckBoxPreference>();

	public static OptionsLanguageFragment newInstance(Context c) {
		mContext = c;
		Bundle args = new Bundle();

		OptionsLanguageFragment fragment = new OptionsLanguageFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

		this.checkBoxes = new HashMap<OptionsLanguage, CustomCheckBoxPreference>();

		resources = getResources();

		// Loaded before addPreferences, which appends its checkboxes to the screen this XML
		// creates.
		addPreferencesFromResource(R.xml.preferences_options_sub);

		OptionsModel optionsModel = OptionsHelpers.getOptionsModel(mContext);
		addPreferences(optionsModel);
	}

	@Override
	public void onResume() {
		super.onResume();
		ViewHelpers.onResumeShowActionBar(this.getActivity(), resources.getString(R.string.OPTIONS_LEXICON_LANGUAGE));
	}

	private void addPreferences(OptionsModel optionsModel) {
		Preference.OnPreferenceClickListener preferenceClickListener = new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				return onCheckboxPreferenceClick(preference);
			}
		};

		PreferenceScreen preferenceScreen = this.getPreferenceScreen();

		CustomCheckBoxPreference cbc;

		for (OptionsLanguage l : OptionsLanguage.values()) {
			cbc = new CustomCheckBoxPreference(mContext);
			// The constant's name is the key, and onCheckboxPreferenceClick maps it back with
			// valueOf.
			cbc.setKey(l.name());
			cbc.setTitle(l.name(resources));
			// Not persisted; the choice is stored by OptionsHelpers.setLanguage.
			cbc.setPersistent(false);
			cbc.setOnPreferenceClickListener(preferenceClickListener);
			// Only the box equal to the saved language starts checked.
			cbc.setChecked((l == optionsModel.language));
			preferenceScreen.addPreference(cbc);
			this.checkBoxes.put(l, cbc);
		}
	}

	private boolean onCheckboxPreferenceClick(Preference preference) {
		String key = preference.getKey();
		OptionsLanguage language = OptionsLanguage.valueOf(key);
		CustomCheckBoxPreference clickedCheckBoxPreference = (CustomCheckBoxPreference) preference;
		CustomCheckBoxPreference cbc;

		if (language != null) {
			PreferenceScreen preferenceScreen = this.getPreferenceScreen();
			int preferenceCount = preferenceScreen.getPreferenceCount();

			// Clearing every box before checking the tapped one keeps at most one language
			// checked. The cast assumes each preference on the screen is a
			// CustomCheckBoxPreference.
			for (int i = 0; i < preferenceCount; i++) {
				cbc = (CustomCheckBoxPreference) preferenceScreen.getPreference(i);
				cbc.setChecked(false);
			}

			clickedCheckBoxPreference.setChecked(true);
			OptionsHelpers.setLanguage(mContext, language);
		}

		return true; // true means the click was handled
	}
}
