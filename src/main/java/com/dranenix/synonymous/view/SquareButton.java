/*
 * A button that lets the base class measure it, then sets both sides to the smaller of the two, so
 * a 300x120 measure becomes 120x120.
 */
package com.dranenix.synonymous.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareButton extends Button
{
	public SquareButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(side, side);
	}
}
