package com.altabex.bhqb.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.service.UpdateService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();

    @Test
    public void downloadsPackageToBhqbApkAndOpensInstaller() throws Exception {
        String link = gateway.url() + "/files/update/bhqb-7.apk";
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, UpdateService.class)
                .putExtra("download_link", link).putExtra("version_code", 7);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        final AtomicReference<Intent> opened = new AtomicReference<Intent>();
        assertTrue(TestUtil.waitFor(() -> {
            opened.compareAndSet(null, shadowOf(app).getNextStartedActivity());
            return opened.get() != null;
        }));
        File apk = new File(Environment.getExternalStorageDirectory(), "bhqb.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("versionCode=7\n", new String(read(zip.getInputStream(zip.getEntry("META-INF/version.txt"))), "UTF-8"));
        }
        assertEquals(Intent.ACTION_VIEW, opened.get().getAction());
        assertEquals("application/vnd.android.package-archive", opened.get().getType());
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
