/*
 * Shows the images of one catalog category in a two-column staggered grid and opens a tapped image
 * in ImageViewActivity, sometimes after an interstitial ad. onCreate reads the category id and
 * name from the intent, sets up the toolbar, starts loading an ad and sends an asynchronous
 * Retrofit request. Its success callback hands the item list through the static updateCatalogItems
 * to bindCatalogItems, which installs the adapter. Taps arrive in onImageClick, which keeps a
 * click counter and interstitial interval in Constants.INSTANCE. When an ad is shown, opening the
 * image waits until the ad listener fires.
 */
package com.melbeza.SawaddeeWanpra;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.melbeza.SawaddeeWanpra.adapter.ImageAdapter;
import com.melbeza.SawaddeeWanpra.model.CatalogItemResponse;
import com.melbeza.SawaddeeWanpra.model.ImageItem;
import com.melbeza.SawaddeeWanpra.network.InterfaceAPI;
import com.melbeza.SawaddeeWanpra.network.RetrofitManager;
import com.melbeza.SawaddeeWanpra.util.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself with the adapter as its click listener, so each grid tap reaches
 * onImageClick with the tapped item.
 */
public final class CatalogItemListActivity extends AppCompatActivity implements ImageAdapter.OnImageClickListener {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_catalog_item_list);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, catId and catName stay null and are passed on as null to the toolbar
        // title and to the request.
        if (extras != null) {
            this.catId = extras.getString("cat_id");
            this.catName = extras.getString("cat_name");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The platform title is hidden because the category name goes into the toolbar's own
        // toolbar_title view instead.
        actionBar.setDisplayShowTitleEnabled(false);
        ActionBar actionBar2 = getSupportActionBar();
        actionBar2.setDisplayHomeAsUpEnabled(true);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(this.catName);
        View listView = findViewById(R.id.recyclerView);
        this.recyclerView = (RecyclerView) listView;
        // Initialization and the first interstitial load start before any tap, so an ad can be
        // ready when the counter first reaches the interval.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ads_interstitial_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        loadCatalogItems();
    }

    private final void loadCatalogItems() {
        RetrofitManager retrofitManager = RetrofitManager.Companion.getInstance(this);
        InterfaceAPI service = retrofitManager.getRetrofit().create(InterfaceAPI.class);
        // The call is enqueued rather than run in place, so the grid stays empty until the
        // callback arrives later on the main thread.
        Call<CatalogItemResponse> fetchImagesByCategory = service.fetchImagesByCategory(this.catId);
        fetchImagesByCategory.enqueue(new Callback<CatalogItemResponse>() {
            @Override
            public void onResponse(Call<CatalogItemResponse> call, Response<CatalogItemResponse> response) {
                // Unsuccessful HTTP statuses fall through without effect; a successful response
                // whose item list is null throws NullPointerException instead of filling the grid.
                if (response.isSuccessful()) {
                    CatalogItemListActivity catalogItemListActivity = CatalogItemListActivity.this;
                    CatalogItemResponse body = response.body();
                    ArrayList<ImageItem> items = body.getItems();
                    if (items != null) {
                        updateCatalogItems(catalogItemListActivity, items);
                    } else {
                        throw new NullPointerException();
                    }
                }
            }

            @Override
            public void onFailure(Call<CatalogItemResponse> call, Throwable throwable) {
                // Failed requests are ignored.
            }
        });
    }

    /**
     * Each call replaces the stored list and builds a new ImageAdapter over it, with the activity
     * as both context and click listener.
     */
    private final void bindCatalogItems(ArrayList<ImageItem> arrayList) {
        this.catalogItems = arrayList;
        this.recyclerView.setHasFixedSize(true);
        // A null animator turns off the RecyclerView's default item change animations.
        this.recyclerView.setItemAnimator(null);
        // Two spans laid out vertically give a two-column grid whose cells can differ in height.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        this.recyclerView.setAdapter(new ImageAdapter(this, this.catalogItems, this));
    }

    /**
     * Example with an interval of 3: after a reset the counter is 1, so taps at 1 and 2 open the
     * image at once and raise it to 2 and 3, and the next tap finds 3 and takes the ad branch;
     * because the test is equality, the counter must land on the interval exactly.
     */
    @Override
    public void onImageClick(final ImageItem imageItem) {
        Intent intent;
        // An interstitial is shown once the click counter reaches the configured interval.
        if (Constants.INSTANCE.getClickCount() == Constants.INSTANCE.getInterstitialInterval()) {
            // If the ad has not finished loading, the counter is still reset below, so the next
            // chance for an ad comes only after another full interval of taps.
            if (this.interstitialAd.isLoaded()) {
                // show() returns before the ad is dismissed, so the image is not opened here; the
                // listener set next opens it.
                this.interstitialAd.show();
                Constants.INSTANCE.setClickCount(1);
                // After the ad, a new one is requested and the image is opened.
                this.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        getInterstitialAd(CatalogItemListActivity.this).loadAd(new AdRequest.Builder().build());
                        Intent intent = new Intent(CatalogItemListActivity.this, ImageViewActivity.class);
                        intent.putExtra("img_url", imageItem.getImageUrl());
                        startActivity(intent);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // The next ad's load reports to a listener of its own, so its failure opens nothing.
                        getInterstitialAd(CatalogItemListActivity.this).setAdListener(new AdListener() {});
                        getInterstitialAd(CatalogItemListActivity.this).loadAd(new AdRequest.Builder().build());
                        Intent intent = new Intent(CatalogItemListActivity.this, ImageViewActivity.class);
                        intent.putExtra("img_url", imageItem.getImageUrl());
                        startActivity(intent);
                    }
                });
                // Returning skips the direct startActivity, so the image opens only from the
                // listener callbacks.
                return;
            } else {
                Constants.INSTANCE.setClickCount(1);
                intent = new Intent(this, ImageViewActivity.class);
                intent.putExtra("img_url", imageItem.getImageUrl());
                startActivity(intent);
            }
        } else {
            Constants constants = Constants.INSTANCE;
            // Below the interval the counter grows by one and the image opens at once.
            constants.setClickCount(constants.getClickCount() + 1);
            intent = new Intent(this, ImageViewActivity.class);
            intent.putExtra("img_url", imageItem.getImageUrl());
            startActivity(intent);
        }
    }

    /**
     * Static bridge that lets the anonymous Retrofit callback reach the private bindCatalogItems.
     */
    public static final void updateCatalogItems(CatalogItemListActivity catalogItemListActivity, ArrayList<ImageItem> arrayList) {
        catalogItemListActivity.bindCatalogItems(arrayList);
    }

    /**
     * Static accessor that lets the ad listener callbacks reach the private interstitialAd field.
     */
    public static final InterstitialAd getInterstitialAd(CatalogItemListActivity catalogItemListActivity) {
        return catalogItemListActivity.interstitialAd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this screen; the event still goes on to the superclass
        // afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter removes the view's link to an adapter that holds this activity as
        // its context and listener.
        this.recyclerView.setAdapter(null);
    }

    private RecyclerView recyclerView;
    private String catId;
    private String catName;
    private InterstitialAd interstitialAd;
    /**
     * Starts as an empty list and is replaced as a whole by bindCatalogItems once the response
     * arrives.
     */
    private ArrayList<ImageItem> catalogItems = new ArrayList<>();

}
