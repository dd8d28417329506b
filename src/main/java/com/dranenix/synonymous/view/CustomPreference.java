/*
 * A preference row that recolours its title and summary text to the shared preference text colour
 * each time its view is bound. The base class binds first, so the text is already set before the
 * colour is changed.
 */
package com.dranenix.synonymous.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dranenix.synonymous.common.Constants;

public class CustomPreference extends Preference
{
	public CustomPreference(Context context)
	{
		super(context);
	}
	
	public CustomPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		
		TextView titleView = (TextView)view.findViewById(android.R.id.title);
		titleView.setTextColor(Constants.PREFERENCE_TEXT_COLOR);
		
		TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
		summaryView.setTextColor(Constants.PREFERENCE_TEXT_COLOR);
	}
}
