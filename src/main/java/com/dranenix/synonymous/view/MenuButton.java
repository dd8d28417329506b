/*
 * A white-text menu button with rounded normal and pressed colours taken from Constants. Its text
 * size is recalculated on every layout from its own bounds, using the fraction 0.8 where the game
 * views use 0.9. It shares no size state with other buttons.
 */
package com.dranenix.synonymous.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.ViewHelpers;

public class MenuButton extends Button
{
	private Context mContext;
	private String mText;
	private String mTextForSizing;
	
	public MenuButton(Context context, String text, String textForSizing)
	{
		super(context);
		
		this.mContext = context;
		this.mText = text;
		this.mTextForSizing = textForSizing;
		
		this.setText(this.mText);
		this.setTextColor(0xFFFFFFFF);
		setAllCaps(false);
		this.setLayoutParams(ViewHelpers.matchParentLayoutParams);
		this.setGravity(Gravity.CENTER);
		this.setPadding(0, 0, 0, 0);
		
		// Applies separate gradient and stroke colours for the normal and pressed states.
		ViewHelpers.setupRoundedButtonStateColours(this.mContext, this, Constants.MENU_BUTTON_normalGradientColours, Constants.MENU_BUTTON_normalStrokeColour, Constants.MENU_BUTTON_pressedGradientColours, Constants.MENU_BUTTON_pressedStrokeColour);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		// A null or empty sizing string falls back to the button's current label.
		String textForSizing = this.mTextForSizing;
		if (textForSizing == null || textForSizing.equals(""))
			textForSizing = this.getText().toString();
		
		float textSize = ViewHelpers.calculateButtonTextSize(left, top, right, bottom, .8f, this.getPaint(), textForSizing);
		
		this.setTextSize(textSize);
	}
}
