/*
 * Hosts the main screen: a navigation drawer, toolbar search and a WebView that shows one of five
 * fixed community feed pages, a local offline message or a local error page. onCreate chooses the
 * first page from saved state, network status, the launch intent action and the stored default
 * page index, then sets up scheduled notifications and first-run help. Drawer items, search
 * submits and in-page links all load into the same WebView. MyWebViewClient toggles the header
 * progress bar and sends store links to the market, a promo-code claim screen or a dialog. The
 * WebView history is saved in onSaveInstanceState and restored on recreation.
 */
package com.solvoza.appsgiveaway;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

public class MainDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Fallback for isFullScreen when no preference has been stored yet; the static block sets it
     * to true.
     */
    private static boolean DEF_FULLSCREEN;
    private static final String IS_FULLSCREEN_PREF = "is_fullscreen_pref";
    /**
     * Two back presses within 3.5 s leave the activity.
     */
    private static final long mBackPressThreshold = 3500L;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast instead of leaving.
     */
    private long mLastBackPress;
    private WebView mWebView;
    private Toast pressBackToast;
    private ProgressBar progressbarHeader;
    private SearchView searchView;
    private LinearLayout viewBottomLayout;

    /**
     * The five feed pages; setDefaultHome maps the stored index 0 to 4 onto them in this order,
     * and the drawer and launch actions load them directly.
     */
    private final String KEY_URL_ALL = "https://plus.google.com/communities/103107957127713077393";
    private final String KEY_URL_PROMO = "https://plus.google.com/communities/103107957127713077393/stream/873f7385-032d-4b2e-a048-2bbc7bd063f0";
    private final String KEY_URL_SALES = "https://plus.google.com/communities/103107957127713077393/stream/97388de1-7462-479f-afab-ffa580e8ade7";
    private final String KEY_URL_APP_OF_THE_WEEK = "https://plus.google.com/communities/103107957127713077393/stream/6a409c4a-23aa-4ffb-815c-398cd8a53d43";
    private final String KEY_URL_APP_OF_THE_MONTH = "https://plus.google.com/communities/103107957127713077393/stream/b8847871-1063-4410-b144-39be6cd1657e";

    static {
        DEF_FULLSCREEN = true;
    }

    private void applyFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    private void forward() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    private boolean isFullScreen() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_fullscreen_pref", DEF_FULLSCREEN);
    }

    private void saveFullScreen(boolean isFullScreen) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("is_fullscreen_pref", isFullScreen);
        editor.commit();
    }

    private void setDefaultHome(){
        // The "defaultPage" index defaults to 0, the full feed. The switch has no default branch,
        // so any value outside 0 to 4 loads nothing.
        int page=MyApplication.mysettings.getInt("defaultPage", 0);
        switch (page){
            case 0:
                mWebView.loadUrl(KEY_URL_ALL);
                break;
            case 1:
                mWebView.loadUrl(KEY_URL_PROMO);
                break;
            case 2:
                mWebView.loadUrl(KEY_URL_SALES);
                break;
            case 3:
                mWebView.loadUrl(KEY_URL_APP_OF_THE_WEEK);
                break;
            case 4:
                mWebView.loadUrl(KEY_URL_APP_OF_THE_MONTH);
                break;
        }
    }

    private void setMessageHtml(){
        // Bundled asset page, loaded in place of any feed when no network is available.
        mWebView.loadUrl("file:///android_asset/message.html");
    }

    /**
     * An open drawer takes the back press first. Only then does the two-press exit rule apply.
     */
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
    long now = System.currentTimeMillis();
        // Example: the last toast was at 10000 ms and now is 12000 ms. The gap is 2000, within
        // 3500, so the toast is cancelled and the activity leaves. At 14000 ms the gap would be
        // 4000, so the toast shows again and the time is recorded.
        if (Math.abs(now - this.mLastBackPress) > mBackPressThreshold) {
            this.pressBackToast.show();
            this.mLastBackPress = now;
            return;
        }
        this.pressBackToast.cancel();
        super.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status and navigation bars take the dark primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main_drawer);
        // Publishes this activity through a static field of MyApplication for other code to reach.
        MyApplication.mActivity = this;


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewBottomLayout=findViewById(R.id.viewBottomLayout);
        viewBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.launchMarket(MainDrawerActivity.this);
            }
        });

        progressbarHeader = findViewById(R.id.progressbarHeader);
        // Indeterminate animation for the header bar; MyWebViewClient shows the bar when a page
        // starts and hides it when the page finishes or fails.
        Drawable indeterminateDrawable = new SmoothProgressDrawable.Builder(this)
                .interpolator(new AccelerateInterpolator())
                .color(getResources().getColor(R.color.gplus_color_2))
                .build();
        progressbarHeader.setIndeterminateDrawable(indeterminateDrawable);

        mWebView = findViewById(R.id.mainWebView);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Puts the WebView database under the app's data directory, as "<data dir>/databases".
        mWebSettings.setDatabasePath(getFilesDir().getParentFile().getPath() + "/databases");
        // Without a custom client, link handling and the progress bar callbacks below would not
        // run.
        mWebView.setWebViewClient(new MyWebViewClient());

        // A recreated screen gets back its saved page and history. Else, offline, the local message
        // is shown. Online, an "appofthemonth" or "appoftheweek" action (any case) opens that
        // feed. A null intent, a missing action or any other action falls back to the saved
        // default page.
        if (savedInstanceState != null && mWebView.restoreState(savedInstanceState) != null) {
            // Nothing is reloaded.
        } else if(!Utilities.isNetworkAvailable(this)) {
            setMessageHtml();
        }else{
            if(getIntent()==null||getIntent().getAction()==null) {
                setDefaultHome();
            }else{
                if (getIntent().getAction().equalsIgnoreCase("appofthemonth")) {
                    mWebView.loadUrl(KEY_URL_APP_OF_THE_MONTH);
                } else if (getIntent().getAction().equalsIgnoreCase("appoftheweek")) {
                    mWebView.loadUrl(KEY_URL_APP_OF_THE_WEEK);
                }else{
                    setDefaultHome();
                }
            }
        }
        // Built here so onBackPressed can show or cancel one shared toast.
        pressBackToast = Toast.makeText(getApplicationContext(), R.string.press_back_again_to_exit, Toast.LENGTH_SHORT);


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.shareApp(MainDrawerActivity.this);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The default notification is scheduled on every start. The user's own times are scheduled
        // or cancelled according to "isScheduleNotification", which defaults to false.
        SettingActivity.scheduleDefaultNotification(getApplicationContext());
        if(MyApplication.mysettings.getBoolean("isScheduleNotification",false)) {
            SettingActivity.scheduleAllNotification(getApplicationContext());
        }else{
            SettingActivity.cancelAllScheduleNotification(getApplicationContext());
        }

        Utilities.ProcessForRating(MainDrawerActivity.this);
        Utilities.ProcessForSharing(MainDrawerActivity.this);

        // The flag is written before help opens, so help appears only on the first launch.
        if(MyApplication.mysettings.getBoolean("isFirstTime", true)) {
            MyApplication.mysettings.edit().putBoolean("isFirstTime", false).commit();
            Utilities.showHelp(this);
        }
    }

    /**
     * Wires the toolbar search field so a submitted query loads the community search results in
     * the WebView.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_drawer, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is encoded and appended to the community search path.
                mWebView.loadUrl("https://plus.google.com/communities/103107957127713077393/s/"+Uri.encode(query));
                // The field is iconified and the item collapsed so the toolbar returns to normal
                // after a search.
                if( ! searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return true;
    }

    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the five feed entries need the network. Offline they show the local message, while
        // settings, help, about, developer and contact still work.
        if(!Utilities.isNetworkAvailable(this) && (id == R.id.nav_promocodes || id == R.id.nav_salefree||
                id == R.id.nav_appofthemonth||id == R.id.nav_appoftheweek||id == R.id.nav_all)){
            setMessageHtml();
        }else {
            Intent intent;
            if (id == R.id.nav_promocodes) {
                mWebView.loadUrl(KEY_URL_PROMO);
            } else if (id == R.id.nav_salefree) {
                mWebView.loadUrl(KEY_URL_SALES);
            } else if (id == R.id.nav_appoftheweek) {
                mWebView.loadUrl(KEY_URL_APP_OF_THE_WEEK);
            } else if (id == R.id.nav_appofthemonth) {
                mWebView.loadUrl(KEY_URL_APP_OF_THE_MONTH);
            } else if (id == R.id.nav_all) {
                mWebView.loadUrl(KEY_URL_ALL);
            } else if (id == R.id.nav_setting) {
                intent = new Intent(this, SettingActivity.class);
                // Only the settings screen is started with NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (id == R.id.nav_help) {
                Utilities.showHelp(this);
            } else if (id == R.id.nav_about) {
                intent = new Intent(this, aboutAppActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_fordev) {
                intent = new Intent(this, ForDeveloperActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_contactus) {
                Utilities.sendSuggestion(this);
            }
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // True marks the item as handled and selected.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_rateus) {
            Utilities.launchMarket(this);
        } else if (id == R.id.nav_share) {
            Utilities.shareApp(this);
        }else if (id == R.id.nav_moreapps) {
            Utilities.launchMarketForMoreApps(this);
        }

        // Handled ids are still passed to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Stores the WebView page and history in the same bundle that onCreate passes to
        // restoreState.
        this.mWebView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    private class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        public void onPageFinished(WebView view, String url) {
            progressbarHeader.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressbarHeader.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * On any reported error the bar is hidden; when the page itself failed, the local error
         * page replaces the current content.
         */
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is called by the platform only on API 23 and later.
            progressbarHeader.setVisibility(View.GONE);
            super.onReceivedError(view, request, error);

            if (request.isForMainFrame())
                mWebView.loadUrl("file:///android_asset/errormessage.html");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // A store link for another app opens in the market. The text after the first '=', up to
            // any '&', is taken as the package, e.g. "details?id=com.example.app&hl=en" gives
            // "com.example.app".
            if(url.contains("play.google.com/store/apps/details?id=") && !url.contains("com.solvoza.appsgiveaway&")) {
                // An id that is a bare package name with no further parameters still lands here.
                // Example: "...details?id=com.example.app" gives "com.example.app".
                String lppackage = url.split("=")[1].split("&")[0];
                Utilities.launchMarketForAD(lppackage, MainDrawerActivity.this);
                return true;
            }else if(url.contains("play.google.com/store/apps/details?id=com.solvoza.appsgiveaway&")) {
                String[] parts=url.split("&");
                // Two pieces, as in "...id=com.solvoza.appsgiveaway&abc", send "abc" as the
                // "appdomain" extra to ClaimPromoCodeActivity.
                if(parts.length==2) {
                    Intent intent = new Intent(MainDrawerActivity.this, ClaimPromoCodeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("appdomain", parts[1]);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }else if(parts.length==3 && url.split("&")[2].equalsIgnoreCase("claimed")){

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainDrawerActivity.this);
                    builder.setTitle("All promocodes are claimed !!");
                    builder.setMessage("Sorry all promocodes are claimed, Dont worry, There will be more deals in future.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                    return true;
                }
            }else if(url.contains("hangouts.google.com/group/jEICcbD54VjUdr333")) {
                // left to the WebView
            }else if(url.contains("emailto:contact@mail.example")) {
                // left to the WebView
            }
            // False lets the WebView load the URL itself.
            return false;
        }

    }
}
