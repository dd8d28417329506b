/*
 * A check box preference that colours its title and summary with Constants.PREFERENCE_TEXT_COLOR
 * and can show a lock icon in place of the normal check box image. onBindView keeps the bound
 * CheckBox and applies the current lock flag to it. setShowLockIcon stores the flag and reapplies
 * it at once only if a view has already been bound. The first time the lock replaces the button
 * image, the original image is saved so that turning the lock off can restore it.
 */
package com.dranenix.synonymous.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Constants;

public class CustomCheckBoxPreference extends CheckBoxPreference
{
	private boolean showLockIcon;
	private CheckBox checkBox;
	/**
	 * Original button drawable, saved once when the lock is first shown through setButtonDrawable;
	 * it stays null if the background branch was used instead.
	 */
	private Drawable checkBoxDrawable;
	
	public CustomCheckBoxPreference(Context context)
	{
		super(context);
		
		showLockIcon = false;
		checkBox = null;
		checkBoxDrawable = null;
	}
	
	public CustomCheckBoxPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		showLockIcon = false;
		checkBox = null;
		checkBoxDrawable = null;
	}
	
	public CustomCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		
		showLockIcon = false;
		checkBox = null;
		checkBoxDrawable = null;
	}
	
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		
		TextView titleView = (TextView)view.findViewById(android.R.id.title);
		titleView.setTextColor(Constants.PREFERENCE_TEXT_COLOR);
		
		TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
		summaryView.setTextColor(Constants.PREFERENCE_TEXT_COLOR);
		
		// Keeping this reference lets setShowLockIcon restyle the box without waiting for another
		// bind; it always points at the most recently bound view.
		checkBox = (CheckBox)view.findViewById(android.R.id.checkbox);
		
		setCheckBoxBackground();
	}
	
	public void setShowLockIcon(boolean showLockIcon)
	{
		this.showLockIcon = showLockIcon;
		
		// If no view has been bound yet, the flag is only stored, and onBindView applies it later.
		if (checkBox != null)
			setCheckBoxBackground();
	}
	
	private void setCheckBoxBackground()
	{
		if (showLockIcon)
		{
			Drawable[] drawables = checkBox.getCompoundDrawables();
			if (drawables.length > 0)
			{
				// keep the check box's own drawable, once, to put back when the lock goes
				if (checkBoxDrawable == null)
					checkBoxDrawable = checkBox.getButtonDrawable();
				
				checkBox.setButtonDrawable(R.drawable.lock);
			}
			else
				checkBox.setBackgroundResource(R.drawable.lock);
		}
		else
		{
			// Unlocking paints the background opaque black (ARGB 0xFF000000) and puts back the
			// saved button image, if there is one.
			checkBox.setBackgroundColor(0xFF000000);
			
			if (checkBoxDrawable != null)
				checkBox.setButtonDrawable(checkBoxDrawable);
		}
	}
}
