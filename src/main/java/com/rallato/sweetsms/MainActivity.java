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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.k.i;
import c.b.k.j;
import c.b.k.t;
import c.b.k.w;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.rallato.sweetsms.native_ad_template.TemplateView;

import app.share.CategoryClickListener;
import app.share.ViewIdConstants;
import app.share.core.db.DatabaseAccess;
import app.share.core.model.Category;
import app.share.core.util.NativeAdListener;
import app.share.core.util.PreferenceManager;
import app.share.net.config.ApiConfig;

import d.a.c.p;
import d.a.c.q;
import d.a.c.w.g;
import d.b.g0.m;
import d.c.b.c.f0.h;

import f.d.b.e_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RatePromptClickListener;

/**
 * Home screen: lists categories read from the local database, hosts the navigation drawer and ads,
 * and checks the server for a newer version code. It is set as the drawer's item listener in
 * onCreate and is passed as the NativeAdListener.
 */
public final class MainActivity extends j implements NavigationView.a, NativeAdListener {
    public TemplateView templateAd;
    public AdView banner;
    public d.c.b.b.a.v.j nativeAd;
    /**
     * Incremented on every back press. The value 1 shows the hint and the value 2 exits; nothing
     * in this class resets it.
     */
    public int backPressCount;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public Toolbar toolbar;
    public DatabaseAccess databaseAccess;
    /**
     * The adapter keeps the same list instance, so assigning a new list to this field does not
     * change what is on screen.
     */
    public List<? extends Category> hymns;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;

    public MainActivity() {
        // a list is allocated here but never kept
        new ArrayList<>();
    }

    /**
     * Handler for drawer items. Unknown ids start nothing, but the drawer call below still runs
     * and true is returned, so every item counts as handled.
     */
    @Override
    public boolean d(MenuItem item) {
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
        // 8388611 is Gravity.START, the start-side drawer.
        drawerLayout.b(8388611);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Presses after the second only raise the count and do nothing else.
        int i2 = this.backPressCount + 1;
        this.backPressCount = i2;
        if (i2 == 1) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "Press Back Again to Exit", 0).show();
        } else if (i2 == 2) {
            Toast.makeText(this, "Press Back Again to Exit", 0).cancel();
            AppExit.exit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each static is created only while it is still null, so a later onCreate reuses what
        // already exists. Mode 0 is MODE_PRIVATE.
        if (PreferenceManager.instance == null) {
            PreferenceManager.instance = new PreferenceManager();
        }
        if (PreferenceManager.preferences == null) {
            PreferenceManager.preferences = getSharedPreferences("sweet_sms_settings", 0);
        }
        // A missing key reads as "", so the install event is logged once per app data. Storing the
        // "yes" marker right after stops any repeat.
        if (PreferenceManager.preferences.getString("install_event_log", "").equals("")) {
            m.g(this).a_4.f("App Install", null);
            SharedPreferences.Editor editor = PreferenceManager.preferences.edit();
            editor.putString("install_event_log", "yes");
            editor.apply();
        }
        View findViewById = findViewById(R.id.toolbar);
        Toolbar toolbar1 = (Toolbar) findViewById;
        this.toolbar = toolbar1;
        // installs the toolbar as the support action bar
        c.b.k.m delegate = (c.b.k.m) t();
        // When this check fails, nothing is installed and the toolbar is only kept in the field.
        if (delegate.d_4 instanceof Activity) {
            delegate.F();
            c.b.k.a oldActionBar = delegate.i_2;
            // A window-decor action bar and a toolbar cannot both be installed. The theme must
            // turn the decor bar off, or this throws.
            if (oldActionBar instanceof w) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.j_2 = null;
            if (oldActionBar != null) {
                oldActionBar.h();
            }
            Object host = delegate.d_4;
            CharSequence title = host instanceof Activity ? ((Activity) host).getTitle() : delegate.k;
            c.b.k.m.f_2 windowCallback = delegate.g_3;
            t toolbarActionBar = new t(toolbar1, title, windowCallback);
            delegate.i_2 = toolbarActionBar;
            delegate.f.setCallback(toolbarActionBar.c_4);
            delegate.g();
        }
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
        // The activity is passed as the NativeAdListener. A native ad that reaches
        // onNativeAdLoaded is released in onDestroy.
        h.H(this, templateView, adView, this);
        DrawerLayout drawerLayout1 = this.drawerLayout;
        Toolbar toolbar2 = this.toolbar;
        c.b.k.c_2 actionBarDrawerToggle = new c.b.k.c_2(this, drawerLayout1, toolbar2, 0, 0);
        DrawerLayout drawerLayout2 = this.drawerLayout;
        // registers the toggle as a drawer listener
        if (drawerLayout2.u == null) {
            drawerLayout2.u = new ArrayList<>();
        }
        drawerLayout2.u.add(actionBarDrawerToggle);
        // syncs the toggle indicator with the current drawer state
        DrawerLayout toggleDrawer = actionBarDrawerToggle.b;
        View startDrawer = toggleDrawer.e(8388611);
        // The offset is 1.0 when the start drawer is open and 0.0 when it is closed or absent, so
        // the indicator starts in the matching state.
        actionBarDrawerToggle.e((startDrawer != null ? toggleDrawer.n(startDrawer) : false) ? 1.0F : 0.0F);
        if (actionBarDrawerToggle.e) {
            c.b.m.a.d_2 arrowDrawable = actionBarDrawerToggle.c;
            DrawerLayout toggleDrawer2 = actionBarDrawerToggle.b;
            View startDrawer2 = toggleDrawer2.e(8388611);
            int contentDescription = (startDrawer2 != null ? toggleDrawer2.n(startDrawer2) : false) ? actionBarDrawerToggle.g : actionBarDrawerToggle.f;
            // The flag set below stops this warning from being logged more than once per toggle.
            if (!actionBarDrawerToggle.i && !actionBarDrawerToggle.a.b()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                actionBarDrawerToggle.i = true;
            }
            actionBarDrawerToggle.a.a(arrowDrawable, contentDescription);
        }
        NavigationView navigationView = this.navView;
        navigationView.setNavigationItemSelectedListener(this);
        // One DatabaseAccess instance is shared. The database is opened for writing on every
        // onCreate, and the query below runs on the main thread.
        if (DatabaseAccess.instance == null) {
            DatabaseAccess.instance = new DatabaseAccess(this);
        }
        DatabaseAccess databaseAccess1 = DatabaseAccess.instance;
        this.databaseAccess = databaseAccess1;
        databaseAccess1.database = databaseAccess1.openHelper.getWritableDatabase();
        View findViewById6 = findViewById(R.id.main_categories);
        RecyclerView recyclerView1 = (RecyclerView) findViewById6;
        this.recyclerView = recyclerView1;
        DatabaseAccess databaseAccess2 = this.databaseAccess;
        ArrayList<Category> categoryList = new ArrayList<>();
        // try-with-resources closes the cursor even when an error occurs. An SQLiteException is
        // only printed, so the screen shows an empty or partial list instead of failing.
        try (Cursor cursor = databaseAccess2.database.rawQuery("SELECT MEM_CODE,MEM_TITLE,MEM_PICTURE FROM categories", null)) {
            // An empty table skips the loop, and moveToFirst is only called when at least one row
            // exists.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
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
        this.hymns = categoryList;
        // Orientation 1 is vertical, not reversed.
        recyclerView1.setLayoutManager(new LinearLayoutManager(1, false));
        List<? extends Category> categoryList1 = this.hymns;
        CategoryAdapter adapter1 = new CategoryAdapter(this, categoryList1);
        this.adapter = adapter1;
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(adapter1);
        // The version of this build. With 4 here, a server version_code of 5 opens the update
        // prompt, and 4 or lower does nothing.
        final int versionCode = 4;
        JSONObject requestBody = new JSONObject();
        p requestQueue = ((b.a.b.b.a) null).M0(this);
        // Errors go to NoOpErrorListener, so a failed check shows nothing and is not retried.
        g jsonObjectRequest = new g(0, new ApiConfig().baseUrl + "&actions=fetchsmappversion", requestBody, new q.b_2<JSONObject>() {
            public void a(JSONObject response) {
                try {
                    // The prompt opens only when "response" is true and "version_code" is higher.
                    // A missing key throws JSONException, which is swallowed.
                    if (response.getBoolean("response")) {
                        int serverVersion = response.getInt("version_code");
                        if (versionCode >= serverVersion) {
                            return;
                        }
                        i.a builder = new i.a(MainActivity.this);
                        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_app_update, null);
                        AlertController.b_2 controllerParams = builder.a;
                        controllerParams.o = view;
                        controllerParams.n = 0;
                        controllerParams.p = false;
                        Dialog dialog = builder.a();
                        dialog.show();
                        // Not cancelable, so back presses and taps outside leave the dialog open.
                        dialog.setCancelable(false);
                        ((Button) view.findViewById(ViewIdConstants.btn_notnow)).setOnClickListener(new RatePromptClickListener(0, dialog));
                        ((Button) view.findViewById(ViewIdConstants.btn_update)).setOnClickListener(new RatePromptClickListener(1, this));
                    }
                } catch (JSONException unused) {
                }
            }
        }, NoOpErrorListener.INSTANCE);
        requestQueue.a(jsonObjectRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.shareapp, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        d.c.b.b.a.v.j ad = this.nativeAd;
        if (ad != null) {
            ad.a();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A failure to start the share chooser is swallowed. The item still falls through to
        // super.
        if (item.getItemId() == R.id.btnshareapp) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Sweet SMS");
                StringBuilder sb = new StringBuilder();
                sb.append("Download Sweet SMS and send SMS to that special person from your comfort zone.  The App designs will make you say WOOOOOW. \n");
                sb.append("https://play.google.com/store/apps/details?id=com.example.sweetsms ");
                intent.putExtra("android.intent.extra.TEXT", f.g.c_2.j(sb.toString()));
                startActivity(Intent.createChooser(intent, "Choose App To Share"));
            } catch (Exception unused) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNativeAdLoaded(d.c.b.b.a.v.j ad) {
        // A null ad keeps the previously stored one.
        if (ad != null) {
            this.nativeAd = ad;
        }
    }

    /**
     * Adapter over the category list. Each row gets a title, an image looked up by name among the
     * drawables, a fixed subtitle and a click listener.
     */
    public static final class CategoryAdapter extends RecyclerView.g {
        public Context context;
        public List<? extends Category> categories;

        public CategoryAdapter(Context context, List<? extends Category> catelistInfo) {
            this.context = context;
            this.categories = catelistInfo;
        }

        @Override
        public int a() {
            return this.categories.size();
        }

        @Override
        public RecyclerView.d0 e(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.categories_recyclerview, parent, false);
            return new CategoryViewHolder(view);
        }


        @Override
        public void d(RecyclerView.d0 holder2, int position) {
            CategoryViewHolder holder = (CategoryViewHolder) holder2;
            e_2 category = new e_2<>();
            Category current = this.categories.get(position);
            category.b = current;
            // The result is unused, but a null code throws NullPointerException here, and a null
            // title does the same on the next line.
            current.code.toString();
            holder.titleView.setText(((Category) category.b).title.toString());
            try {
                String result = "";
                if (((Category) category.b).mempicture != null) {
                    String mempicture = ((Category) category.b).mempicture;
                    // A picture such as "rose.png" is split at the dots, and "rose" becomes the
                    // drawable name. A name without a dot gives one part, so result stays empty.
                    List listdata = f.g.c_2.h(mempicture, new String[]{"."}, false, 0, 6);
                    if (listdata.size() > 1) {
                        result = (String) listdata.get(0);
                    }
                }
                // When result is empty, no image is set, and a recycled row keeps its previous
                // image.
                if (!(result).equals("")) {
                    holder.imageView.setImageResource(context.getResources().getIdentifier(result, "drawable", context.getPackageName()));
                }
            } catch (Resources.NotFoundException exe) {
                exe.printStackTrace();
            }
            // Every row gets the same subtitle.
            holder.detailsView.setText("Let Love Lead");
            holder.rootView.setOnClickListener(new CategoryClickListener(this, category));
        }

        public static final class CategoryViewHolder extends RecyclerView.d0 {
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
