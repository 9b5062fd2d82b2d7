package com.callara.ggscriptgenerator.settings;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.S_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.y_2;

import com.callara.ggscriptgenerator.LocalizedActivity;
import com.callara.ggscriptgenerator.R;

public class SettingsActivity extends LocalizedActivity {

    @Override
    public final boolean j() {
        // Ends the activity and returns true to report the event as handled.
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        k(toolbar);

        // h() can return null, and then the toolbar setup calls are skipped.
        if (h() != null) {
            h().g0(true);
            h().n0();
        }

        // Add the settings fragment to its container (operation 2 = add) and commit
        S_2 fragmentManager = ((y_2) w.k).m;
        a_2 transaction = new a_2(fragmentManager);
        transaction.e(R.id.settings, new SettingsFragment(), null, 2);
        transaction.d(false);
    }
}
