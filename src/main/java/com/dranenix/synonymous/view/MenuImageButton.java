/*
 * An image button whose constructor gives it rounded background states built from the menu-button
 * gradient and stroke colours, one set for normal and one for pressed. It has only the attribute
 * constructor, used when inflating layouts.
 */
package com.dranenix.synonymous.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.ViewHelpers;

public class MenuImageButton extends ImageButton
{
	public MenuImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		ViewHelpers.setupRoundedButtonStateColours(context, this, Constants.MENU_BUTTON_normalGradientColours, Constants.MENU_BUTTON_normalStrokeColour, Constants.MENU_BUTTON_pressedGradientColours, Constants.MENU_BUTTON_pressedStrokeColour);
	}
}
