/*
 * Checks CommonH5Activity, which shows a web page chosen by the integer extra KEY_FROM, and
 * GuideActivity. Each from value takes its URL from a different place: a constant, a named extra,
 * or the static operatorTermsUrl. The tests read back the URL the shadow WebView last loaded. The
 * back test walks the WebView's history with the back key, then checks where leaving a from-5 page
 * leads, which depends on the dynamic flag in LastingSharedPref. The guide test shows that the
 * guide's last page clears that flag.
 */
package com.altabex.bhqb.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.android.activity.GuideActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The in-app web page (CommonH5Activity) for each "from", its exit from the ad, and the guide. */
@RunWith(RobolectricTestRunner.class)
public class AdPageAndGuideTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();

    private static CommonH5Activity open(Intent intent) {
        return Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
    }

    /**
     * Holds only KEY_FROM; callers add whatever URL extra that from value reads.
     */
    private static Intent from(int from) {
        return new Intent().putExtra(CommonH5Activity.KEY_FROM, from);
    }

    private static WebView web(CommonH5Activity page) {
        return (WebView) page.findViewById(R.id.aR);
    }

    private static void back(CommonH5Activity page) {
        // Only ACTION_DOWN is dispatched, so the page must act on the key-down alone, without a
        // matching ACTION_UP.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachFromOpensItsPage() {
        String[] fixed = {CommonH5Activity.FAQ_URL, CommonH5Activity.ABOUT_URL, CommonH5Activity.AGREEMENT_URL,
                CommonH5Activity.REPAYMENT_URL};
        // From values 0 to 3 map in order to the FAQ, about, agreement and repayment constants, so
        // the order of the array is part of the check.
        for (int i = 0; i < fixed.length; i++) {
            assertEquals(fixed[i], shadowOf(web(open(from(i)))).getLastLoadedUrl());
        }
        assertEquals(CommonH5Activity.SERVICE_SWINDLE_URL,
                shadowOf(web(open(from(CommonH5Activity.PAGE_SERVICE_SWINDLE)))).getLastLoadedUrl());
        String page = gateway.url() + "/files/page/p.html";
        // From 5 reads its page from the ad_url extra.
        assertEquals(page, shadowOf(web(open(from(5).putExtra("ad_url", page)))).getLastLoadedUrl());
        // From values 6, 7 and 10 all read KEY_LOAN_URL.
        for (int linked : new int[] {6, 7, 10}) {
            assertEquals(page, shadowOf(web(open(from(linked).putExtra(CommonH5Activity.KEY_LOAN_URL, page))))
                    .getLastLoadedUrl());
        }
        // From 9 reads the same filter_url extra that the product list passes to WebActivity.
        assertEquals(page, shadowOf(web(open(from(9).putExtra("filter_url", page)))).getLastLoadedUrl());
        // From 11 takes its URL from the static operatorTermsUrl rather than the intent, so the
        // field is set before the page is built.
        CommonH5Activity.operatorTermsUrl = page;
        assertEquals(page, shadowOf(web(open(from(11)))).getLastLoadedUrl());

        String token = gateway.state.customer("13800000003").accessToken;
        LastingSharedPref.getInstance().setLandToken(token);
        // From 4 is the only case checked with a token. The loan-id extra is given a full URL
        // here, and the page must load it with an authorization header of "Bearer " plus the
        // stored land token, and set title mK to string bz.
        CommonH5Activity contract = open(from(4).putExtra(CommonH5Activity.KEY_LOAN_ID, page));
        assertEquals(page, shadowOf(web(contract)).getLastLoadedUrl());
        assertEquals("Bearer " + token, shadowOf(web(contract)).getLastAdditionalHttpHeaders().get("authorization"));
        TextView title = (TextView) contract.findViewById(R.id.mK);
        assertEquals(contract.getString(R.string.bz), title.getText().toString());
    }

    @Test
    public void backWalksHistoryThenLeavesTheAdToMainOrGuide() {
        // With the dynamic flag false, leaving the ad goes to the main screen; the second half
        // sets the flag true and expects the guide.
        LastingSharedPref.getInstance().setDynamicFlag(false);
        String first = gateway.url() + "/files/page/ad.html";
        CommonH5Activity ad = open(from(5).putExtra("ad_url", first));
        String link = gateway.url() + "/files/page/more.html";
        shadowOf(web(ad)).pushEntryToHistory(first); // the engine's history of what it showed
        // Calling the page's WebViewClient directly acts like a tapped link; the page must load it
        // in the same WebView rather than leave.
        shadowOf(web(ad)).getWebViewClient().shouldOverrideUrlLoading(web(ad), link);
        assertEquals(link, shadowOf(web(ad)).getLastLoadedUrl()); // links open in place
        shadowOf(web(ad)).pushEntryToHistory(link);

        // The first back goes one history step, to the ad page, and keeps the activity. The
        // second, with no history left, finishes it and starts the main screen.
        back(ad);
        assertEquals(first, web(ad).getUrl());
        assertFalse(ad.isFinishing());
        back(ad);
        assertTrue(ad.isFinishing());
        assertEquals(MainActivityNewActivity.class.getName(),
                shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        LastingSharedPref.getInstance().setDynamicFlag(true);
        CommonH5Activity second = open(from(5).putExtra("ad_url", first));
        // With the flag set, clicking mF starts GuideActivity, and the flag must read false
        // afterwards.
        second.findViewById(R.id.mF).performClick();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LastingSharedPref.getInstance().isDynamicFlag());
    }

    @Test
    public void guideLastPageButtonClearsTheFlagAndOpensMain() {
        LastingSharedPref.getInstance().setDynamicFlag(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.ql);
        View start = guide.findViewById(R.id.aD);
        // The pager must have three pages, and the start view aD stays hidden until the last one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        Set<Integer> colours = new HashSet<Integer>();
        // pages is a private field of GuideActivity read by reflection under that name, so
        // renaming it breaks this test; each page's background must be a ColorDrawable, or the
        // cast throws.
        for (View page : ReflectionHelpers.<List<View>>getField(guide, "pages")) {
            colours.add(((ColorDrawable) page.getBackground()).getColor());
        }
        // Three distinct colours, none of them white, means every page has its own non-white
        // background.
        assertEquals(3, colours.size());
        assertFalse(colours.contains(Color.WHITE));

        // Index 2 is the last of the three pages; selecting it must make the start view visible.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertFalse(LastingSharedPref.getInstance().isDynamicFlag());
        assertEquals(MainActivityNewActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
