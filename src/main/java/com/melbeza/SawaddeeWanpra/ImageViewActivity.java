/*
 * Displays one image, given by URL in the img_url intent extra, and lets the user send it to other
 * apps. onCreate loads the image into the ImageView with Glide and wires six share buttons. Five
 * of them first check that a specific app package is installed, then either share to it or show a
 * short snackbar. The last one offers the system chooser over every matching app. Sharing loads
 * the URL again as a Bitmap, writes it as a PNG under the app's external Pictures directory, turns
 * the file into a content URI through FileProvider and sends it with ACTION_SEND, together with a
 * text line that includes the app name. Static helpers let the anonymous click listeners reach
 * private members.
 */
package com.melbeza.SawaddeeWanpra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imageview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        View titleView = toolbar.findViewById(R.id.toolbar_title);
        ((TextView) titleView).setText("");
        View rootLayoutView = findViewById(R.id.root_view);
        rootView = (RelativeLayout) rootLayoutView;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, imageUrl stays null, and both the display load and every later share
        // pass that null URL to Glide.
        if (extras != null) {
            imageUrl = extras.getString("img_url");
        }
        View imgView = findViewById(R.id.img);
        this.imageView = (ImageView) imgView;
        // The launcher icon is shown while the image loads and stays in its place if the load
        // fails.
        RequestBuilder builder = Glide.with(this).load(this.imageUrl).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
        builder.into(this.imageView);
        View shareTextView = findViewById(R.id.txt_share);
        TextView textView = (TextView) shareTextView;
        View facebookView = findViewById(R.id.share_facebook);
        this.facebookButton = (ImageButton) facebookView;
        // Each app-specific button follows the same pattern: the package is looked up first, so a
        // missing app produces a snackbar message instead of an intent limited to a package that
        // is not there.
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (checkPackageInstalled(ImageViewActivity.this, "com.facebook.katana")) {
                    // The activity is passed twice: once as the instance whose private helper
                    // runs, and once as the Context used to place the saved file.
                    startShareImageToPackage(ImageViewActivity.this, getImageUrl(ImageViewActivity.this), ImageViewActivity.this, "com.facebook.katana");
                } else {
                    // The snackbar is anchored to the root RelativeLayout found earlier in
                    // onCreate.
                    Snackbar.make(getRootView(ImageViewActivity.this), "Facebook ไม่ได้ติดตั้ง", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        View lineView = findViewById(R.id.share_line);
        this.lineButton = (ImageButton) lineView;
        this.lineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (checkPackageInstalled(ImageViewActivity.this, "jp.naver.line.android")) {
                    startShareImageToPackage(ImageViewActivity.this, getImageUrl(ImageViewActivity.this), ImageViewActivity.this, "jp.naver.line.android");
                } else {
                    Snackbar.make(getRootView(ImageViewActivity.this), "LINE ไม่ได้ติดตั้ง", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        View instagramView = findViewById(R.id.share_instagram);
        this.instagramButton = (ImageButton) instagramView;
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (checkPackageInstalled(ImageViewActivity.this, "com.instagram.android")) {
                    startShareImageToPackage(ImageViewActivity.this, getImageUrl(ImageViewActivity.this), ImageViewActivity.this, "com.instagram.android");
                } else {
                    Snackbar.make(getRootView(ImageViewActivity.this), "Instagram ไม่ได้ติดตั้ง", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        View whatsappView = findViewById(R.id.share_what);
        this.whatsappButton = (ImageButton) whatsappView;
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (checkPackageInstalled(ImageViewActivity.this, "com.whatsapp")) {
                    startShareImageToPackage(ImageViewActivity.this, getImageUrl(ImageViewActivity.this), ImageViewActivity.this, "com.whatsapp");
                } else {
                    Snackbar.make(getRootView(ImageViewActivity.this), "Whatsapp ไม่ได้ติดตั้ง", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        View twitterView = findViewById(R.id.share_twit);
        this.twitterButton = (ImageButton) twitterView;
        this.twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (checkPackageInstalled(ImageViewActivity.this, "com.twitter.android")) {
                    startShareImageToPackage(ImageViewActivity.this, getImageUrl(ImageViewActivity.this), ImageViewActivity.this, "com.twitter.android");
                } else {
                    Snackbar.make(getRootView(ImageViewActivity.this), "twitter ไม่ได้ติดตั้ง", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        View moreView = findViewById(R.id.share_more);
        this.moreButton = (ImageButton) moreView;
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike the other buttons, there is no package check or package limit here, so
                // the chooser lists every app that accepts an image.
                startShareImage(ImageViewActivity.this, getImageUrl(ImageViewActivity.this), ImageViewActivity.this);
            }
        });
    }

    /**
     * The intent is built only after Glide delivers a decoded bitmap, so each tap requests the
     * image again through Glide rather than reusing what the ImageView shows.
     */
    private final void shareImage(String url, Context context) {
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
        builder.load(url);
        // CustomTarget is not tied to a view, so the bitmap arrives in onResourceReady; a failed
        // load never reaches it, and nothing is shared.
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                // saveBitmapToUri returns null when writing fails, and in that case the stream
                // extra carries null.
                intent.putExtra("android.intent.extra.STREAM", saveBitmapToUri(resource, context));
                intent.putExtra("android.intent.extra.TEXT",
                        "ขอเชิญส่งรูปภาพ " + getResources().getString(R.string.app_name) + " โหลดใช้งานฟรี");
                // Wrapping the intent in createChooser asks the user to pick the receiving app on
                // every share.
                startActivity(Intent.createChooser(intent, "Share to"));
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
                // The bitmap is only used once for sharing.
            }
        });
    }

    /**
     * Returns a content URI for a newly written PNG copy of the bitmap, or null if opening,
     * writing or closing the file throws IOException.
     */
    public final Uri saveBitmapToUri(Bitmap bitmap, Context context) {
        // The millisecond timestamp gives each share its own file name in normal use, so earlier
        // files are not overwritten; none are deleted here.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
        Uri uri = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            // The stream is closed before the URI is made, so the receiving app reads a complete
            // file.
            fileOutputStream.close();
            // The authority must match a FileProvider the app declares, with a path entry covering
            // this directory; otherwise getUriForFile throws IllegalArgumentException, which is
            // not an IOException and passes this catch.
            uri = FileProvider.getUriForFile(this, "com.melbeza.SawaddeeWanpra.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Same flow as shareImage, except the intent is limited to packageName.
     */
    private final void shareImageToPackage(String url, Context context, String packageName) {
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
        builder.load(url);
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", saveBitmapToUri(resource, context));
                intent.putExtra("android.intent.extra.TEXT",
                        "ขอเชิญส่งรูปภาพ " + getResources().getString(R.string.app_name) + " โหลดใช้งานฟรี");
                // setPackage limits the SEND intent to that one app, so the chooser built next
                // lists only that app's share targets.
                intent.setPackage(packageName);
                startActivity(Intent.createChooser(intent, "Share to"));
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
                // The bitmap is only used once for sharing.
            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * turns into false; flags of 0 ask for no extra metadata.
     */
    private final boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes this screen, and the event still goes on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * This accessor and the three static helpers below let the anonymous click listeners reach
     * private state and methods of the activity.
     */
    public static final String getImageUrl(ImageViewActivity imageViewActivity) {
        return imageViewActivity.imageUrl;
    }

    public static final void startShareImage(ImageViewActivity imageViewActivity, String url, Context context) {
        imageViewActivity.shareImage(url, context);
    }

    public static final void startShareImageToPackage(ImageViewActivity imageViewActivity, String url, Context context, String packageName) {
        imageViewActivity.shareImageToPackage(url, context, packageName);
    }

    public static final boolean checkPackageInstalled(ImageViewActivity imageViewActivity, String packageName) {
        return imageViewActivity.isPackageInstalled(packageName);
    }

    /**
     * Supplies the anchor view for the snackbar messages.
     */
    public static final RelativeLayout getRootView(ImageViewActivity imageViewActivity) {
        return imageViewActivity.rootView;
    }

    private String imageUrl;
    public ImageView imageView;
    /**
     * The button fields are read only while their click listeners are wired in onCreate.
     */
    private ImageButton facebookButton;
    private ImageButton lineButton;
    private ImageButton instagramButton;
    private ImageButton whatsappButton;
    private ImageButton twitterButton;
    private ImageButton moreButton;
    private RelativeLayout rootView;
}
