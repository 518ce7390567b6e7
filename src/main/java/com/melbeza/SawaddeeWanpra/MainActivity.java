/*
 * Sets the app name as the toolbar title and wires the bottom navigation to the fragment
 * container. Every selection builds a new fragment and replaces the container's content in one
 * commit without a back stack, so a section's state is not kept when the user switches away and
 * back.
 */
package com.melbeza.SawaddeeWanpra;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melbeza.SawaddeeWanpra.fragments.CatalogFragment;
import com.melbeza.SawaddeeWanpra.fragments.GiftFragment;
import com.melbeza.SawaddeeWanpra.fragments.OtherFragment;

/**
 * Launcher screen: the bottom navigation swaps the catalog, gift and menu sections in one
 * container, starting with the catalog.
 */
public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the title is drawn by the toolbar_title text view
        // inside the toolbar layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            // Any id other than gift or other falls back to the catalog, so nav_catalog and
            // unknown ids both show it; returning true marks the item as selected.
            showFragment(id == R.id.nav_gift ? new GiftFragment()
                    : id == R.id.nav_other ? new OtherFragment() : new CatalogFragment());
            return true;
        });
        // Only on a fresh start: after recreation the fragment manager restores the previous
        // fragment, and replacing it here would reset the section.
        if (bundle == null) {
            showFragment(new CatalogFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // commit() runs the swap on a later main-loop pass, which is why the tests idle the looper
        // after selecting.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
