/*
 * Horizontal progress bar whose track colour, fill colour and fill style (scaled or clipped) come
 * from XML attributes. The constructor sets defaults, then init reads the attributes, loads one of
 * two layer drawables and colours it through setColors. animateProgress plays a tween between two
 * progress values on the view.
 */
package com.galtezo.zeocircuit.roundedhorizontalprogress;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.StyleableAttrs;

import anim.ProgressBarAnimation;

public class RoundedHorizontalProgressBar extends ProgressBar {
	public int backgroundColor;
	public int progressColor;
	/**
	 * True selects scale_progress, whose progress layer is a ScaleDrawable wrapping a
	 * GradientDrawable; false selects progress_clip, whose progress layer is a ClipDrawable.
	 * setColors casts by this same flag, so it must not change after init has loaded the drawable.
	 */
	public boolean useScaleStyle;


	public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundColor = Color.GRAY;
		progressColor = Color.BLUE;
		useScaleStyle = true;
		init(context, attrs);
	}

	/**
	 * Runs a ProgressBarAnimation on this view from fromVal to toVal; timer goes to
	 * Animation.setDuration, so it is in milliseconds.
	 */
	public void animateProgress(final int timer, int fromVal, final int toVal) {
		final ProgressBarAnimation animation = new ProgressBarAnimation(this, fromVal, toVal);
		animation.setDuration(timer);
		startAnimation(animation);
	}


	public final void init(Context context, AttributeSet attrs) {
		// Attributes are read first because they decide both which drawable is loaded below and
		// which colours are applied to it.
		readAttributes(context, attrs);

		if (useScaleStyle) {
			setProgressDrawable((LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.scale_progress, null));
		} else {
			setProgressDrawable((LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.progress_clip, null));
		}

		setColors(backgroundColor, progressColor);
	}


	public void setColors(int backgroundColor, int progressColor) {
		LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
		// The background layer is cast straight to GradientDrawable, so both drawable resources
		// need a shape layer with id android:id/background.
		GradientDrawable backgroundDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
		backgroundDrawable.setColor(backgroundColor);

		if (useScaleStyle) {
			ScaleDrawable progressScale = (ScaleDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
			GradientDrawable progressDrawable = (GradientDrawable) progressScale.getDrawable();
			progressDrawable.setColor(progressColor);
			setProgressDrawable(layerDrawable);
		} else {
			ClipDrawable progress = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
			// The clip variant tints with a MULTIPLY filter instead of setting a colour, so the
			// result is the layer's own colour times progressColor; a white fill gives exactly
			// progressColor.
			progress.setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
			setProgressDrawable(layerDrawable);
		}
	}


	/**
	 * Reads by index into StyleableAttrs.attrsExtra: 0 is the background colour, 1 the scale flag,
	 * 2 the progress colour. These indexes must match the order of that array. Missing attributes
	 * fall back to gray, true and blue, the same values the constructor sets.
	 */
	public final void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsExtra);
		backgroundColor = a.getColor(0, Color.GRAY);
		progressColor = a.getColor(2, Color.BLUE);
		useScaleStyle = a.getBoolean(1, true);
		// The TypedArray goes back to the pool here, so a must not be read after this line.
		a.recycle();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
