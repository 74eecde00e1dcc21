/*
 * Drives the account hub's feedback dialog and the settings feedback screen with clicks. Results
 * are read back from the clipboard, the saved QR picture file, the latest toast and the next
 * started activity. Each test runs on the fresh app that the rule gives, with the picture file
 * removed first, so a passing picture check can only come from the click under test. The dialog
 * helper builds a new hub on every call, because a dialog closes after one action.
 */
package com.altabex.bhqb.account;

import static com.altabex.bhqb.account.Screens.labelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.FeedBackActivity;
import com.altabex.bhqb.android.activity.MyAccountActivity;
import com.altabex.bhqb.utils.Constants;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 5: the feedback dialog of the account hub and the feedback screen of settings. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    /**
     * Both tests look for the picture at this one path, so it must match where the app writes it.
     */
    private final File picture = new File(Constants.picDirPath, "feedbackpic.png");

    @Before
    public void setUp() {
        // The result is ignored, so a missing file is fine; removing it means assertPictureSaved
        // proves this test's click wrote the file.
        picture.delete();
    }

    /**
     * Builds a new hub, taps the view that opens the feedback dialog and returns the newest dialog
     * that Robolectric recorded.
     */
    private Dialog feedbackDialog() {
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        a.findViewById(R.id.gd).performClick();
        return Screens.latestDialog();
    }

    private void assertPictureSaved() {
        // decodeFile gives null both for a missing file and for one that is not an image, so this
        // checks for a readable picture, not just a file.
        assertNotNull("no picture at " + picture, BitmapFactory.decodeFile(picture.getPath()));
    }

    @Test
    public void feedbackDialogCopiesTheServiceAccountAndSavesTheQrPicture() {
        Dialog copy = feedbackDialog();
        copy.findViewById(R.id.aB).performClick();
        assertEquals(copy.getContext().getString(R.string.cX), Screens.clipboard());
        assertFalse(copy.isShowing());

        // A second hub and dialog are needed, because the copy action above dismissed the first
        // dialog.
        Dialog save = feedbackDialog();
        save.findViewById(R.id.aC).performClick();
        assertPictureSaved();
        assertEquals("二维码图片已保存到手机", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isShowing());
    }

    @Test
    public void feedbackScreenSavesThePictureCallsServiceAndCopiesTheAccount() {
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        labelled(f, "保存二维码图片").performClick();
        assertPictureSaved();

        labelled(f, "客服电话：400-555-0100").performClick();
        // Calling needs confirming in a dialog; R.id.bq is the button these tests use as the
        // confirming one.
        Screens.latestDialog().findViewById(R.id.bq).performClick();
        Intent call = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the label's digits without the dashes.
        assertEquals(Uri.parse("tel:4005550100"), call.getData());

        labelled(f, "复制").performClick();
        assertEquals(f.getString(R.string.cX), Screens.clipboard());
        assertEquals("官方微信号已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
