/*
 * A white-on-black text view that shares one static text size, the smallest calculated so far,
 * across all GameTextView instances. Each onLayout calculates a size from its own bounds. If that
 * size is smaller than the shared one, or none exists yet, the shared size shrinks and a broadcast
 * tells the other views to apply it. Unlike GameButton, the shared size can only shrink until
 * resetCalculatedTextSize clears it.
 */
package com.dranenix.synonymous.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.ViewHelpers;

public class GameTextView extends TextView
{
	private Context mContext;
	private String mText;
	private String mNotificationTextSize;
	private String mTextForSizing;
	
	/**
	 * Running minimum of every size calculated since the last reset; null before the first layout.
	 */
	private static Float calculatedTextSize = null;
	
	public GameTextView(Context context, String text, String textForSizing, int gravity, String notificationTextSize)
	{
		super(context);
		
		this.mContext = context;
		this.mText = text;
		this.mTextForSizing = textForSizing;
		this.mNotificationTextSize = notificationTextSize;
		this.setText(this.mText);
		this.setTextColor(0xFFFFFFFF);
		this.setBackgroundColor(0xFF000000);
		this.setLayoutParams(ViewHelpers.matchParentLayoutParams);
		this.setGravity(gravity);
		this.setPadding(0, 0, 0, 0);
		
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
		if (calculatedTextSize != null)
			setTextSize(calculatedTextSize);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
        String textForSizing = this.mTextForSizing;
		if (textForSizing == null || textForSizing.equals(""))
			textForSizing = this.getText().toString();
		
		// always checking that the text is the same size as other previous text views (if any)
		float textSize = ViewHelpers.calculateButtonTextSize(left, top, right, bottom, .9f, this.getPaint(), textForSizing);
		
		// For example, the first view calculates 24, which is stored. A second calculates 18, so
		// 18 is stored and broadcast, and the first view drops to 18. A third that calculates 30
		// keeps 18, and nothing is sent.
		if (calculatedTextSize == null || textSize < calculatedTextSize)
		{
			calculatedTextSize = textSize;
			Helpers.sendBroadcast(mContext, mNotificationTextSize);
		}
		
		// Each view uses the shared minimum, not its own result, so all views match.
		this.setTextSize(calculatedTextSize);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(textSizeMessageReceiver);
	}
	
	/**
	 * Clears the minimum so the next layout starts it over from its own size.
	 */
	public static void resetCalculatedTextSize()
	{
		calculatedTextSize = null;
	}
}
