/*
 * Shows four full-screen image slides using AppIntro. Both the skip button and the done button
 * start IndexActivity.
 */
package com.dranerix.cjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.dranerix.cjb.R;
import com.dranerix.cjb.fragment.SplashFragment;
import com.github.paolorotolo.appintro.AppIntro;

public class SplashActivity extends AppIntro {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar while the slides are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Each slide is built from one drawable resource, and slides are shown in the order they
        // are added.
        addSlide(new SplashFragment(R.mipmap.splash_01));
        addSlide(new SplashFragment(R.mipmap.splash_02));
        addSlide(new SplashFragment(R.mipmap.splash_03));
        addSlide(new SplashFragment(R.mipmap.splash_04));

        setSkipText("跳过");
        setDoneText("立即进入");
        // The value has zero alpha, so the separator line is fully transparent.
        setSeparatorColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Calling super first keeps AppIntro's own handling, and then navigation to IndexActivity
        // follows.
        super.onSkipPressed(currentFragment);
        // Do something when users tap on Skip button.
        startActivity(new Intent(SplashActivity.this, IndexActivity.class));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Done goes to the same screen as skip.
        super.onDonePressed(currentFragment);
        // Do something when users tap on Done button.
        startActivity(new Intent(SplashActivity.this, IndexActivity.class));
    }
}
