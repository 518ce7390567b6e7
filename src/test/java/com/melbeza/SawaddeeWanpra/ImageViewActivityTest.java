/*
 * Robolectric tests for the full-image screen, opened with an img_url served by the stub server.
 * The image appears and Up finishes the screen. Sharing to a target app that is not installed
 * shows a snackbar and starts nothing. Otherwise sharing saves the picture as a PNG in the app's
 * external pictures folder and sends it through a chooser: to the installed target package, or to
 * any app from the more button.
 */
package com.melbeza.SawaddeeWanpra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
    private ImageViewActivity activity;

    @Before
    public void open() throws Exception {
        TestSupport.serveSampleData();
        // The image is fetched from the running stub server, hence serveSampleData first.
        Intent intent = new Intent().putExtra("img_url", "http://127.0.0.1:8765/files/catalog/1/a.png");
        activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheImageAndUpFinishes() throws Exception {
        ImageView image = activity.findViewById(R.id.img);
        // Waits until the drawable's intrinsic height equals the view's height, which the test
        // takes as the image being loaded and fitted.
        TestSupport.waitFor("the image", () -> image.getDrawable().getIntrinsicHeight() == image.getHeight());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToAnAppThatIsNotInstalledSaysSo() {
        activity.findViewById(R.id.share_line).performClick();
        // Idling the main looper lets the click's queued work run before the snackbar text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("LINE ไม่ได้ติดตั้ง", snackbar.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedPngToTheInstalledAppOrWithMoreToAnyApp() throws Exception {
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        // Registering the package makes the share target count as installed to the package
        // manager.
        shadowOf(activity.getPackageManager()).installPackage(line);
        activity.findViewById(R.id.share_line).performClick();
        assertEquals("jp.naver.line.android", awaitShare().getPackage());

        activity.findViewById(R.id.share_more).performClick();
        assertNull(awaitShare().getPackage());
    }

    /**
     * Waits because the share starts asynchronously, then checks the chooser's wrapped send
     * intent: the app name in the text, a content URI from the app's provider, and a non-empty PNG
     * whose file name is the URI's last segment.
     */
    private Intent awaitShare() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        TestSupport.waitFor("the share chooser", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.melbeza.SawaddeeWanpra.provider", stream.getAuthority());
        // Taking the URI's last segment as the file name ties the provider path to the file saved
        // in the pictures folder.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), stream.getLastPathSegment());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        return send;
    }
}
