/*
 * Builds each custom dialog straight through its Builder on a bare activity, then checks where
 * texts land and that buttons reach their listeners. Listeners record their names in one list, so
 * the order of clicks can be asserted. Further tests cover the edit-text dialog joining six
 * fields, the call dialog starting a dial, the which-codes each button passes, a second create
 * taking the custom view along, and PinnedHeaderListView returning its header to the top.
 */
package com.altabex.bhqb.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.altabex.bhqb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The dialogs no screen opens yet, through their Builders: texts show, buttons reach listeners. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A plain activity, built for each test, serves as the dialogs' context.
     */
    private Activity activity;
    /**
     * Names of fired listeners in click order; JUnit makes a new instance for each test, and check
     * clears the list too.
     */
    private final List<String> clicks = new ArrayList<String>();

    /**
     * A listener that records only its name and ignores which button code it got.
     */
    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(name);
            }
        };
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the view with that id is a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Shows the dialog, checks title, message and button words, clicks both buttons. */
    private void check(Dialog dialog, int titleId, int messageId, String title, String message) {
        dialog.show();
        assertEquals(title, text(dialog, titleId));
        // The title must be visible, not only set.
        assertEquals(View.VISIBLE, dialog.findViewById(titleId).getVisibility());
        assertEquals(message, text(dialog, messageId));
        // The words given to setPositiveButton appear on R.id.bq, and those given to
        // setNegativeButton on R.id.bw.
        assertEquals("好的", text(dialog, R.id.bq));
        assertEquals("算了", text(dialog, R.id.bw));
        // Cleared so only the next two clicks count; "[yes, no]" proves bq fires the positive
        // listener and bw the negative.
        clicks.clear();
        dialog.findViewById(R.id.bq).performClick();
        dialog.findViewById(R.id.bw).performClick();
        assertEquals("[yes, no]", clicks.toString());
    }

    @Test
    public void builderDialogsShowTextsAndCallTheirListeners() {
        String message = "绑卡成功。您的银行卡已绑定，后续借款将打入此卡，如需更换请在“我的银行卡”页面中操作";
        // The first four dialogs use R.id.bD for the title and R.id.by for the message;
        // MyIDCheckDialog uses its own ids.
        check(new BindCardResultDialog.Builder(activity).setTitle("绑卡结果").setMessage(message)
                .setPositiveButton("好的", record("yes")).setNegativeButton("算了", record("no")).create(),
                R.id.bD, R.id.by, "绑卡结果", message);
        check(new CheckTzgDialog.Builder(activity).setTitle("认证").setMessage("请完成认证")
                .setPositiveButton("好的", record("yes")).setNegativeButton("算了", record("no")).create(),
                R.id.bD, R.id.by, "认证", "请完成认证");
        check(new ContactsWarnDialog.Builder(activity).setTitle("通讯录").setMessage("请授权通讯录")
                .setPositiveButton("好的", record("yes")).setNegativeButton("算了", record("no")).create(),
                R.id.bD, R.id.by, "通讯录", "请授权通讯录");
        check(new MyDialogChangeIdCardInfo.Builder(activity).setTitle("身份信息").setMessage("确认修改")
                .setPositiveButton("好的", record("yes")).setNegativeButton("算了", record("no")).create(),
                R.id.bD, R.id.by, "身份信息", "确认修改");
        check(new MyIDCheckDialog.Builder(activity).setTitle("身份验证").setMessage("未通过")
                .setPositiveButton("好的", record("yes")).setNegativeButton("算了", record("no")).create(),
                R.id.dY, R.id.ed, "身份验证", "未通过");

        // This builder takes its context through a setter, and only its title and content are
        // checked.
        Dialog tips = new ProviderTipsDialog.Builder().setContext(activity).setTitle("提示").setContent("运营商繁忙").create();
        tips.show();
        assertEquals("提示", text(tips, R.id.bC));
        assertEquals("运营商繁忙", text(tips, R.id.bB));
    }

    @Test
    public void editTextDialogJoinsAllSixFields() {
        // Final so the anonymous listener can read the fields through the builder when the
        // positive button is pressed.
        final MyDialogWithEditText.Builder builder = new MyDialogWithEditText.Builder(activity);
        final List<String> read = new ArrayList<String>();
        Dialog dialog = builder.setTitle("银行卡号").setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                read.add(builder.getInputText());
            }
        }).setNegativeButton("算了", record("no")).create();
        dialog.show();
        // The six field ids in order; field i gets " ii ", for example " 11 " for the first.
        int[] ids = {R.id.iu, R.id.pC, R.id.mx, R.id.cB, R.id.ct, R.id.sixth_edit_text};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(" " + (i + 1) + (i + 1) + " ");
        }
        // The positive listener reads getInputText: "112233445566" shows the spaces are dropped
        // and the six values joined in field order, with nothing between them.
        dialog.findViewById(R.id.bq).performClick();
        dialog.findViewById(R.id.bw).performClick();
        assertEquals("[112233445566]", read.toString());
        // The negative button still reaches its own listener alone.
        assertEquals("[no]", clicks.toString());
    }

    @Test
    public void mendedDialogsShowSubtitleAndButtonWordAndReachCallListener() {
        Dialog overdue = new OverDueDialog.Builder(activity).setTitle("已逾期").setSubtitle("3天")
                .setMessage("请尽快还款").setPositiveButton("知道了", record("yes")).create();
        overdue.show();
        // In this dialog R.id.bD shows the subtitle, while in the dialogs of the first test it
        // shows the title.
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.bD).getVisibility());
        assertEquals("3天", text(overdue, R.id.bD));

        Dialog update = new MyUpdateDialog.Builder(activity).setMessage("新版本")
                .setPositiveButton("马上升级", record("yes")).create();
        // Read without showing the dialog, so the button word is already set by create.
        assertEquals("马上升级", text(update, R.id.bq));

        final List<View> called = new ArrayList<View>();
        Dialog call = new ProviderCallDialog.Builder().setContext(activity).setTitle("客服").setContent("请拨打")
                .setPhoneNumber("10086").setCallListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        called.add(v);
                    }
                }).create();
        call.show();
        // R.id.bs calls the listener once, starts a dial to the number given, and closes the
        // dialog.
        call.findViewById(R.id.bs).performClick();
        assertEquals(1, called.size());
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:10086", dial.getDataString());
        assertTrue(!call.isShowing());
    }

    @Test
    public void confirmAndCancelTellTheirListenersWhichButton() {
        final List<Integer> which = new ArrayList<Integer>();
        // Records the button code each click passes to the listener.
        DialogInterface.OnClickListener listener = (d, code) -> which.add(code);
        Dialog[] dialogs = {
                new BindCardResultDialog.Builder(activity).setPositiveButton("好的", listener)
                        .setNegativeButton("算了", listener).create(),
                new OverDueDialog.Builder(activity).setMessage("请尽快还款").setPositiveButton("知道了", listener)
                        .setNegativeButton("算了", listener).create()};
        for (Dialog dialog : dialogs) {
            dialog.show();
            dialog.findViewById(R.id.bq).performClick();
            dialog.findViewById(R.id.bw).performClick();
        }
        // Each dialog gives BUTTON_POSITIVE for bq and then BUTTON_NEGATIVE for bw.
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), which);
    }

    /** Creates twice from one builder: the custom view ends up in the second dialog. */
    private static void createTwice(View view, Callable<? extends Dialog> create) throws Exception {
        // The first dialog is discarded; only the second is checked.
        create.call();
        // assertSame: the view's parent is the second dialog's R.id.bx container, so adding the
        // view again moves it there.
        assertSame(create.call().findViewById(R.id.bx), view.getParent());
    }

    @Test
    public void aSecondCreateTakesTheCustomViewAlong() throws Exception {
        // One new view for each builder, so no view already has a parent from an earlier builder.
        View[] v = new View[9];
        for (int i = 0; i < v.length; i++) {
            v[i] = new TextView(activity);
        }
        // The method reference binds the builder once, so both calls in createTwice use the same
        // builder.
        createTwice(v[0], new MyPrepaymentDialog.Builder(activity).setCustomView(v[0])::create);
        createTwice(v[1], new MyUpdateDialog.Builder(activity).setCustomView(v[1])::create);
        createTwice(v[2], new BindCardResultDialog.Builder(activity).setCustomView(v[2])::create);
        createTwice(v[3], new CheckTzgDialog.Builder(activity).setCustomView(v[3])::create);
        createTwice(v[4], new ContactsWarnDialog.Builder(activity).setCustomView(v[4])::create);
        createTwice(v[5], new OverDueDialog.Builder(activity).setContentView(v[5])::create);
        createTwice(v[6], new MyDialogChangeIdCardInfo.Builder(activity).setContentView(v[6])::create);
        createTwice(v[7], new MyDialogLogOut.Builder(activity).setContentView(v[7])::create);
        createTwice(v[8], new MyDialogWithEditText.Builder(activity).setContentView(v[8])::create);
    }

    @Test
    public void pinnedHeaderGoesBackToTheTopAfterAPushUp() {
        // An array, so the local adapter class can read a state the test changes later; it starts
        // as pushed up.
        final int[] state = {PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP};
        // Reports the same header state, state[0], for every position.
        class Rows extends ArrayAdapter<String> implements PinnedHeaderListView.PinnedHeaderAdapter {
            Rows() {
                super(activity, android.R.layout.simple_list_item_1, Arrays.asList("1", "2", "3"));
            }

            public int getPinnedHeaderState(int position) {
                return state[0];
            }

            public void configurePinnedHeader(View header, int position) {
            }
        }
        PinnedHeaderListView list = new PinnedHeaderListView(activity);
        View header = new TextView(activity);
        // taller than a row, so the first row pushes it up
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
        list.setPinnedHeader(header);
        list.setAdapter(new Rows());
        activity.setContentView(list);
        // Runs layout; the tall header is pushed above the list's top, so its top is negative.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(header.getTop() < 0);

        state[0] = PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_VISIBLE;
        // After the state turns visible, reconfiguring at the first visible position puts the
        // header back at the top.
        list.configureHeaderView(list.getFirstVisiblePosition());
        assertEquals(0, header.getTop());
    }
}
