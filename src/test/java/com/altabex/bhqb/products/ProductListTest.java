/*
 * Drives the product-list screens under Robolectric against the shared GatewayServer. A test
 * stores a customer's token, builds an activity and waits until the list holds the gateway's three
 * products. It then lays the list out so its row views exist, and inspects or taps rows. A tap is
 * checked on two sides: the gateway must have recorded a click with the right page, product name
 * and position, and the screen must have started WebActivity, whose WebView loads the product's
 * page URL. gateway.state is set before a screen is built and read after an action.
 */
package com.altabex.bhqb.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.AuditResultPageActivity;
import com.altabex.bhqb.android.activity.FilterPageActivity;
import com.altabex.bhqb.android.activity.LoginActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.android.activity.WebActivity;
import com.altabex.bhqb.android.adapter.FilterListAdapter;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.models.FilterListRespItemItem;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The gateway's products: the bottom fragment, FilterPageActivity, the audit result page, WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();

    private void logIn() {
        // Storing customer 13800000002's access token as the land token is what the screens treat
        // as logged in: the audit test clears it and the same tap then opens LoginActivity.
        LastingSharedPref.getInstance().setLandToken(gateway.state.customer("13800000002").accessToken);
    }

    /** The product list of the screen, laid out so that its rows exist; waits for the gateway's rows. */
    private static ListView rows(Activity screen, final int headers) {
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.cp)).getRefreshableView();
        // The adapter count includes header views, so with headers = 2 the wait ends at 3 + 2 = 5
        // entries; if waitFor gives up, the assert fails instead of going on with an empty list.
        assertTrue(TestUtil.waitFor(() -> list.getAdapter().getCount() == headers + 3));
        // Measuring and laying out at a fixed 480x4000 px creates child views for the rows, so
        // getChildAt can reach them; 4000 px leaves room for all five entries.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first product (list position 2, after the list's own header and the page's header). */
    private static void tapFirstProduct(ListView list) {
        // The list is not scrolled, so child index 2 and adapter position 2 are the same row, the
        // first product.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
    }

    private void assertOpensFirstProduct(Activity screen, String page) {
        // The click report reaches the gateway asynchronously, so the test waits for it, then
        // checks only the first recorded click.
        assertTrue(TestUtil.waitFor(() -> !gateway.state.filterClicks.isEmpty()));
        JsonObject click = gateway.state.filterClicks.get(0);
        assertEquals(page, click.get("clickPage").getAsString());
        assertEquals("速贷通", click.get("clickProductName").getAsString());
        // clickPositionId is 1 for the first product, counted from one, while its list position is
        // 2 because of the two headers.
        assertEquals("1", click.get("clickPositionId").getAsString());

        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be read only once.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = gateway.url() + "/files/page/product-1.html";
        assertEquals(url, web.getStringExtra("filter_url"));
        // Building WebActivity from the captured intent checks the receiving side too: its WebView
        // must load the same filter_url.
        WebActivity webPage = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) webPage.findViewById(R.id.qn)).getLastLoadedUrl());
    }

    @Test
    public void bottomFragmentShowsProductCountAndFilterPageOpensAProduct() {
        logIn();
        // cardStatus is changed on the gateway's customer before the main screen is built, so the
        // screen's first request already gets it.
        gateway.state.customers.get("13800000002").cardStatus = "BOTTOM_INDEX";
        final MainActivityNewActivity main = Robolectric.buildActivity(MainActivityNewActivity.class).setup().get();
        // The expected text is string resource bs formatted with "3", the number of gateway
        // products. The wait also checks that view cr exists, because text() would throw on a null
        // view while it is not yet there.
        final String count = main.getString(R.string.bs, "3");
        assertTrue(TestUtil.waitFor(() -> main.findViewById(R.id.cr) != null
                && count.equals(text(main.getWindow().getDecorView(), R.id.cr))));

        main.findViewById(R.id.cq).performClick();
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterPageActivity.class.getName(), filter.getComponent().getClassName());
        // The main screen passes target page "1", which later comes back as clickPage in the click
        // report.
        assertEquals("1", filter.getStringExtra(FilterPageActivity.TARGET_PAGE_KEY));

        FilterPageActivity page = Robolectric.buildActivity(FilterPageActivity.class, filter).setup().get();
        ListView list = rows(page, 2);
        View row = list.getChildAt(2);
        // The row shows the product name with a trailing middle dot, while the click report
        // carries the bare name.
        assertEquals("速贷通·", text(row, R.id.cn));
        assertEquals("最快10分钟/期限：7-30天", text(row, R.id.ck));
        assertEquals("500~5000元", text(row, R.id.cm));
        assertEquals("无需抵押", text(row, R.id.cl));
        tapFirstProduct(list);
        assertOpensFirstProduct(page, "1");
    }

    @Test
    public void auditPageOpensProductWhenLoggedInElseLogin() {
        logIn();
        // Target page "20" is given explicitly here; the last test shows the same page is reported
        // when the extra is absent.
        Intent intent = new Intent().putExtra(AuditResultPageActivity.TARGET_PAGE_KEY, "20");
        AuditResultPageActivity page = Robolectric.buildActivity(AuditResultPageActivity.class, intent).setup().get();
        ListView list = rows(page, 2);
        // Child 3 is the second product row, one past the first product.
        assertEquals("月光宝盒·", text(list.getChildAt(3), R.id.cn));
        tapFirstProduct(list);
        assertOpensFirstProduct(page, "20");

        // clearSavedData drops the land token, so the same row tap must now start LoginActivity
        // instead of WebActivity.
        LastingSharedPref.getInstance().clearSavedData();
        tapFirstProduct(list);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void auditPageTitleButtonLogsOutThenOpensLogin() {
        logIn();
        Intent intent = new Intent().putExtra(AuditResultPageActivity.TARGET_PAGE_KEY, "20");
        AuditResultPageActivity page = Robolectric.buildActivity(AuditResultPageActivity.class, intent).setup().get();
        assertEquals("退出", text(page.getWindow().getDecorView(), R.id.mJ));

        page.findViewById(R.id.mI).performClick();
        // The dialog shown by the mI click is taken as the latest one; clicking its view bq must
        // clear the land token and change the title text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bq).performClick();
        assertNull(LastingSharedPref.getInstance().getLandToken());
        assertEquals("登录", text(page.getWindow().getDecorView(), R.id.mJ));

        page.findViewById(R.id.mI).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // ext_from_parent must be 1 when login is opened from this title button; 0 is the default
        // read when the extra is missing, so a missing extra fails.
        assertEquals(1, login.getIntExtra("ext_from_parent", 0));
    }

    @Test
    public void aReusedRowShowsNothingOfTheLastProductForAnItemWithoutOne() {
        Intent intent = new Intent().putExtra(FilterPageActivity.TARGET_PAGE_KEY, "1");
        FilterPageActivity page = Robolectric.buildActivity(FilterPageActivity.class, intent).setup().get();
        ListView list = rows(page, 2);
        // The list's adapter is a HeaderViewListAdapter wrapping the FilterListAdapter, so it is
        // unwrapped to add data.
        FilterListAdapter adapter = (FilterListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // An empty FilterListRespItemItem, with every field at its default, is appended after the
        // three products 0-2 and becomes the wrapped adapter's position 3.
        adapter.addFilterList(Collections.singletonList(new FilterListRespItemItem()));

        // getView runs on the wrapped adapter, so 3 is its own index, while the recycled view is
        // list child 2, the row already filled with the first product. Every field must be cleared
        // rather than keep that product's text.
        View row = adapter.getView(3, list.getChildAt(2), list);
        assertEquals("", text(row, R.id.cn));
        assertEquals("", text(row, R.id.ck));
        assertEquals("", text(row, R.id.cm));
        // The view cl is hidden rather than given empty text.
        assertEquals(View.GONE, row.findViewById(R.id.cl).getVisibility());
    }

    @Test
    public void auditPageOpenedWithoutATargetPageReportsItsDefaultPage() {
        logIn();
        // No TARGET_PAGE_KEY extra is given, yet the click report must still carry page "20".
        AuditResultPageActivity page = Robolectric.buildActivity(AuditResultPageActivity.class).setup().get();
        tapFirstProduct(rows(page, 2));
        assertOpensFirstProduct(page, "20");
    }
}
