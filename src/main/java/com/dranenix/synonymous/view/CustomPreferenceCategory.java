/*
 * A preference category header that recolours its title to the shared preference text colour on
 * each bind; unlike CustomPreference it has no summary to colour.
 */
package com.dranenix.synonymous.view;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dranenix.synonymous.common.Constants;

public class CustomPreferenceCategory extends PreferenceCategory
{
	public CustomPreferenceCategory(Context context)
	{
		super(context);
	}
	
	public CustomPreferenceCategory(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		
		TextView titleView = (TextView)view.findViewById(android.R.id.title);
		titleView.setTextColor(Constants.PREFERENCE_TEXT_COLOR);
	}
}
