/*
 * Shows a splash layout, then after a delay opens HomeActivity if a stored "Email" preference is
 * non-empty, and LoginActivity otherwise, finishing itself either way. The delay is scheduled anew
 * in each onResume and cancelled in onPause, so leaving the screen stops the pending jump.
 */
package com.gc.consumer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.gc.consumer.R;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.utils.StringUtils;

public class SplashActivity extends AppCompatActivity {

    public Handler mSplashHandler;
    /**
     * mTimeBeforeDelay starts at 0 and holds the time of the previous resume.
     */
    public long SPLASH_SCREEN_MS = 3000, mTimeBeforeDelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashHandler = new Handler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler.
        mSplashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        long mTimeOfLastEntryToResumedState = System.currentTimeMillis();
        // On the first resume the previous time is 0, so this is the full epoch time and the delay
        // caps at 3000 ms. A resume 1200 ms after the previous one waits 1200 ms.
        long mResumeTime = mTimeOfLastEntryToResumedState - mTimeBeforeDelay;

        // Save this for the next resume
        mTimeBeforeDelay = System.currentTimeMillis();

        // Delay is the time since the last resume, capped at SPLASH_SCREEN_MS
        final long mSplashRemaining = mResumeTime > SPLASH_SCREEN_MS ? SPLASH_SCREEN_MS : mResumeTime;
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String s = AppSharedPreference.getString("Email", "", SplashActivity.this);
                if (!StringUtils.isNullOrEmpty(s)) {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }, mSplashRemaining);
    }
}
