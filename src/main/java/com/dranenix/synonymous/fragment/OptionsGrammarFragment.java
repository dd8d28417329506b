/*
 * Shows each grammar option as a checkbox in a single-choice list, with the saved grammar checked.
 * Tapping an unlocked grammar makes it the only checked box and saves it. Tapping a locked one
 * leaves it unchecked and broadcasts a purchase request. A local broadcast of a successful grammar
 * purchase then finds that grammar's checkbox in checkBoxes and marks it unlocked.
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
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsModel;
import com.dranenix.synonymous.view.CustomCheckBoxPreference;

import java.util.HashMap;

public class OptionsGrammarFragment extends PreferenceFragment {

	/**
	 * Static, so all instances share it; newInstance sets it and onCreate replaces it with the
	 * hosting activity before any other use.
	 */
	private static Context mContext;

	private Resources resources;
	/**
	 * Lets handleIapIntent reach a grammar's checkbox; addPreferences fills it with one entry per
	 * grammar.
	 */
	private HashMap<OptionsGrammar, CustomCheckBoxPreference> checkBoxes = new HashMap<OptionsGrammar, CustomCheckBoxPreference>();

	// TRACK WHEN WE PURCHASE AN IAP IN THIS FRAGMENT SO THAT THE UI CAN BE UPDATED
	private BroadcastReceiver iapMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIapIntent(intent);
		}
	};
	
	public static OptionsGrammarFragment newInstance(Context c) {
		mContext = c;
		Bundle args = new Bundle();

		OptionsGrammarFragment fragment = new OptionsGrammarFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

		this.checkBoxes = new HashMap<OptionsGrammar, CustomCheckBoxPreference>();

		resources = getResources();

		// The XML must load first so that getPreferenceScreen in addPreferences has a screen to
		// append to.
		addPreferencesFromResource(R.xml.preferences_options_sub);

		OptionsModel optionsModel = OptionsHelpers.getOptionsModel(mContext);
		addPreferences(optionsModel);
		
		// Registered here and removed in onDestroy, so purchase notices arrive for the fragment's
		// whole life, even while another screen covers it.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(iapMessageReceiver, new IntentFilter(Constants.PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR));
	}

	private void handleIapIntent(Intent intent) {
		String iapString = intent.getStringExtra(Constants.PURCHASE_SUCCESSFUL_NOTIFICATION_GRAMMAR_MESSAGE);

		// The extra holds a grammar constant's name, which valueOf turns back into a key of
		// checkBoxes.
		OptionsGrammar grammar = OptionsGrammar.valueOf(iapString);

		// Only the lock icon and summary change; the box stays unchecked until the user taps it.
		if (grammar != null && this.checkBoxes.containsKey(grammar)) {

			String summary = resources.getString(R.string.IAP_UNLOCKED);
			CustomCheckBoxPreference checkBox = this.checkBoxes.get(grammar);
			checkBox.setSummary(summary);
			checkBox.setShowLockIcon(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ViewHelpers.onResumeShowActionBar(this.getActivity(), resources.getString(R.string.OPTIONS_LEXICON_GRAMMAR));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(iapMessageReceiver);
		super.onDestroy();
	}

	private void addPreferences(OptionsModel optionsModel) {
		Preference.OnPreferenceClickListener preferenceClickListener = new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				return onCheckboxPreferenceClick(preference);
			}
		};

		PreferenceScreen preferenceScreen = this.getPreferenceScreen();

		String tapToPurchaseAndUnlockString = resources.getString(R.string.IAP_TAP_TO_PURCHASE_AND_UNLOCK);

		CustomCheckBoxPreference cbc;

		for (OptionsGrammar g : OptionsGrammar.values()) {
			cbc = new CustomCheckBoxPreference(mContext);
			// The key is the constant's name, so onCheckboxPreferenceClick can recover the grammar
			// with valueOf.
			cbc.setKey(g.name());
			cbc.setTitle(g.name(resources));
			// Not persisted, because OptionsHelpers.setGrammar stores the choice.
			cbc.setPersistent(false);
			cbc.setOnPreferenceClickListener(preferenceClickListener);
			cbc.setChecked((g == optionsModel.grammar));

			// Locked grammars show a lock icon and a tap-to-purchase summary; unlocked ones get no
			// summary.
			if (!g.isUnlocked(mContext)) {
				cbc.setShowLockIcon(true);
				cbc.setSummary(tapToPurchaseAndUnlockString);
			}

			preferenceScreen.addPreference(cbc);
			this.checkBoxes.put(g, cbc);
		}
	}

	private boolean onCheckboxPreferenceClick(Preference preference) {
		String key = preference.getKey();
		OptionsGrammar grammar = OptionsGrammar.valueOf(key);
		CustomCheckBoxPreference clickedCheckBoxPreference = (CustomCheckBoxPreference) preference;
		CustomCheckBoxPreference cbc;

		if (grammar != null) {
			// Radio behaviour: clear every box, then check the tapped one and save it. The cast
			// relies on every preference on the screen being a CustomCheckBoxPreference.
			if (grammar.isUnlocked(mContext)) {
				PreferenceScreen preferenceScreen = this.getPreferenceScreen();
				int preferenceCount = preferenceScreen.getPreferenceCount();

				for (int i = 0; i < preferenceCount; i++) {
					cbc = (CustomCheckBoxPreference) preferenceScreen.getPreference(i);
					cbc.setChecked(false);
				}

				clickedCheckBoxPreference.setChecked(true);
				OptionsHelpers.setGrammar(mContext, grammar);
			} else {
				// A locked grammar must not look selected, so the box is cleared and the saved
				// grammar is left unchanged.
				clickedCheckBoxPreference.setChecked(false);
				IAP iap = IAP.fromOptionsGrammar(grammar);

				// A grammar with no matching purchase just stays unchecked.
				if (iap != null) {
					Helpers.sendDoPurchaseBroadcast(mContext, iap);
				}
				
			}
		}

		return true; // true means the click was handled
	}
	
	
}
