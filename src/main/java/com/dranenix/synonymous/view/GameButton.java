/*
 * A rounded white button with black text whose text size is calculated once and then shared by
 * every GameButton through a static field. The first onLayout to run sizes the text against its
 * own bounds. It stores that size and broadcasts the notification action. Each button registered
 * for that action then applies the stored size. Later layouts reuse the stored value until
 * resetCalculatedTextSize clears it. Each button registers its receiver in the constructor and
 * unregisters it when it is detached from the window.
 */
package com.dranenix.synonymous.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.Button;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.ViewHelpers;

public class GameButton extends Button
{
	/**
	 * Static, so a new colour applies to every button constructed afterwards; only the constructor
	 * reads it.
	 */
	public static int defaultBackgroundColor = 0xFFFFFFFF;
	
	private Context mContext;
	private String mNotificationTextSize;
	private String mTextForSizing;
	
	/**
	 * Null means no size has been calculated yet; the value is shared by all instances.
	 */
	private static Float calculatedTextSize = null;
	
	public GameButton(Context context, String textForSizing, String notificationTextSize)
	{
		super(context);
		
		this.mContext = context;
		this.mTextForSizing = textForSizing;
		this.mNotificationTextSize = notificationTextSize;
		
		this.setBackgroundResource(R.drawable.tags_rounded_corners);
		// The cast throws ClassCastException unless the background resource inflates to a
		// GradientDrawable.
		GradientDrawable background = (GradientDrawable)this.getBackground();
		background.setColor(defaultBackgroundColor);
		
		this.setText("");
		this.setTextColor(0xFF000000);
		this.setLayoutParams(ViewHelpers.matchParentLayoutParams);
		setAllCaps(false);
		this.setGravity(Gravity.CENTER);
		this.setPadding(0, 0, 0, 0);
		
		// The receiver field initializer runs before this constructor body, so the receiver is not
		// null here. Only intents whose action equals the notification string reach it.
		LocalBroadcastManager.getInstance(this.mContext).registerReceiver(textSizeMessageReceiver, new IntentFilter(this.mNotificationTextSize));
	}
	
	private BroadcastReceiver textSizeMessageReceiver = new BroadcastReceiver()
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	    	handleTextSizeIntent();
	    }
	};
	
	private void handleTextSizeIntent()
	{
		// A broadcast that arrives after a reset finds null and is ignored.
		if (calculatedTextSize != null)
			setTextSize(calculatedTextSize);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		float textSize;
		
		if (calculatedTextSize != null)
			textSize = calculatedTextSize;
		else
		{
			String textForSizing = this.mTextForSizing;
			if (textForSizing == null || textForSizing.equals(""))
				textForSizing = this.getText().toString();
			
			// calculate text size once, so all game buttons in the layout are the same
			textSize = ViewHelpers.calculateButtonTextSize(left, top, right, bottom, .9f, this.getPaint(), textForSizing);
			
			// The size is stored before the broadcast, so any receiver that reads it gets the new
			// value.
			calculatedTextSize = textSize;
			Helpers.sendBroadcast(mContext, mNotificationTextSize);
		}
		
		this.setTextSize(textSize);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(textSizeMessageReceiver);
	}
	
	/**
	 * After this, the next GameButton layout calculates and broadcasts a fresh size.
	 */
	public static void resetCalculatedTextSize()
	{
		calculatedTextSize = null;
	}
}
