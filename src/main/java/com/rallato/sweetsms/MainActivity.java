/*
 * Runs the home screen: a navigation drawer with a toolbar toggle, a banner and a native ad, and a
 * vertical list of categories read from the local SQLite table categories. onCreate creates the
 * shared PreferenceManager and DatabaseAccess singletons if they are missing, and logs an install
 * event once, guarded by a stored flag. It then fills the list through the nested CategoryAdapter,
 * whose row clicks go to CategoryClickListener. It also sends a GET request for the server's
 * version code and shows a non-cancelable update dialog when that number is higher than the
 * built-in one. The native ad delivered through onNativeAdLoaded is kept so that onDestroy can
 * release it.
 */
package com.rallato.sweetsms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.rallato.sweetsms.native_ad_template.TemplateView;

import app.share.CategoryClickListener;
import app.share.ViewIdConstants;
import app.share.core.db.DatabaseAccess;
import app.share.model.Category;
import app.share.core.util.NativeAdListener;
import app.share.core.util.PreferenceManager;
import app.network.api.ApiUrls;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.appevents.AppEventsLogger;
import com.rallato.sweetsms.api.AdHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NativeAdListener {
    public TemplateView templateAd;
    public AdView banner;
    public UnifiedNativeAd nativeAd;
    /**
     * Back presses counted so far; onBackPressed shows a hint on the first press and exits on the
     * second.
     */
    public int backPressCount;
    /**
     * Kept so that the second back press can cancel the hint toast before exiting.
     */
    public Toast backToast;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public Toolbar toolbar;
    public DatabaseAccess databaseAccess;
    /**
     * The rows read in onCreate; the adapter is given this same list reference, not a copy.
     */
    public List<? extends Category> categories;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;

    public MainActivity() {
        // a list is allocated here but never kept
        new ArrayList<>();
    }

    /**
     * Starts the activity for either of the two known drawer entries and ignores any other id; the
     * drawer is closed in every case, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.nav_notifications:
                intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_hymns:
                intent = new Intent(this, LoveStoriesActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        DrawerLayout drawerLayout = this.drawerLayout;
        // 8388611 is the value of Gravity.START, so this closes the drawer attached at the start
        // edge.
        drawerLayout.closeDrawer(8388611);
        return true;
    }

    @Override
    public void onBackPressed() {
        // First press: count 1 shows the toast. Second press: count 2 cancels it and calls
        // AppExit.exit().
        int count = this.backPressCount + 1;
        this.backPressCount = count;
        if (count == 1) {
            // 0 is Toast.LENGTH_SHORT.
            backToast = Toast.makeText(this, "Press Back Again to Exit", 0);
            backToast.show();
        } else if (count == 2) {
            backToast.cancel();
            AppExit.exit();
        }
    }

    /**
     * The order matters: the views must be found before the ads and drawer use them, and the
     * database must be opened before the category query runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Lazily fills the static singletons; mode 0 opens the sweet_sms_settings file as private
        // to the app.
        if (PreferenceManager.instance == null) {
            PreferenceManager.instance = new PreferenceManager();
        }
        if (PreferenceManager.preferences == null) {
            PreferenceManager.preferences = getSharedPreferences("sweet_sms_settings", 0);
        }
        // The empty default means the flag was never written. After the event is logged, "yes" is
        // stored, so later launches skip this block; apply() writes asynchronously.
        if (PreferenceManager.preferences.getString("install_event_log", "").equals("")) {
            AppEventsLogger.newLogger(this).logEvent("App Install", null);
            SharedPreferences.Editor editor = PreferenceManager.preferences.edit();
            editor.putString("install_event_log", "yes");
            editor.apply();
        }
        View findViewById = findViewById(R.id.toolbar);
        Toolbar toolbar1 = (Toolbar) findViewById;
        this.toolbar = toolbar1;
        // installs the toolbar as the support action bar
        // A window-decor action bar and a toolbar cannot both be installed. The theme must
        // turn the decor bar off, or this throws.
        setSupportActionBar(toolbar1);
        View findViewById2 = findViewById(R.id.drawer_layout);
        this.drawerLayout = (DrawerLayout) findViewById2;
        View findViewById3 = findViewById(R.id.nav_view);
        this.navView = (NavigationView) findViewById3;
        View findViewById4 = findViewById(R.id.adView);
        this.banner = (AdView) findViewById4;
        View findViewById5 = findViewById(R.id.template_ad);
        this.templateAd = (TemplateView) findViewById5;
        TemplateView templateView = this.templateAd;
        AdView adView = this.banner;
        // Passing this as the NativeAdListener routes the loaded native ad to onNativeAdLoaded.
        AdHelper.loadAds(this, templateView, adView, this);
        DrawerLayout drawerLayout1 = this.drawerLayout;
        Toolbar toolbar2 = this.toolbar;
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout1, toolbar2, 0, 0);
        DrawerLayout drawerLayout2 = this.drawerLayout;
        // registers the toggle as a drawer listener
        drawerLayout2.addDrawerListener(actionBarDrawerToggle);
        // syncs the toggle indicator with the current drawer state
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = this.navView;
        // Drawer item taps come back to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        if (DatabaseAccess.instance == null) {
            DatabaseAccess.instance = new DatabaseAccess(this);
        }
        DatabaseAccess databaseAccess1 = DatabaseAccess.instance;
        this.databaseAccess = databaseAccess1;
        // Opens the database on every onCreate and stores it on the shared instance; the rawQuery
        // below reads that field.
        databaseAccess1.database = databaseAccess1.openHelper.getWritableDatabase();
        View findViewById6 = findViewById(R.id.main_categories);
        RecyclerView recyclerView1 = (RecyclerView) findViewById6;
        this.recyclerView = recyclerView1;
        DatabaseAccess databaseAccess2 = this.databaseAccess;
        ArrayList<Category> categoryList = new ArrayList<>();
        // Try-with-resources closes the cursor. A SQLiteException, for example a missing table, is
        // printed and leaves categoryList empty, so the screen shows no rows.
        try (Cursor cursor = databaseAccess2.database.rawQuery("SELECT MEM_CODE,MEM_TITLE,MEM_PICTURE FROM categories", null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column indexes 0, 1 and 2 follow the SELECT order: MEM_CODE, MEM_TITLE,
                    // MEM_PICTURE.
                    String code = cursor.getString(0);
                    String title = cursor.getString(1);
                    String picture = cursor.getString(2);
                    categoryList.add(new Category(code, title, picture));
                    cursor.moveToNext();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        this.categories = categoryList;
        // 1 is vertical orientation; false keeps the items in normal, non-reversed order.
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, 1, false));
        List<? extends Category> categoryList1 = this.categories;
        CategoryAdapter adapter1 = new CategoryAdapter(this, categoryList1);
        this.adapter = adapter1;
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(adapter1);
        // The built-in version compared against the server's version_code.
        final int versionCode = 4;
        JSONObject requestBody = new JSONObject();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Method 0 is GET. The URL appends the fetchsmappversion action to baseUrl, and Volley
        // delivers the response on the main thread, where the dialog can be built.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, new ApiUrls().baseUrl + "&actions=fetchsmappversion", requestBody, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    // Example: response true with version_code 5 gives 4 >= 5, which is false, so
                    // the dialog appears; a version_code of 4 or lower returns early. A false flag
                    // does nothing, and a missing key throws a JSONException that is swallowed.
                    if (response.getBoolean("response")) {
                        int serverVersion = response.getInt("version_code");
                        if (versionCode >= serverVersion) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_app_update, null);
                        builder.setView(view);
                        Dialog dialog = builder.create();
                        dialog.show();
                        // Non-cancelable, so Back and taps outside do not dismiss it; only the two
                        // buttons can act on it.
                        dialog.setCancelable(false);
                        ((Button) view.findViewById(ViewIdConstants.btn_notnow)).setOnClickListener(new UpdatePromptClickListener(0, dialog));
                        ((Button) view.findViewById(ViewIdConstants.btn_update)).setOnClickListener(new UpdatePromptClickListener(1, this));
                    }
                } catch (JSONException unused) {
                }
            }
        }, NoOpErrorListener.INSTANCE);
        // A new request queue is created on each onCreate, and this queues the single version
        // check.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the share menu, which onOptionsItemSelected handles by id.
        menuInflater.inflate(R.menu.shareapp, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the kept native ad, if one arrived, before the activity is torn down.
        UnifiedNativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Builds a plain-text share intent shown through a chooser; any exception, such as no
        // matching app, is swallowed. Every item, shared or not, still goes to super.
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
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd ad) {
        // A null ad is ignored, so an earlier ad stays stored.
        if (ad != null) {
            this.nativeAd = ad;
        }
    }

    /**
     * Binds each Category to a row inflated from categories_recyclerview, and reads the list it
     * was given directly.
     */
    public static final class CategoryAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<? extends Category> categories;

        public CategoryAdapter(Context context, List<? extends Category> catelistInfo) {
            this.context = context;
            this.categories = catelistInfo;
        }

        @Override
        public int getItemCount() {
            // The row count is the list size, so the list must not be null.
            return this.categories.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.categories_recyclerview, parent, false);
            return new CategoryViewHolder(view);
        }


        /**
         * Sets the row title, an image resolved from the picture file name, a fixed detail line
         * and a click listener holding this row's category.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
            CategoryViewHolder holder = (CategoryViewHolder) holder2;
            // The reference box lets CategoryClickListener read this row's category when the row
            // is clicked.
            Ref.ObjectRef<Category> category = new Ref.ObjectRef<>();
            Category current = this.categories.get(position);
            category.element = current;
            current.code.toString();
            holder.titleView.setText(category.element.memtitle.toString());
            try {
                String result = "";
                if (category.element.mempicture != null) {
                    String mempicture = category.element.mempicture;
                    // Example: "rose.png" splits into ["rose", "png"]. The size is 2, which is
                    // greater than 1, so result is "rose". A name with no dot gives one part, so
                    // result stays empty.
                    List listdata = StringsKt.split(mempicture, new String[]{"."}, false, 0);
                    if (listdata.size() > 1) {
                        result = (String) listdata.get(0);
                    }
                }
                // When result is empty, the image is cleared, so a recycled row shows no previous
                // image.
                if (!(result).equals("")) {
                    // getIdentifier looks up a drawable with that name in the app package; a
                    // NotFoundException from the lookup is printed and the row is still bound.
                    holder.imageView.setImageResource(context.getResources().getIdentifier(result, "drawable", context.getPackageName()));
                } else {
                    holder.imageView.setImageDrawable(null);
                }
            } catch (Resources.NotFoundException exe) {
                exe.printStackTrace();
            }
            // Every row gets the same detail text.
            holder.detailsView.setText("Let Love Lead");
            holder.rootView.setOnClickListener(new CategoryClickListener(this, category));
        }

        /**
         * Holds the four child views of a row, found once when the holder is created.
         */
        public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView imageView;
            public TextView detailsView;
            public RelativeLayout rootView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                View findViewById = itemView.findViewById(R.id.txt_cateName);
                this.titleView = (TextView) findViewById;
                View findViewById2 = itemView.findViewById(R.id.cateImage);
                this.imageView = (ImageView) findViewById2;
                View findViewById3 = itemView.findViewById(R.id.txt_cateDetails);
                this.detailsView = (TextView) findViewById3;
                View findViewById4 = itemView.findViewById(R.id.CategoriesRoot);
                this.rootView = (RelativeLayout) findViewById4;
            }
        }
    }
}
