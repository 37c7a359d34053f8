/*
 * Hosts a full-screen splash ad handed over through two static queues. launch() appends the ad and
 * its splash renderer to the queues and starts the activity. onCreate takes the head of each queue
 * and shows the splash in the container view. It finishes when the mediation manager reports that
 * this ad was closed, and since the back key is ignored, the screen waits for that close.
 */
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lib.view.BaseActivity;
import app.mediation.core.MediationFactory;
import app.mediation.core.ad.bean.AdBean;
import app.mediation.core.ad.intf.IAdInfo;
import app.mediation.core.ad.intf.IMediationMgr;
import app.mediation.core.ad.intf.ISplashAd;
import app.mediation.core.ad.listener.SimpleAdListener;
import app.mediation.core.utils.ContextUtils;
import app.mediation.core.utils.ListUtils;

import cm.tt.cmmediationchina.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合sdk开屏界面
 */
public class CMSplashAdActivity extends BaseActivity {
    /**
     * The two lists are parallel queues: entries at the same index belong together, because launch
     * adds to both and onCreate removes index 0 from both.
     */
    public static List<AdBean> pendingAds = new ArrayList<>();
    public static List<ISplashAd> pendingSplashes = new ArrayList<>();

    public AdBean ad;

    public static boolean launch(Context context, AdBean ad, ISplashAd splash) {
        if (context == null || ad == null || splash == null) {
            return false;
        }
        try {
            CMSplashAdActivity.pendingAds.add(ad);
            CMSplashAdActivity.pendingSplashes.add(splash);
            Intent intent = new Intent(context, CMSplashAdActivity.class);
            // Starting an activity from a context that is not an Activity, such as the application
            // or a service, needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ContextUtils.startActivity(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_splash);

        // If either queue is empty there is no ad to show, so the screen closes straight away
        // without touching the queues.
        if (ListUtils.isEmpty(pendingAds) || ListUtils.isEmpty(pendingSplashes)) {
            finish();
            return;
        }

        ad = pendingAds.remove(0);

        MediationFactory.getInstance().createInstance(IMediationMgr.class).addListener(this, new SimpleAdListener() {
            @Override
            public void onAdClicked(@NonNull IAdInfo adInfo, @Nullable Object cm) {
                super.onAdClicked(adInfo, cm);
            }

            @Override
            public void onAdClosed(@NonNull IAdInfo adInfo, Object cm) {
                super.onAdClosed(adInfo, cm);
                //只有当前开屏广告关闭时才结束界面
                if (TextUtils.equals(ad.adId, adInfo.getAdId())) {
                    finish();
                }
            }
        });

        ISplashAd splash = pendingSplashes.remove(0);
        splash.showSplash(ad, findViewById(R.id.container));
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
