/*
 * Shows a list of items from an app-info response, fetched through RetrofitManagerAds using this
 * app's package name, and opens an item's link when it is tapped. onCreateView inflates the layout
 * and looks up the no-data layout and the RecyclerView. onResume then checks connectivity: it
 * shows the no-data layout when offline, and when online it hides it and requests items. The
 * response's items go to setItems, which either shows the no-data layout for an empty list or
 * binds a GiftAdapter that calls openGiftLink back on this fragment. Whether giftItems is empty is
 * the only signal onResume uses to decide if a request is needed.
 */
package com.melbeza.SawaddeeWanpra.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeza.SawaddeeWanpra.R;
import com.melbeza.SawaddeeWanpra.gift.AppInfoResponse;
import com.melbeza.SawaddeeWanpra.gift.GiftAdapter;
import com.melbeza.SawaddeeWanpra.gift.GiftItem;
import com.melbeza.SawaddeeWanpra.network.InterfaceAPI;
import com.melbeza.SawaddeeWanpra.network.RetrofitManagerAds;
import com.melbeza.SawaddeeWanpra.util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public final class GiftFragment extends Fragment implements GiftAdapter.GiftItemListener {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Starts empty; onResume treats size() == 0 as not yet loaded.
     */
    private ArrayList<GiftItem> giftItems = new ArrayList<>();
    private HashMap viewCache;
    private LinearLayout no_data_layout;

    /**
     * An empty list shows the no-data layout and hides the recycler view. Any other list gets a
     * new layout manager, animator and GiftAdapter. When getActivity() returns null, only the list is
     * stored.
     */
    private final void setItems(ArrayList<GiftItem> list) {
        this.giftItems = list;
        if (getActivity() != null) {
            // An empty result hides the RecyclerView but leaves any adapter it already had in
            // place.
            if (giftItems.size() == 0) {
                LinearLayout linearLayout = no_data_layout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);

                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    throw null;
                }
                throw null;
            }
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                FragmentActivity activity = getActivity();
                // getActivity() is known to be non-null here from the check above, so it serves as
                // the layout manager's context.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 != null) {
                    // Unlike CatalogFragment, item animations stay on here via
                    // DefaultItemAnimator.
                    recyclerView2.setItemAnimator(new DefaultItemAnimator());
                    recyclerView2 = this.recyclerView;
                    if (recyclerView2 != null) {
                        Context requireContext = requireContext();
                        ArrayList<GiftItem> giftList = giftItems;
                        // A fresh adapter per call, with this fragment as its GiftItemListener so
                        // taps reach openGiftLink.
                        recyclerView2.setAdapter(new GiftAdapter(requireContext, giftList, this));
                        return;
                    }
                    throw null;
                }
                throw null;
            }
            throw null;
        }
    }

    private final void loadGifts() {
        RetrofitManagerAds.Companion companion = RetrofitManagerAds.Companion;
        Context requireContext = requireContext();
        // RetrofitManagerAds is a different manager class from the catalog one, so this request
        // uses its Retrofit object rather than RetrofitManager's.
        RetrofitManagerAds instance = companion.getInstance(requireContext);
        if (instance == null) {
            throw null;
        }
        InterfaceAPI interfaceAPI = instance.getRetrofit().create(InterfaceAPI.class);
        Context context = requireContext();
        // The installed app's package name is the only argument sent with the request.
        Call<AppInfoResponse> myAds = interfaceAPI.myAds(context.getPackageName());
        // enqueue returns immediately and setItems runs later from the callback. If the fragment
        // has been detached by then, getActivity() is null and setItems only stores the list.
        myAds.enqueue(new Callback<AppInfoResponse>() {
            @Override
            public void onResponse(Call<AppInfoResponse> call, Response<AppInfoResponse> response) {
                // An unsuccessful response is ignored and the list stays empty. The next onResume() call
                // made with network available will then request it again.
                if (response.isSuccessful()) {
                    GiftFragment gift = GiftFragment.this;
                    AppInfoResponse body = response.body();
                    if (body == null) {
                        throw null;
                    }
                    ArrayList<GiftItem> items = body.getItems();
                    if (items != null) {
                        gift.setItems(items);
                        // After binding, the text "ok" followed by the list's string form is
                        // logged; the body is read a second time for this.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("ok");
                        AppInfoResponse body2 = response.body();
                        if (body2 == null) {
                            throw null;
                        }
                        ArrayList<GiftItem> items2 = body2.getItems();
                        if (items2 != null) {
                            Log.d("6666", stringBuilder.append(items2).toString());
                            return;
                        }
                        throw null;
                    }
                    throw null;
                }
            }

            @Override
            public void onFailure(Call<AppInfoResponse> call, Throwable th) {
                // A transport failure is only logged. giftItems stays empty, so the next onResume
                // with network sends the request again.
                Log.d("6666", "error");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // Shows the no-data view while offline; loads the list once when online.
    @Override
    public void onResume() {
        super.onResume();
        NetworkUtil networkUtil = NetworkUtil.INSTANCE;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            // Without an attached activity the connectivity check cannot run, and throw null
            // raises NullPointerException.
            throw null;
        }
        if (networkUtil.isNetworkAvailable(fragmentActivity)) {
            LinearLayout layout = no_data_layout;
            if (layout != null) {
                // Online always hides the no-data layout first; setItems can show it again if the
                // result is empty.
                layout.setVisibility(View.GONE);
                ArrayList<GiftItem> items = giftItems;
                // The request is sent only while the list is empty. An empty server result is
                // therefore requested again on every onResume() call made with network.
                if (items.size() == 0) {
                    loadGifts();
                    return;
                }
                return;
            }
            throw null;
        } else {
            LinearLayout offlineLayout = no_data_layout;
            if (offlineLayout != null) {
                offlineLayout.setVisibility(View.VISIBLE);
            } else {
                throw null;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout_ attributes are not turned into
        // layout parameters here; the view is attached to the fragment's container later.
        this.rootView = inflater.inflate(R.layout.fragment_gift, null);
        // Both lookups must succeed before onResume and setItems run, since those throw
        // NullPointerException when either field is null.
        this.no_data_layout = rootView != null ? (LinearLayout) rootView.findViewById(R.id.nodata_layout) : null;
        this.recyclerView = rootView != null ? (RecyclerView) rootView.findViewById(R.id.recyclerViewPromote) : null;
        return rootView;
    }

    /**
     * Opens the item's link in whichever app handles ACTION_VIEW for that URI. When no app does,
     * the store's web page for the link's id is opened instead.
     */
    @Override
    public void openGiftLink(GiftItem giftItem) {

        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(giftItem.getLink()));
                activity.startActivity(intent);
                return;
            }
            throw null;
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the link. The store web URL below is started
            // outside any try, so if nothing handles it either, ActivityNotFoundException
            // propagates.
            Activity retryActivity = getActivity();
            if (retryActivity != null) {
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Uri.parse(giftItem.getLink()).getQueryParameter("id")));
                retryActivity.startActivity(webIntent);
            } else {
                throw null;
            }

        }
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
