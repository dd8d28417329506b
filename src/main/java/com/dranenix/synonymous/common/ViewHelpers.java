/*
 * Shared view utilities: setting backgrounds across API levels, building rounded button
 * backgrounds with disabled, pressed and normal states, sizing text to fit a box, and showing or
 * hiding the action bar on resume. setupRoundedButtonStateColours builds three drawables through
 * createGradientDrawable, stacks them into a StateListDrawable and applies it through
 * setViewBackgroundDrawable. calculateButtonTextSize turns pixel bounds into scaled dp and hands
 * them to getMaxTextSizeForWidthAndHeight.
 */
package com.dranenix.synonymous.common;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewHelpers {
	
	/**
	 * Below Jelly Bean, setBackground does not exist, so the deprecated setBackgroundDrawable is
	 * used; the two annotations silence lint for both branches.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setViewBackgroundDrawable(View view, Drawable drawable) {
		if (Helpers.getBuildVersionCode() < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(drawable);
		}
		else {
			view.setBackground(drawable);
		}
	}
	
	public static void setupRoundedButtonStateColours(Context context, View view, int[] normalGradientColours, int normalStrokeColour, int[] pressedGradientColours, int pressedStrokeColour) {
		// Pressed uses a 6 dp corner radius against 8 dp for normal and disabled. The disabled
		// look is a fixed grey gradient whatever colours the caller passes.
		GradientDrawable gdNormal = createGradientDrawable(context, normalGradientColours, normalStrokeColour, 8);
		
		GradientDrawable gdPressed = createGradientDrawable(context, pressedGradientColours, pressedStrokeColour, 6);
		
		int[] disabledGradientColours = new int[] {0xFFBEBEBE, 0xFF7F7F7F};
		int disabledStrokeColour = 0xFF7F7F7F;
		GradientDrawable gdDisabled = createGradientDrawable(context, disabledGradientColours, disabledStrokeColour, 8);

		StateListDrawable states = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches, so disabled comes first and a
		// disabled view never shows the pressed look. The wildcard goes last as the catch-all;
		// placed earlier, it would hide the entries after it.
		states.addState(new int[]{-android.R.attr.state_enabled}, gdDisabled);
		states.addState(new int[] {android.R.attr.state_pressed}, gdPressed);
		states.addState(StateSet.WILD_CARD, gdNormal);

		ViewHelpers.setViewBackgroundDrawable(view, states);
	}

	/**
	 * The number of colours picks the fill: one gives a solid colour, two or more a top-to-bottom
	 * gradient, and an empty array no fill. The corner radius is given in dp and converted to
	 * pixels, while the stroke is always 1 pixel wide.
	 */
	private static GradientDrawable createGradientDrawable(Context context, int[] gradientColours, int strokeColour, float cornerRadius) {
		GradientDrawable gradientDrawable;
		if (gradientColours.length == 1) {
			gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(gradientColours[0]);
		}
		else if (gradientColours.length > 1) {
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColours);
		}
		else {
			gradientDrawable = new GradientDrawable();
		}

		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(Helpers.convertDpToPixel(cornerRadius, context));
		gradientDrawable.setStroke(1, strokeColour);
		return gradientDrawable;
	}
	
	/**
	 * Returns 0 for a non-positive box, a null paint or empty text. Otherwise it grows the paint's
	 * size from 1 until the measured bounds exceed the box, then returns the last size that
	 * fitted, never below 1. For example, if sizes 1 to 14 fit 100x20 and 15 is too tall, the loop
	 * exits at 15 and returns 14. The paint's original size is restored afterwards.
	 */
	public static int getMaxTextSizeForWidthAndHeight(Paint paint, String text, int width, int height) {
		if (width <= 0 || height <= 0 || paint == null || text == null || text.equals("")) {
			return 0;
		}
		
		int realWidth, realHeight, textSize = 0;
		Rect bounds = new Rect();
		float originalTextSize = paint.getTextSize();

		// Grow the text size until the text no longer fits the given bounds
		do
		{
		    paint.setTextSize(++textSize);
		    paint.getTextBounds(text, 0, text.length(), bounds);
		    realWidth = bounds.width();
		    realHeight = bounds.height();
		} while (realHeight <= height && realWidth <= width);
		paint.setTextSize(originalTextSize);
		return (textSize > 1 ? textSize - 1 : 1);
	}
	
	/**
	 * Math.abs makes the order of the edges irrelevant. The box is converted to dp and multiplied
	 * by scaleFactor before the search, so a factor of 0.8 fits the text to 80% of the button.
	 */
	public static float calculateButtonTextSize(int left, int top, int right, int bottom, float scaleFactor, Paint mPaint, String text) {
		int buttonPixelWidth = Math.abs(right - left), buttonPixelHeight = Math.abs(top - bottom);
		int buttonDpWidth = Math.round(Helpers.convertPixelsToDp(buttonPixelWidth) * scaleFactor);
		int buttonDpHeight = Math.round(Helpers.convertPixelsToDp(buttonPixelHeight) * scaleFactor);
		float maxTextSize = ViewHelpers.getMaxTextSizeForWidthAndHeight(mPaint, text, buttonDpWidth, buttonDpHeight);
		return maxTextSize;
	}

	/**
	 * getActionBar returns null when the activity has no action bar, so all setup is skipped in
	 * that case.
	 */
	public static void onResumeShowActionBar(Activity activity, String title) {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(title);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.show();
		}
	}

	public static void onResumeHideActionBar(Activity activity) {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.hide();
			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	/**
	 * A single shared instance that fills the parent in both directions; any change to its fields
	 * is seen by every view that uses it.
	 */
	public final static ViewGroup.LayoutParams matchParentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
