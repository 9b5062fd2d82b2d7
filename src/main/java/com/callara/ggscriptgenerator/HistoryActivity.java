package com.callara.ggscriptgenerator;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callara.ggscriptgenerator.history.ScriptHistoryHelper;

/**
 * Lists saved script history. Results arrive through HistoryResultCallback and are posted to the
 * main-looper handler.
 */
public class HistoryActivity extends LocalizedActivity {

    public static final int NO_ID;
    public HistoryAdapter adapter;
    public TextView emptyView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScriptHistoryHelper historyHelper;
    public RecyclerView recyclerView;

    static {
        NO_ID = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492893);
        Toolbar toolbar = (Toolbar) findViewById(2131296832);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(2131820685));
        }
        this.recyclerView = (RecyclerView) findViewById(2131296686);
        this.emptyView = (TextView) findViewById(2131296846);
        this.historyHelper = new ScriptHistoryHelper(this);
        // Clicks and long presses use the same callback type. The adapter tells them apart by
        // which field it reads.
        this.adapter = new HistoryAdapter(new HistoryResultCallback(this), new HistoryResultCallback(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        // onResume always follows onCreate, so the first start queries history twice.
        this.historyHelper.getHistory(new HistoryResultCallback(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here means entries changed elsewhere show up when the user returns.
        this.historyHelper.getHistory(new HistoryResultCallback(this));
    }

}
