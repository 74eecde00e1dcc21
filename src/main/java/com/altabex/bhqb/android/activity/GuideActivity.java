/*
 * A three-page first-run guide shown in a ViewPager. Each page change calls updateStartButton,
 * which shows and animates the start button only on the last page. Tapping the button clears the
 * dynamic flag in LastingSharedPref, then opens MainActivityNewActivity and finishes, so pressing
 * back does not return to the guide.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.guide.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private List<View> pages;
    private int currentPage;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aR);
        initPager();

        startButton = (Button) findViewById(R.id.aD);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                markGuideSeen();
                goToMain();
            }
        });

    }

    final void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivityNewActivity.class);
        startActivity(intent);
        // Finishing after starting the main screen removes the guide from the back stack.
        finish();
    }

    final void markGuideSeen() {
        // Called before goToMain, so the flag is written before this activity finishes.
        LastingSharedPref.getInstance().setDynamicFlag(false);
    }

    private void initPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pages = new ArrayList<View>();
        // The order of these calls sets the swipe order, and the last page added is the one that
        // reveals the start button.
        pages.add(inflater.inflate(R.layout.aT, null));
        pages.add(inflater.inflate(R.layout.aV, null));
        pages.add(inflater.inflate(R.layout.aU, null));

        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager = (ViewPager) findViewById(R.id.ql);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void updateStartButton(int pos) {
        // Out-of-range positions, and a position equal to currentPage, leave the button untouched.
        if (pos < 0 || pos > pages.size() - 1 || currentPage == pos) {
            return;
        } else {
            // With three pages, position 2 shows the button and plays the R.anim.z animation.
            // Positions 0 and 1 set it to GONE, so it takes no space.
            if (pos == pages.size() - 1) {
                startButton.setVisibility(View.VISIBLE);
                Animation homeBtnAnimation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.z);
                startButton.startAnimation(homeBtnAnimation);
            } else {
                startButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateStartButton(position);
    }

}
