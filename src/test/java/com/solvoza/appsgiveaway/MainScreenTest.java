/*
 * Robolectric tests of the main drawer screen. They check which feed page the WebView loads at
 * start, by launch action, offline and by drawer entry, along with the bars, menu, search,
 * back-press sequence and progress bar. They also check how page links are routed to the store,
 * the claim screen or an error page. Helpers read the WebView's last loaded URL and pop started
 * intents from the application shadow, so each nextStarted assert consumes one intent, in order.
 */
package com.solvoza.appsgiveaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Base feed page. WEEK and MONTH are stream pages under it, and search URLs are appended to
     * it.
     */
    private static final String FEEDS = "https://plus.google.com/communities/103107957127713077393";
    private static final String WEEK = FEEDS + "/stream/6a409c4a-23aa-4ffb-815c-398cd8a53d43";
    private static final String MONTH = FEEDS + "/stream/b8847871-1063-4410-b144-39be6cd1657e";
    /**
     * Web store details prefix; links starting with it are the ones the screen intercepts.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    static MainDrawerActivity start(String action) {
        // null stands for a plain ACTION_MAIN launch; setup runs create, start and resume.
        return Robolectric.buildActivity(MainDrawerActivity.class,
                new Intent(action == null ? Intent.ACTION_MAIN : action)).setup().get();
    }

    static String loaded(MainDrawerActivity screen) {
        // Null when the WebView was never asked to load anything.
        return shadowOf((WebView) screen.findViewById(R.id.mainWebView)).getLastLoadedUrl();
    }

    static Intent nextStarted() {
        // Removes and returns the oldest recorded started intent, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utilities.isNetworkAvailable report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static void pick(MainDrawerActivity screen, int entry) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        // Picking an entry starts the drawer's closing slide, so the helper settles it before
        // returning.
        settle(screen.findViewById(R.id.drawer_layout));
    }

    /** Runs the drawer's slide to its end, as drawing frames would. */
    private static void settle(DrawerLayout drawer) {
        // Advances the clock so the slide's animation time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No frames are drawn under Robolectric, so computeScroll is called by hand to move the
        // drawer to its end position.
        drawer.computeScroll();
        // Runs callbacks posted when the slide ends, such as drawer state updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebViewClient client(MainDrawerActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.mainWebView)).getWebViewClient();
    }

    @Test
    public void startLoadsTheDefaultPageAndShowsHelpOnce() {
        MainDrawerActivity screen = start(null);
        // Starting the screen leaves MyApplication with a marketing helper and this screen as
        // mActivity.
        assertNotNull(MyApplication.marketingHelper);
        assertTrue(MyApplication.mActivity == screen);
        assertEquals(FEEDS, loaded(screen));
        // The help dialog appears on the first start.
        assertEquals("Help", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Clears the recorded dialog, so the null check below sees only dialogs from the next
        // start.
        ShadowDialog.reset();
        // Default page 3 selects the week feed.
        MyApplication.mysettings.edit().putInt(SettingActivity.KEY_DEFAULT_PAGE, 3).commit();
        assertEquals(WEEK, loaded(start(null)));
        // Help is not shown again on a later start.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownDefaultPageLoadsNothing() {
        // 7 matches no page, so nothing is loaded at all.
        MyApplication.mysettings.edit().putInt(SettingActivity.KEY_DEFAULT_PAGE, 7).commit();
        assertNull(loaded(start(null)));
    }

    @Test
    public void launchActionsOpenTheirFeeds() {
        assertEquals(WEEK, loaded(start("appoftheweek")));
        // Action names are matched regardless of case.
        assertEquals(MONTH, loaded(start("APPOFTHEMONTH")));
    }

    @Test
    public void offlineShowsTheLocalMessageForFeedsOnly() {
        goOffline();
        MainDrawerActivity screen = start("appofthemonth");
        // Offline, the feed is replaced by a bundled message page.
        assertEquals("file:///android_asset/message.html", loaded(screen));
        ((WebView) screen.findViewById(R.id.mainWebView)).loadUrl("about:blank");
        // about:blank was loaded just before, so seeing the message URL again proves this entry
        // reloaded it.
        pick(screen, R.id.nav_promocodes);
        assertEquals("file:///android_asset/message.html", loaded(screen));
        pick(screen, R.id.nav_setting);
        // Screens that need no network still open offline.
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesOpenFeedsAndScreens() {
        MainDrawerActivity screen = start(null);
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        ArrayList<View> toggle = new ArrayList<>();
        screen.findViewById(R.id.toolbar).findViewsWithText(toggle, "Open navigation drawer",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The toolbar's drawer toggle is found by its content description and clicked.
        toggle.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        pick(screen, R.id.nav_appoftheweek);
        assertEquals(WEEK, loaded(screen));
        // Choosing a feed also closes the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        pick(screen, R.id.nav_all);
        assertEquals(FEEDS, loaded(screen));
        pick(screen, R.id.nav_about);
        assertEquals(aboutAppActivity.class.getName(), nextStarted().getComponent().getClassName());
        pick(screen, R.id.nav_fordev);
        assertEquals(ForDeveloperActivity.class.getName(), nextStarted().getComponent().getClassName());
        pick(screen, R.id.nav_contactus);
        // Contact opens a mailto intent addressed to the app's contact mailbox.
        assertEquals("mailto:contact@mail.example", nextStarted().getDataString());
    }

    @Test
    public void barsMenuAndSearch() {
        MainDrawerActivity screen = start(null);
        screen.findViewById(R.id.viewBottomLayout).performClick();
        // The bottom bar opens this app's own store page, the rating target.
        assertEquals("market://details?id=com.solvoza.appsgiveaway", nextStarted().getDataString());
        screen.findViewById(R.id.fab).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text is the web store link for this package.
        assertEquals(STORE_LINK + "com.solvoza.appsgiveaway",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(R.id.nav_rateus);
        assertEquals("market://details?id=com.solvoza.appsgiveaway", nextStarted().getDataString());
        shadowOf(screen).clickMenuItem(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        shadowOf(screen).clickMenuItem(R.id.nav_moreapps);
        assertEquals("market://developer?id=Solvoza", nextStarted().getDataString());

        // Drains posted work so the toolbar menu exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setQuery("free games", true);
        // The submitted query is appended under /s/, with the space encoded as %20.
        assertEquals(FEEDS + "/s/free%20games", loaded(screen));
    }

    @Test
    public void backClosesTheDrawerThenAsksThenLeaves() {
        MainDrawerActivity screen = start(null);
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only closes it, with no toast and no finish.
        screen.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        // The first back with the drawer closed only shows a warning.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        // A second back right after the warning finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void progressBarShowsWhileAPageLoads() {
        MainDrawerActivity screen = start(null);
        WebView web = screen.findViewById(R.id.mainWebView);
        View bar = screen.findViewById(R.id.progressbarHeader);
        // Calls the client callbacks directly, as the WebView would during a page load.
        client(screen).onPageStarted(web, FEEDS, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        client(screen).onPageFinished(web, FEEDS);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void linksRouteToTheStoreTheClaimAndTheErrorPage() {
        MainDrawerActivity screen = start(null);
        WebView web = screen.findViewById(R.id.mainWebView);
        WebViewClient client = client(screen);

        assertTrue(client.shouldOverrideUrlLoading(web, STORE_LINK + "com.example.game"));
        assertEquals("market://details?id=com.example.game", nextStarted().getDataString());
        // Everything from the first & on is dropped from the market link.
        assertTrue(client.shouldOverrideUrlLoading(web, STORE_LINK + "com.example.game&hl=en"));
        assertEquals("market://details?id=com.example.game", nextStarted().getDataString());

        // A store link for this app followed by &domain opens the claim screen for that domain
        // instead of the store.
        assertTrue(client.shouldOverrideUrlLoading(web, STORE_LINK + "com.solvoza.appsgiveaway&com.example.game"));
        Intent claim = nextStarted();
        assertEquals(ClaimPromoCodeActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("com.example.game", claim.getStringExtra(ClaimPromoCodeActivity.KEY_APP_DOMAIN));

        ShadowDialog.reset();
        // A trailing &claimed shows a dialog instead of opening the claim screen.
        assertTrue(client.shouldOverrideUrlLoading(web, STORE_LINK + "com.solvoza.appsgiveaway&com.example.game&claimed"));
        assertEquals("All promocodes are claimed !!", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        // Other links are not intercepted, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/page"));

        // Every boolean query on this request answers false, so it is not the main frame.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(web, image, null);
        // An error on a sub-resource leaves the loaded page unchanged.
        assertEquals(FEEDS, loaded(screen));
        // This request answers true to every boolean query, marking it as the main frame, and
        // reports the feed as its URL.
        WebResourceRequest page = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(FEEDS) : true);
        client.onReceivedError(web, page, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host not found"; }
        });
        // A host lookup failure on the main page loads the bundled error page.
        assertEquals("file:///android_asset/errormessage.html", loaded(screen));
    }
}
