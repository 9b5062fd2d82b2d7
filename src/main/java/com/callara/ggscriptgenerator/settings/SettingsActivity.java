/*
 * Hosts the settings screen: it sets up the toolbar with an up arrow and places a SettingsFragment
 * into the R.id.settings container.
 */
package com.callara.ggscriptgenerator.settings;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callara.ggscriptgenerator.LocalizedActivity;
import com.callara.ggscriptgenerator.R;

public class SettingsActivity extends LocalizedActivity {

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);

        // getSupportActionBar() can return null, and then the toolbar setup calls are skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        // Put the settings fragment in its container (operation 2 = replace) and commit
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Using replace means a recreated activity swaps in a fresh fragment instead of stacking a
        // second one on top of the restored one.
        transaction.replace(R.id.settings, new SettingsFragment(), null);
        transaction.commit();
    }
}
