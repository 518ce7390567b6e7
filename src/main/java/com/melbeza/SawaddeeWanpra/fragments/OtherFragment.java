/*
 * Shows a screen of five clickable rows, each starting one action. onCreateView inflates the
 * layout into the public rootView field. onViewCreated then finds each row by its ViewIds id and
 * attaches a listener, so rootView must be set before onViewCreated runs. The rows open
 * SettingActivity, this app's store page, a URL from the play_more_apps string, PolicyActivity, or
 * finish the host activity.
 */
package com.melbeza.SawaddeeWanpra.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melbeza.SawaddeeWanpra.PolicyActivity;
import com.melbeza.SawaddeeWanpra.R;
import com.melbeza.SawaddeeWanpra.SettingActivity;
import com.melbeza.SawaddeeWanpra.ViewIds;

import java.util.HashMap;

public final class OtherFragment extends Fragment {
    private HashMap viewCache;
    /**
     * Set only in onCreateView and read by onViewCreated. A null value there raises
     * NullPointerException through throw null.
     */
    public View rootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the container only supplies layout parameters and the fragment
        // machinery attaches the view.
        View result = inflater.inflate(R.layout.fragment_other, container, false);
        this.rootView = result;
        View view = rootView;
        if (view != null) {
            return view;
        } else {
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View root = rootView;
        // Each row below is found by its ViewIds id and cast to LinearLayout, so the layout must
        // declare these rows as LinearLayout or a ClassCastException follows.
        if (root != null) {
            ((LinearLayout) root.findViewById(ViewIds.lay_setting)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(requireContext(), SettingActivity.class);
                    // requireContext() throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    startActivity(intent);
                }
            });
            View root2 = rootView;
            if (root2 != null) {
                ((LinearLayout) root2.findViewById(ViewIds.lay_rate)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Activity activity = requireActivity();
                        String packageName = activity.getPackageName();

                        // Opens the Play Store app, falling back to the web page.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // This fallback runs outside any try, so if no app handles the http
                            // URL either, ActivityNotFoundException propagates from the click.
                            Intent sIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                            startActivity(sIntent);
                        }
                    }
                });
            } else {
                throw null;
            }

            View root3 = rootView;
            if (root3 != null) {
                ((LinearLayout) root3.findViewById(ViewIds.lay_more)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // No fallback here: some app must handle whatever URI the play_more_apps
                        // string holds, or ActivityNotFoundException is thrown.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
                    }
                });
                // root is reassigned from rootView before each lookup, repeating the null check
                // for every row.
                root = rootView;
                if (root != null) {
                    ((LinearLayout) root.findViewById(ViewIds.lay_policy)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Intent intent = new Intent(requireContext(), PolicyActivity.class);
                            startActivity(intent);
                        }
                    });
                    root = rootView;
                    if (root != null) {
                        ((LinearLayout) root.findViewById(ViewIds.lay_exit)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Ends the activity returned by requireActivity(), not only this fragment's
                                // view.
                                requireActivity().finish();
                            }
                        });
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            } else {
                throw null;
            }
            return;
        }
        throw null;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
