/*
 * Configures a shared title bar layout found by R.id.kF inside either an Activity or a given View.
 * Each constructor looks up the bar's child views once and clears the background to transparent;
 * the setters then change text, icons, colors and click handlers and return this so calls can be
 * chained. Container visibility is shared state: empty text hides a container as INVISIBLE, and
 * the later listener or background setters re-show it only from INVISIBLE.
 */
package com.altabex.bhqb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

public class TitleBarBuilder {
    private View rootView;
    Activity activity;

    private ImageView leftIcon;
    private ImageView actionIcon;
    private TextView titleText;
    private TextView actionText;

    private Button rightButton;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    /**
     * Each child is cast only when found, so a layout lacking one leaves that field null instead
     * of failing here.
     */
    public TitleBarBuilder(Activity activity) {
        this.activity = activity;
        rootView = activity.findViewById(R.id.kF);

        View v;
        if ((v = rootView.findViewById(R.id.mE)) != null) {
            leftIcon = (ImageView)v;
        }
        if ((v = rootView.findViewById(R.id.mK)) != null) {
            titleText = (TextView)v;
        }
        if ((v = rootView.findViewById(R.id.mG)) != null) {
            rightButton = (Button)v;
        }
        if ((v = rootView.findViewById(R.id.mI)) != null) {
            rightContainer = (LinearLayout)v;
        }
        if ((v = rootView.findViewById(R.id.mF)) != null) {
            leftContainer = (LinearLayout)v;
        }
        if ((v = rootView.findViewById(R.id.mH)) != null) {
            actionIcon = (ImageView)v;
        }
        if ((v = rootView.findViewById(R.id.mJ)) != null) {
            actionText = (TextView)v;
        }
        resetBackground();
    }

    /**
     * Each lookup is cast directly; a null result simply stays null, so both constructors leave
     * absent children as null fields.
     */
    public TitleBarBuilder(View v) {
        // activity stays null on this path; setRightText loads its icons through rootView.
        rootView = v.findViewById(R.id.kF);
        leftIcon = (ImageView) rootView.findViewById(R.id.mE);
        titleText = (TextView) rootView.findViewById(R.id.mK);
        rightButton = (Button) rootView.findViewById(R.id.mG);
        rightContainer = (LinearLayout) rootView.findViewById(R.id.mI);
        leftContainer = (LinearLayout) rootView.findViewById(R.id.mF);
        actionIcon  = (ImageView) rootView.findViewById(R.id.mH);
        actionText = (TextView) rootView.findViewById(R.id.mJ);
        resetBackground();
    }

    public TitleBarBuilder setTitle(String title) {
        return setTitle(title, null);
    }

    /**
     * INVISIBLE rather than GONE keeps the title's space in the layout when it is empty; a null
     * font sets the default typeface.
     */
    public TitleBarBuilder setTitle(String title, Typeface font) {
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
        titleText.setText(title);
        titleText.setTypeface(font);
        return this;
    }

    public TitleBarBuilder setBlueBackground() {
        rootView.setBackgroundColor(Color.parseColor("#4A90E2"));
        return this;
    }

    public TitleBarBuilder setTransparentBackground() {
        // Color.parseColor reads eight hex digits as ARGB, so "#00000000" is fully transparent and
        // "#FFFFFFFF" is opaque white.
        rootView.setBackgroundColor(Color.parseColor("#00000000"));
        return this;
    }

    public TitleBarBuilder setWhiteBackground() {
        rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        return this;
    }

    public TitleBarBuilder setTitleColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public TitleBarBuilder setBackgroundResource(int res) {
        rootView.setBackgroundResource(res);
        return this;
    }

    /**
     * Same transparent color as setTransparentBackground; both constructors call it so each new
     * builder starts from a see-through bar.
     */
    public TitleBarBuilder resetBackground() {
        rootView.setBackgroundColor(Color.parseColor("#00000000"));
        return this;
    }

    /**
     * A res of 0 hides the icon with GONE, which frees its space; a non-zero res sets the image
     * but does not re-show an icon hidden earlier.
     */
    public TitleBarBuilder setLeftIcon(int res) {
        if (res == 0) {
            leftIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setImageResource(res);
        }
        return this;
    }

    /**
     * Only INVISIBLE is switched back to VISIBLE; a container set to GONE elsewhere stays hidden.
     */
    public TitleBarBuilder setLeftClickListener(View.OnClickListener listener) {
        if (leftContainer.getVisibility() == View.INVISIBLE) {
            leftContainer.setVisibility(View.VISIBLE);
        }
        leftContainer.setOnClickListener(listener);
        return this;
    }

    /**
     * Empty text hides the right container. The labels "登录" and "退出" also copy the text into
     * actionText and load their own drawable through rootView's resources, which works even when
     * activity is null; any other text leaves actionText and actionIcon as they were.
     */
    public TitleBarBuilder setRightText(String text, Typeface font) {
        rightContainer.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        rightButton.setText(text);
        rightButton.setTypeface(font);
        if ("登录".equals(text)) {
            actionText.setText(text);
            actionIcon.setImageDrawable(rootView.getResources().getDrawable(R.drawable.hA));
        } else if ("退出".equals(text)) {
            actionText.setText(text);
            actionIcon.setImageDrawable(rootView.getResources().getDrawable(R.drawable.hC));
        }
        return this;
    }

    public TitleBarBuilder setRightBackground(int res) {
        if (rightContainer.getVisibility() == View.INVISIBLE) {
            rightContainer.setVisibility(View.VISIBLE);
        }
        rightButton.setBackgroundResource(res);
        return this;
    }

    public TitleBarBuilder setRightClickListener(View.OnClickListener listener) {
        if (rightContainer.getVisibility() == View.INVISIBLE) {
            rightContainer.setVisibility(View.VISIBLE);
        }
        rightContainer.setOnClickListener(listener);
        return this;
    }

    public View getRootView() {
        return rootView;
    }
}
