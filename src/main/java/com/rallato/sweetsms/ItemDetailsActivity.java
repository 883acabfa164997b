/*
 * Lists the messages of one category in a vertical RecyclerView, reading them from the shared
 * SQLite database by the category code passed in the launching intent. Each row shows a message as
 * HTML, with share and copy buttons. onCreate sets up a rewarded video ad and banner and template
 * ads before it queries. The rewarded ad then intercepts both the back key and the toolbar home
 * button: while an ad is loaded, showing it replaces leaving. A native ad delivered through the
 * listener callback is kept so that onDestroy can release it.
 */
package com.rallato.sweetsms;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rallato.sweetsms.api.RewardedAdHelper;
import com.rallato.sweetsms.native_ad_template.TemplateView;

import app.share.CopyTextListener;
import app.share.ItemShareListener;
import app.share.core.util.NativeAdListener;
import app.share.core.db.DatabaseAccess;
import app.share.model.Category;

import com.rallato.sweetsms.api.AdHelper;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class ItemDetailsActivity extends AppCompatActivity implements NativeAdListener {
    public AdView bannerAd;
    public TemplateView templateAd;

    /**
     * Shared by onCreate, onBackPressed and onOptionsItemSelected, so it has to be assigned in
     * onCreate before either navigation handler runs.
     */
    public RewardedVideoAd mRewardedVideoAd;
    public UnifiedNativeAd nativeAd;

    @Override
    public void onBackPressed() {
        // With no rewarded ad ready, the normal back navigation runs. Otherwise the press is
        // consumed, only the ad is shown and the activity stays open.
        if (!mRewardedVideoAd.isLoaded()) {
            super.onBackPressed();
        } else {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the load request is issued.
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedAdHelper().createRewardListener(this);
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        RewardedAdHelper.loadRewardedAd(this, mRewardedVideoAd);
        final Intent intent = getIntent();
        // Both extras must be present, because calling toString on the null that getStringExtra
        // returns for a missing key throws.
        String catename = intent.getStringExtra("catename").toString();
        String catecode = intent.getStringExtra("catecode").toString();
        setTitle(catename);
        bannerAd = findViewById(R.id.adView);

        templateAd = findViewById(R.id.template_ad);
        AdHelper.loadAds(
                this,
                templateAd,
                bannerAd, this);

        // Creates the process-wide DatabaseAccess instance on first use, and later creations reuse
        // it.
        if (DatabaseAccess.instance == null) {
            DatabaseAccess.instance = new DatabaseAccess(this);
        }
        databaseAccess = DatabaseAccess.instance;

        // Opens the writable database on every creation and stores it in the shared instance's
        // database field, which the query below reads.
        databaseAccess.database = databaseAccess.openHelper.getWritableDatabase();

        recyclerView = findViewById(R.id.items_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        List<Category> categoryItems = new ArrayList<>();
        try {
            // The category code is bound as a query argument instead of being placed in the SQL
            // text. Each matching row becomes one Category built from its three columns.
            Cursor cursor = databaseAccess.database.rawQuery(
                    "SELECT ITEM_CODE,ITEM_DETAILS,ITEM_MEMCODE FROM messages WHERE ITEM_MEMCODE=? ",
                    new String[]{catecode});
            if (cursor != null) {
                // An empty result leaves the list empty, so the screen shows no rows.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        categoryItems.add(new Category(cursor.getString(cursor.getColumnIndex("ITEM_CODE")),
                                cursor.getString(cursor.getColumnIndex("ITEM_DETAILS")),
                                cursor.getString(cursor.getColumnIndex("ITEM_MEMCODE"))));
                    }
                }
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.d("sql_error", e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d("illigal", e.getMessage());
        }
        items = categoryItems;
        // The adapter is given this same list reference, and no copy is made here.
        adapter = new ItemsAdapter(this, items);
        recyclerView.setAdapter(adapter);

    }

    public DatabaseAccess databaseAccess;

    public RecyclerView recyclerView;


    public List<? extends Category> items = new ArrayList<>();

    public ItemsAdapter adapter;

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // A null argument is ignored, so any ad stored earlier stays referenced.
        if (nativeAd!=null)
            this.nativeAd=nativeAd;
    }

    @Override
    public void onDestroy() {
        // Releases the kept native ad before the activity is torn down.
        if (nativeAd!=null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar home button follows the same rule as back: a loaded rewarded ad is shown
            // instead of navigating, and true marks the event as handled.
            if (!mRewardedVideoAd.isLoaded()) {
                return super.onOptionsItemSelected(item);
            } else {
                mRewardedVideoAd.show();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each Category to a row inflated from itemsdetails_recyclerview, and the item count is
     * the size of the list it was given.
     */
    public static final class ItemsAdapter extends RecyclerView.Adapter {

        public Context context;
        public List<? extends Category> items;

        public ItemsAdapter(Context context, List<? extends Category> items_list) {
            this.context = context;
            this.items = items_list;
        }

        public static final class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView text;
            public RelativeLayout root;
            public LinearLayout shareButton;
            public LinearLayout copyButton;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.maintext);
                root = itemView.findViewById(R.id.ItemsRoot);
                shareButton = itemView.findViewById(R.id.sharemessage);
                copyButton = itemView.findViewById(R.id.copyitem);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View myView = LayoutInflater.from(context)
                    .inflate(R.layout.itemsdetails_recyclerview, parent, false);
            return new ItemViewHolder(myView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder myViewHolder = ((ItemViewHolder) holder);
            // The row's category is wrapped in a Ref.ObjectRef, so the share and copy listeners
            // both receive the same holder object.
            final Ref.ObjectRef<Category> current = new Ref.ObjectRef<>();
            current.element = items.get(position);
            // memtitle is parsed as HTML, so its markup shows as formatted text and not as literal
            // tags.
            myViewHolder.text.setText(Html.fromHtml(current.element.memtitle.toString()));
            // The share listener receives this adapter as well as the row's holder.
            myViewHolder.shareButton.setOnClickListener(new ItemShareListener(this, current));
            myViewHolder.copyButton.setOnClickListener(new CopyTextListener(current));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }
}
