/*
 * Shows a scrolling list of love stories fetched from a server, with rewarded, banner and native
 * ads around it and a menu action that shares the app. onCreate sets up the ads, then posts one
 * Volley request; only a successful response builds a StoryAdapter over the returned JSON array
 * and attaches it to the RecyclerView. The adapter turns each JSON object into a row with an
 * image, date, shortened theme and shortened exposition, plus click and share listeners. The
 * activity also receives the loaded native ad through NativeAdListener and destroys it in
 * onDestroy.
 */
package com.rallato.sweetsms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rallato.sweetsms.api.RewardedAdHelper;
import com.rallato.sweetsms.native_ad_template.TemplateView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rallato.sweetsms.api.AdHelper;
import com.squareup.picasso.Picasso;

import app.network.api.ApiUrls;
import app.share.AppShareListener;
import app.share.StoryClickListener;
import app.share.core.util.NativeAdListener;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoveStoriesActivity extends AppCompatActivity implements NativeAdListener {
    public RecyclerView recyclerView;

    /**
     * Listener is set in onCreate before the first load so that load's callbacks reach the
     * helper's listener.
     */
    public RewardedVideoAd rewardedVideoAd;

    /**
     * Set only through onNativeAdLoaded and released in onDestroy; stays null if no native ad
     * arrived.
     */
    public UnifiedNativeAd nativeAd;

    public AdView bannerAd;

    public TemplateView templateView;

    /**
     * Starts as an empty array and is replaced by the server's "data" array; the adapter reads
     * this same array instance.
     */
    public JSONArray loveInfo;

    public StoryAdapter storyAdapter;

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd ad) {
        // Null ads are ignored, so a previously stored ad is kept rather than cleared.
        if (ad != null) {
            nativeAd = ad;
        }
    }

    /**
     * This class is for  Recycler for the love stories
     */
    public static final class StoryAdapter extends RecyclerView.Adapter {

        /**
         * Used for Picasso loading and for inflating row layouts.
         */
        public Context context;

        public JSONArray stories;

        public StoryAdapter(Context context, JSONArray loveInfo) {
            super();
            this.context = context;
            this.stories = loveInfo;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            try {
                StoryAdapter.StoryViewHolder holder = (StoryAdapter.StoryViewHolder) viewHolder;
                // Reads by the holder's current adapter position rather than the index argument; a
                // missing key in any of the getString calls below throws JSONException, which is
                // rethrown unchecked.
                JSONObject jsonObject = stories.getJSONObject(holder.getAdapterPosition());

                // Each field is wrapped in a Kotlin Ref holder because StoryClickListener and
                // AppShareListener take these holders rather than plain strings.
                final Ref.ObjectRef<String> imageSrc = new Ref.ObjectRef<>();
                imageSrc.element = jsonObject.getString("wblimage");
                final Ref.ObjectRef<String> exposition = new Ref.ObjectRef<>();
                exposition.element = jsonObject.getString("wblexposition");
                final Ref.ObjectRef<String> theme = new Ref.ObjectRef<>();
                theme.element = jsonObject.getString("wbltheme");
                final Ref.ObjectRef<String> date = new Ref.ObjectRef<>();
                date.element = jsonObject.getString("wbldate");
                final Ref.ObjectRef<String> code = new Ref.ObjectRef<>();
                code.element = jsonObject.getString("wblcode");

                ImageView imageView = holder.image;
                Picasso picasso = Picasso.with(context);
                // The stored value is a path appended to ApiUrls.imageBaseUrl.
                picasso.load(ApiUrls.imageBaseUrl + imageSrc.element)
                        .into(imageView, null);
                holder.dateText.setText(date.element);

                // long texts are cut and marked with an ellipsis
                TextView expositionView = holder.expositionText;
                String text = exposition.element;
                // Text over 100 chars keeps its first 100 plus "...", e.g. 130 chars become 103;
                // exactly 100 is left as is. The cut happens before HTML parsing.
                if (text.length() > 100) {
                    String substring = text.substring(0, 100);
                    text = substring + "...";
                }
                expositionView.setText(Html.fromHtml(text));

                TextView themeView = holder.themeText;
                String text1 = theme.element;
                // Same rule with a 45-character limit: a 60-character theme shows 45 chars plus
                // "...".
                if (text1.length() > 45) {
                    String substring = text1.substring(0, 45);
                    text1 = substring + "...";
                }
                themeView.setText(text1);

                holder.rootLayout.setOnClickListener(new StoryClickListener(this, code, theme, date, imageSrc, exposition));
                holder.shareLayout.setOnClickListener(new AppShareListener(this, theme));
            } catch (Throwable t) {
                // Passes the original throwable on unchanged, so a JSONException surfaces as-is
                // without a checked declaration.
                throw rethrow(t);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View myView = LayoutInflater.from(context).inflate(R.layout.lovestories_recyclerview, parent, false);
            return new StoryAdapter.StoryViewHolder(myView);
        }

        /**
         * Get the number of love stores
         *
         * @return number of stories
         */
        @Override
        public int getItemCount() {
            // Tracks the array given to the constructor; a new array needs a new adapter, as
            // onResponse does.
            return stories.length();
        }

        /**
         * Rethrows any throwable, checked ones included, without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so any
            // throwable passes through; the return type lets callers write "throw rethrow(t)" to
            // end the method for the compiler.
            throw (T) thrown;
        }

        public final class StoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView expositionText;
            public TextView dateText;
            public TextView themeText;
            public LinearLayout shareLayout;
            public RelativeLayout rootLayout;

            /**
             * Looks up each child once per inflated row; casts throw ClassCastException if the
             * layout's view types differ from these fields.
             */
            public StoryViewHolder(View itemView) {
                super(itemView);
                View imageView = itemView.findViewById(R.id.wblimage);
                image = (ImageView) imageView;
                View dateView = itemView.findViewById(R.id.txt_wbldate);
                dateText = (TextView) dateView;
                View themeView = itemView.findViewById(R.id.txt_wbltheme);
                themeText = (TextView) themeView;
                View expositionView = itemView.findViewById(R.id.txt_wblexposition);
                expositionText = (TextView) expositionView;
                View rootView = itemView.findViewById(R.id.lovestoriesRoot);
                rootLayout = (RelativeLayout) rootView;
                View shareView = itemView.findViewById(R.id.sharelovenote);
                shareLayout = (LinearLayout) shareView;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_stories);
        // The rewarded instance is stored before the helper loads an ad into it.
        RewardedVideoAd mobileAds = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd = mobileAds;
        RewardedAdHelper rewardedAdHelper = new RewardedAdHelper();
        RewardedVideoAdListener adListener = rewardedAdHelper.createRewardListener(this);
        mobileAds.setRewardedVideoAdListener(adListener);
        RewardedAdHelper.loadRewardedAd(this, rewardedVideoAd);
        View adView = this.findViewById(R.id.adView);
        bannerAd = (AdView) adView;
        View templateAd = this.findViewById(R.id.template_ad);
        this.templateView = (TemplateView) templateAd;
        // Views must be looked up first because loadAds receives them; this is passed as the
        // NativeAdListener that gets onNativeAdLoaded.
        AdHelper.loadAds(this, templateView, bannerAd, this);
        View storiesView = this.findViewById(R.id.lovestories_view);
        recyclerView = (RecyclerView) storiesView;
        // 1 is the VERTICAL orientation constant; false keeps normal, non-reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.hasFixedSize();
        // No adapter is attached until a successful response arrives, so the list is empty
        // meanwhile.
        loveInfo = new JSONArray();
        JSONObject requestBody = new JSONObject();
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //getting the url
        StringBuilder sb = new StringBuilder();
        ApiUrls apiUrls = new ApiUrls();
        sb.append(apiUrls.baseUrl);
        // Selects the server action by query parameter added to the base URL.
        sb.append("&actions=fetchallsc");
        // Method 1 is Volley's POST, sent with an empty JSON object as the body.
        final JsonObjectRequest request = new JsonObjectRequest(1, sb.toString(), requestBody, new Response.Listener() {

            /**
             * Response to a request
             *
             * @param result ; The response to process
             */
            @Override
            public void onResponse(Object result) {
                JSONObject response = (JSONObject) result;
                try {
                    // A false "response" flag leaves the list without an adapter and shows no
                    // message.
                    if (response.getBoolean("response")) {
                        LoveStoriesActivity activity = LoveStoriesActivity.this;
                        JSONArray jsonArray = response.getJSONArray("data");
                        activity.loveInfo = jsonArray;

                        // A fresh adapter is built on each successful response, wrapping the newly
                        // stored array.
                        storyAdapter = new StoryAdapter(LoveStoriesActivity.this, LoveStoriesActivity.this.loveInfo);
                        RecyclerView recyclerView = LoveStoriesActivity.this.recyclerView;
                        StoryAdapter storyAdapter = LoveStoriesActivity.this.storyAdapter;
                        recyclerView.setAdapter(storyAdapter);
                    }
                } catch (JSONException je) {
                    // a malformed response leaves the list empty
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Called on network or HTTP errors; only a toast is shown and no retry is made.
                Toast.makeText(LoveStoriesActivity.this, "something went wrong ", Toast.LENGTH_LONG).show();
            }
        });
        // Adding to the queue starts the request; callbacks run on the main thread.
        requestQueue.add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.shareapp, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the native ad's resources before the activity's own teardown.
        UnifiedNativeAd currentNativeAd = nativeAd;
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnshareapp) {
            try {
                // Builds a plain-text share intent and lets the user pick the target app through a
                // chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Sweet SMS");
                StringBuilder sb = new StringBuilder();
                sb.append("Download Sweet SMS and send SMS to that special person from your comfort zone." +
                        "  The App designs will make you say WOOOOOW. \n");
                sb.append("https://play.google.com/store/apps/details?id=com.example.sweetsms ");
                // trimIndent drops leading and trailing blank lines and any indentation common to
                // all lines.
                String shareText = StringsKt.trimIndent(sb.toString());
                intent.putExtra("android.intent.extra.TEXT", shareText);
                String chooserTitle = "Choose App To Share";
                // Any exception from starting the chooser is swallowed, so a failed share does
                // nothing visible.
                this.startActivity(Intent.createChooser(intent, chooserTitle));
            } catch (Exception ignored) {
            }
        }

        // Runs for every item, the share item included, and returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
