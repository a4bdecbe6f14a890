/*
 * Shows a full-screen splash screen that plays an app-open ad held in AppOpenAdCache. onCreate
 * strips the title bar and goes full-screen before inflating the layout. Each onResume fills the
 * optional icon and name from intent extras. It then builds a fresh AppOpenAdView from the cached
 * ad, binds a presentation callback to this activity and swaps the view into the splash frame. Any
 * failure on that path is logged and the activity finishes.
 */
package com.obrobex.admob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import adlib.admob.core.AdLayouts;
import adlib.admob.core.AppOpenAdCache;
import adlib.admob.core.AdViewIds;

import com.google.android.gms.ads.appopen.AppOpenAdView;

public class AdmobSplashAdActivity extends AppCompatActivity {
    AppOpenAdView appOpenAdView;
    FrameLayout splashFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws at this
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AdLayouts.ad_admob_splash);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // -1 stands for an absent extra, in which case the layout's own image is left as
                // it is.
                int iconId = intent.getIntExtra("app_icon", -1);
                if(iconId != -1){
                    ImageView iconImg = (ImageView) findViewById(AdViewIds.ad_admob_splash_icon);
                    if(iconImg != null){
                        iconImg.setImageResource(iconId);
                    }
                }
               TextView nameTxt = (TextView) findViewById(AdViewIds.ad_admob_splash_name);
                int nameId = intent.getIntExtra("app_name", -1);
                if(nameId != -1){
                    nameTxt.setText(nameId);
                }
            }
            splashFrame = (FrameLayout) findViewById(AdViewIds.ad_admob_splash_frame);
            appOpenAdView = new AppOpenAdView(this);
            appOpenAdView.setAppOpenAd(AppOpenAdCache.getInstance().getAppOpenAd());
            appOpenAdView.setAppOpenAdPresentationCallback(new AdmobSplashPresentationCallback(this));
            // onResume runs again on every return to the activity, so the old ad view is cleared
            // and replaced rather than stacked.
            splashFrame.removeAllViews();
            splashFrame.addView(appOpenAdView);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }
}
