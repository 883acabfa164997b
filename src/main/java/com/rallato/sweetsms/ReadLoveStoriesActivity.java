/*
 * Shows one love story taken from the launching Intent's extras: title, date, image file name and
 * HTML body, with the title also set on the action bar. Alongside banner and native ads, onCreate
 * loads a rewarded video ad. When Back or the toolbar up button is pressed while that ad is
 * loaded, the ad is shown instead of leaving the screen. The listener from RewardedAdHelper
 * receives the ad's events. Views are looked up through findViewByIdCached, which stores each
 * result by its id.
 */
package com.rallato.sweetsms;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rallato.sweetsms.api.RewardedAdHelper;
import com.rallato.sweetsms.native_ad_template.TemplateView;

import app.share.ViewIdConstants;
import app.share.core.util.NativeAdListener;
import app.network.api.ApiUrls;

import com.rallato.sweetsms.api.AdHelper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import kotlin.text.StringsKt;

import org.json.JSONException;

public final class ReadLoveStoriesActivity extends AppCompatActivity implements NativeAdListener {
    public AdView banner;
    public TemplateView templateAd;
    public UnifiedNativeAd nativeAd;
    /**
     * Maps a view id to its View; created on the first findViewByIdCached call.
     */
    public HashMap viewCache;

    /**
     * Assigned in onCreate; onBackPressed and the home branch call it, so they rely on onCreate
     * having run.
     */
    public RewardedVideoAd mRewardedVideoAd;

    /**
     * Back either takes the rewarded-ad branch or, with no ad loaded, returns to
     * the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_love_stories);
        // The listener is set before loading, so load events reach it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedAdHelper().createRewardListener(this);
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        RewardedAdHelper.loadRewardedAd(this, mRewardedVideoAd);

        // The extras wbltheme, wbldate, wblimage and wblexposition must all be present. A missing
        // one makes toString() throw NullPointerException, which the JSONException handler does
        // not catch.
        Intent intent = getIntent();
        View findViewById = findViewById(R.id.adView);
        this.banner = (AdView) findViewById;
        View findViewById2 = findViewById(R.id.template_ad);
        this.templateAd = (TemplateView) findViewById2;
        TemplateView templateView = this.templateAd;
        AdView adView = this.banner;
        AdHelper.loadAds(this, templateView, adView, this);
        try {
            // keeps the JSONException handler legal for the compiler
            if (false) {
                throw (JSONException) null;
            }
            TextView textView = (TextView) findViewByIdCached(ViewIdConstants.txtwbltitle);
            textView.setText(intent.getStringExtra("wbltheme").toString());
            TextView textView2 = (TextView) findViewByIdCached(ViewIdConstants.txtdatewbl);
            textView2.setText(intent.getStringExtra("wbldate").toString());
            String imageName = intent.getStringExtra("wblimage").toString();
            Picasso picasso = Picasso.with(this);
            // The image URL is ApiUrls.imageBaseUrl followed directly by the file name, with no
            // separator added.
            picasso.load(ApiUrls.imageBaseUrl + imageName).into((ImageView) findViewByIdCached(ViewIdConstants.wblimage), null);
            TextView textView3 = (TextView) findViewByIdCached(ViewIdConstants.wbldetails);
            // fromHtml parses the markup, and toString() keeps only the plain text, so the styling
            // is dropped.
            textView3.setText(Html.fromHtml(intent.getStringExtra("wblexposition")).toString());
            String title = intent.getStringExtra("wbltheme").toString();
            // The theme must supply an action bar; without one this path throws
            // NullPointerException.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            } else {
                throw new NullPointerException();
            }
        } catch (JSONException unused) {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this, "Please, No record(s) found. Try Again Later", 1).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.shareapp, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the native ad received through onNativeAdLoaded, if any.
        UnifiedNativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same share intent as the home screen; failures are swallowed.
        if (item.getItemId() == R.id.btnshareapp) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Sweet SMS");
                StringBuilder sb = new StringBuilder();
                sb.append("Download Sweet SMS and send SMS to that special person from your comfort zone.  The App designs will make you say WOOOOOW. \n");
                sb.append("https://play.google.com/store/apps/details?id=com.example.sweetsms ");
                intent.putExtra("android.intent.extra.TEXT", StringsKt.trimIndent(sb.toString()));
                startActivity(Intent.createChooser(intent, "Choose App To Share"));
            } catch (Exception unused) {
            }
        }
        // Home/up takes the rewarded-ad branch and consumes the event when isLoaded() is true. Otherwise
        // super handles it.
        if (item.getItemId() == android.R.id.home) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd ad) {
        // A null ad is ignored and an earlier one stays stored.
        if (ad != null) {
            this.nativeAd = ad;
        }
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored View. A null result is stored too, but get then returns null, so that id is looked up
     * again.
     */
    public View findViewByIdCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
