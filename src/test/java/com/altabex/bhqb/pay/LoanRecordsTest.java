/*
 * Tests the borrowing records screen against the in-process gateway. setUp seeds twelve paid loans
 * for a logged-in customer, starts the records activity and waits for the first page of ten rows.
 * Each test then drives the list by scrolling to its end, refreshing, clicking a row's agreements
 * button or cycling the activity's lifecycle. It checks both what the list shows and the
 * parameters the gateway last recorded. rows, loanNoShown and scrollToEnd rely on the list and
 * activity set up in setUp. The agreements test follows a record into the contract screen and
 * checks its web-page and PDF agreements.
 */
package com.altabex.bhqb.pay;

import static com.altabex.bhqb.pay.PayScenes.next;
import static com.altabex.bhqb.pay.PayScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.android.activity.MyBorrowingRecordsActivity;
import com.altabex.bhqb.android.activity.RecordsHeTongActivity;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;
import com.altabex.bhqb.models.LoanListRespItemEntity;
import com.altabex.bhqb.utils.ToolUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Loan records page by page, and the agreements of a record. */
@RunWith(RobolectricTestRunner.class)
public class LoanRecordsTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    /**
     * Tests read the calls this gateway recorded through lastCall and calls, and change its state
     * directly through gateway.state.
     */
    private final GatewayServer gateway = GatewayServer.shared();
    private GatewayState.Customer customer;
    /**
     * The gateway's own list of the seeded loans. Tests compare list positions with indexes into
     * it, so row order is expected to match the gateway's order.
     */
    private List<GatewayState.Loan> loans;
    private MyBorrowingRecordsActivity records;
    private ListView list;

    @Before
    public void setUp() {
        customer = PayScenes.customer(gateway);
        // Twelve loans fill one page of ten and leave two for a second page, so the first scroll
        // to the end must trigger exactly one more load.
        for (int i = 0; i < 12; i++) {
            gateway.state.loanIn(customer, GatewayState.PAID, 1000 + i * 100, 7);
        }
        loans = gateway.state.loansOf(customer);
        // setup() drives create, start and resume, but the first page arrives asynchronously, so
        // the wait below is needed before any test reads rows.
        records = Robolectric.buildActivity(MyBorrowingRecordsActivity.class).setup().get();
        list = (ListView) records.findViewById(R.id.hA);
        waitFor(() -> rows().getCount() == 10);
    }

    /** The records adapter, under the footer the list wraps it in. */
    private ListAdapter rows() {
        ListAdapter a = list.getAdapter();
        // A footer is attached while more pages remain, and the list then wraps the records
        // adapter in a HeaderViewListAdapter. Once the footer is removed the list may hand back
        // the records adapter directly, so both cases are unwrapped.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private String loanNoShown(int position) {
        // Passing a null convertView inflates a new row, so the text always reflects the item at
        // that position and never a recycled view.
        TextView no = (TextView) rows().getView(position, null, list).findViewById(R.id.ow);
        return no.getText().toString();
    }

    /** Scrolls to the end of the list and lets it come to rest. */
    private void scrollToEnd() {
        // Selecting the last position, footer included, moves the list to its end. Idling the main
        // looper lets layout settle before the scroll listener is called directly with
        // SCROLL_STATE_IDLE, as if a scroll had just stopped.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        records.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void recordsLoadPageByPageAndPullToRefreshReloads() {
        // While a second page remains, exactly one footer is attached below the rows.
        assertEquals(records.getString(R.string.aP, loans.get(0).loanNo), loanNoShown(0));
        assertEquals(1, list.getFooterViewsCount());

        scrollToEnd();
        waitFor(() -> rows().getCount() == 12);
        // Page numbers start at zero: the load triggered by scrolling asks for "1", and a refresh
        // asks for "0", as checked further down.
        assertEquals("1", gateway.lastCall("getLoanListRetry").str("pages"));
        assertEquals(records.getString(R.string.aP, loans.get(11).loanNo), loanNoShown(11));
        // With all twelve loans shown there is nothing left to load, so the footer is removed.
        assertEquals(0, list.getFooterViewsCount());

        // A loan added after both pages loaded must appear at row 0 after a refresh. The refresh
        // asks for page "0" again and replaces the list with that single page of ten, dropping the
        // rows of page 1 even though the gateway now holds thirteen loans.
        GatewayState.Loan newest = gateway.state.loanIn(customer, GatewayState.ACTIVE, 3000, 14);
        records.onRefresh();
        waitFor(() -> records.getString(R.string.aP, newest.loanNo).equals(loanNoShown(0)));
        assertEquals("0", gateway.lastCall("getLoanListRetry").str("pages"));
        assertEquals(10, rows().getCount());
    }

    @Test
    public void contractsOfARecordOpenAsWebPageOrDownloadedPdf() throws Exception {
        scrollToEnd();
        waitFor(() -> rows().getCount() == 12);
        // Row 11 only exists after the second page loads. The agreements request must carry that
        // row's loan id, not an id from the first page.
        rows().getView(11, null, list).findViewById(R.id.gp).performClick();
        Intent opened = next(records);
        assertEquals(RecordsHeTongActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(loans.get(11).id, gateway.lastCall("getAgreementList").param);

        // Storage permissions are granted before the contract screen is built, because the PDF
        // agreement is written to ToolUtils.getApkDirectory().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordsHeTongActivity contracts = Robolectric.buildActivity(RecordsHeTongActivity.class, opened).setup().get();
        ListView agreements = (ListView) contracts.findViewById(R.id.dH);
        // The gateway returns two agreements per loan: position 0 opens as a web page and position
        // 1 is downloaded as a PDF.
        assertEquals(2, agreements.getAdapter().getCount());

        agreements.getAdapter().getView(0, null, agreements).performClick();
        Intent web = next(contracts);
        assertEquals(CommonH5Activity.class.getName(), web.getComponent().getClassName());
        // The URL must end with the loan id, so the id travels from the records row through
        // RecordsHeTongActivity to CommonH5Activity.
        assertTrue(web.getStringExtra("ext_key_loan_url").endsWith("/files/agreement/" + loans.get(11).id + ".html"));

        agreements.getAdapter().getView(1, null, agreements).performClick();
        Intent viewer = next(contracts);
        // The PDF is handed to a viewer through a content URI under the app's provider authority,
        // with read permission granted, rather than as a plain file path.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.altabex.bhqb.fileprovider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] pdf = Files.readAllBytes(new File(ToolUtils.getApkDirectory(), "rlhtong.PDF").toPath());
        // The first eight bytes, read as ISO-8859-1, must be the PDF header, which shows the
        // download wrote the PDF body to disk.
        assertEquals("%PDF-1.4", new String(pdf, 0, 8, "ISO-8859-1"));
        // Querying the shared URI checks that the provider reports the saved file's name and its
        // exact size in bytes.
        try (Cursor shared = contracts.getContentResolver().query(viewer.getData(), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("rlhtong.PDF", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(pdf.length, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aReusedRowShowsNoEarlierInterestForARecordWithoutOne() {
        // The items are changed in place through the adapter. The first gets the flag and a value,
        // and the second gets only the flag, so its interest value stays as loaded.
        LoanListRespItemEntity first = (LoanListRespItemEntity) rows().getItem(0);
        first.setContainInterestFlag(true);
        first.setContainInterest("12.00");
        ((LoanListRespItemEntity) rows().getItem(1)).setContainInterestFlag(true);

        // Binding row 0 into a new view shows "12.00" with its suffix. Rebinding that same view
        // for row 1 copies what ListView recycling does, and the field must then be cleared to ""
        // rather than keep "12.00元".
        View row = rows().getView(0, null, list);
        assertEquals("12.00元", ((TextView) row.findViewById(R.id.nh)).getText().toString());
        rows().getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.nh)).getText().toString());
    }

    @Test
    public void aContractTheServerCannotServeIsNeitherSavedNorOpened() throws Exception {
        rows().getView(0, null, list).findViewById(R.id.gp).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordsHeTongActivity contracts = Robolectric.buildActivity(RecordsHeTongActivity.class, next(records)).setup().get();
        ListView agreements = (ListView) contracts.findViewById(R.id.dH);
        // Any earlier download is deleted, so the exists check below proves this click wrote
        // nothing.
        File saved = new File(ToolUtils.getApkDirectory(), "rlhtong.PDF");
        saved.delete();
        // The loan is removed after the agreement list has loaded, so the list still holds two
        // entries while the download of entry 1 finds no loan. The change is made under the
        // gateway.state lock.
        synchronized (gateway.state) {
            gateway.state.loans.remove(loans.get(0));
        }

        agreements.getAdapter().getView(1, null, agreements).performClick();
        // The download shows a dialog while it runs. Waiting for it to close also covers a failed
        // request; after that, no file and no started activity may exist.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(saved.exists());
        assertNull(shadowOf(contracts).getNextStartedActivity());
    }

    @Test
    public void comingBackToTheRecordsLoadsTheNextPageAtTheEnd() {
        // Pause, stop, restart, start and resume, in that order, mimic leaving the screen and
        // coming back. Afterwards, scrolling to the end must still ask for page "1" and show the
        // eleventh loan at row 10, so coming back does not reset the paging.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(records);
        instrumentation.callActivityOnStop(records);
        instrumentation.callActivityOnRestart(records);
        instrumentation.callActivityOnStart(records);
        instrumentation.callActivityOnResume(records);
        scrollToEnd();
        waitFor(() -> rows().getCount() == 12);
        assertEquals("1", gateway.lastCall("getLoanListRetry").str("pages"));
        assertEquals(records.getString(R.string.aP, loans.get(10).loanNo), loanNoShown(10));
    }

    @Test
    public void stoppingAtTheEndTwiceWhileAPageLoadsAsksForItOnce() {
        // Calls are counted first. The idle scroll state is then sent twice in a row, so the
        // second arrives while page 1 is still loading.
        int before = gateway.calls("getLoanListRetry").size();
        scrollToEnd();
        records.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows().getCount() == 12);
        // The condition must never hold within the 1000 passed to TestUtil.waitFor, so only one
        // page request went out, and the list still holds twelve rows with none duplicated.
        assertFalse(TestUtil.waitFor(() -> gateway.calls("getLoanListRetry").size() > before + 1, 1000));
        assertEquals(12, rows().getCount());
    }
}
