/*
 * Shows a vertical list of catalog items fetched over the network and loads an interstitial ad.
 * onCreateView inflates the layout and keeps its RecyclerView. onViewCreated then starts the
 * asynchronous catalog request, so the RecyclerView field is set before any response can reach
 * setItems. A successful response hands its items to setItems, which stores them and binds a fresh
 * FeedAdapter that reports taps back to this fragment. onItemClick opens CatalogItemListActivity
 * for the tapped item, and onDestroyView detaches the adapter.
 */
package com.melbeza.SawaddeeWanpra.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.melbeza.SawaddeeWanpra.CatalogItemListActivity;
import com.melbeza.SawaddeeWanpra.R;
import com.melbeza.SawaddeeWanpra.adapter.FeedAdapter;
import com.melbeza.SawaddeeWanpra.model.CatalogItem;
import com.melbeza.SawaddeeWanpra.model.CatalogResponse;
import com.melbeza.SawaddeeWanpra.network.InterfaceAPI;
import com.melbeza.SawaddeeWanpra.network.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public final class CatalogFragment extends Fragment implements FeedAdapter.OnItemClickListener {


    private View rootView;
    /**
     * Starts as an empty list so it is never null before the first response replaces it.
     */
    private ArrayList<CatalogItem> catalogItems = new ArrayList<>();
    private RecyclerView recyclerView;

    private HashMap viewCache;
    /**
     * Created and given an ad request in onViewCreated, so a new ad object is built each time the
     * view is recreated.
     */
    private InterstitialAd interstitialAd;

    /**
     * Stores the list and binds a new FeedAdapter to it. When getActivity() returns null, only the list is
     * stored. A null recyclerView ends in throw null, which raises NullPointerException.
     */
    private final void setItems(ArrayList<CatalogItem> list) {
        this.catalogItems = list;
        if (getActivity() != null) {
            RecyclerView recyclerView;
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                // Tells RecyclerView that item changes never alter its own size, so it can skip
                // re-measuring itself when the data changes.
                recyclerView2.setHasFixedSize(true);
                RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 != null) {
                    // A null animator turns off item add, remove and change animations.
                    recyclerView3.setItemAnimator(null);
                    recyclerView3 = this.recyclerView;
                    if (recyclerView3 != null) {
                        Context context = requireContext();
                        recyclerView3.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        recyclerView = this.recyclerView;
                        if (recyclerView != null) {
                            Context requireContext = requireContext();
                            ArrayList<CatalogItem> catalogList = this.catalogItems;
                            // Each call builds a new adapter instead of updating the old one, so
                            // the latest response fully replaces what is shown.
                            recyclerView.setAdapter(new FeedAdapter(requireContext, catalogList, this));
                            return;
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            }
            throw null;
        }
    }

    private final void loadCatalog() {
        RetrofitManager.Companion Companion = RetrofitManager.Companion;
        Context requireContext = requireContext();
        RetrofitManager instance = Companion.getInstance(requireContext);
        if (instance == null) {
            throw null;
        }
        InterfaceAPI interfaceAPI = instance.getRetrofit().create(InterfaceAPI.class);
        Call<CatalogResponse> queryCatalog = interfaceAPI.queryCatalog();
        // enqueue runs the request asynchronously, so loadCatalog returns at once and the list is
        // filled later from onResponse.
        queryCatalog.enqueue(new Callback<CatalogResponse>() {
            @Override
            public void onResponse(Call<CatalogResponse> call, Response<CatalogResponse> response) {
                // Non-successful responses are dropped and the current list stays shown. A
                // successful response with no body or no item list raises NullPointerException.
                if (response.isSuccessful()) {
                    CatalogFragment catalogFragment = CatalogFragment.this;
                    CatalogResponse body = response.body();
                    if (body == null) {
                        throw null;
                    }
                    ArrayList<CatalogItem> items = body.getItems();
                    if (items != null) {
                        catalogFragment.setItems(items);
                    } else {
                        throw null;
                    }
                }
            }

            @Override
            public void onFailure(Call<CatalogResponse> call, Throwable th) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            // Removing the adapter drops the RecyclerView's reference to the FeedAdapter that was
            // built with this fragment as its listener.
            recyclerView2.setAdapter(null);
            clearViewCache();
            return;
        }
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment machinery attaches the returned view; the
        // container only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.fragment_catalog, viewGroup, false);
        this.rootView = inflate;
        View findViewById = rootView.findViewById(R.id.recyclerView);
        this.recyclerView = (RecyclerView) findViewById;
        View result = this.rootView;
        if (result == null) {
            throw null;
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        loadCatalog();
        // Runs on every view creation. The shared listener ignores the result, and the ad request
        // below does not wait for it.
        MobileAds.initialize(requireContext(), AdInitListener.INSTANCE);
        this.interstitialAd = new InterstitialAd(requireContext());
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            // The ad unit id must be set before loadAd is called.
            interstitialAd2.setAdUnitId(getString(R.string.ads_interstitial_id));
            interstitialAd2 = this.interstitialAd;
            if (interstitialAd2 != null) {
                interstitialAd2.loadAd(new AdRequest.Builder().build());
                return;
            } else {
                throw null;
            }
        }
        throw null;
    }

    @Override
    public void onItemClick(CatalogItem catalogItem) {
        Intent intent = new Intent(requireContext(), CatalogItemListActivity.class);
        if (catalogItem != null) {
            // The target activity receives the item under the keys "cat_id" and "cat_name". A null
            // item raises NullPointerException instead of starting it.
            intent.putExtra("cat_id", catalogItem.getId());
            intent.putExtra("cat_name", catalogItem.getName());
            startActivity(intent);
        } else {
            throw null;
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
