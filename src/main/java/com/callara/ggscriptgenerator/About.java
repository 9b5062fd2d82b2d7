package com.callara.ggscriptgenerator;

import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * About screen. On create it fills the text fields, wires the four cards to link actions, and
 * starts each card's entrance.
 */
public class About extends LocalizedActivity {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0f);
        }
        TextView aboutDescription = findViewById(R.id.tvAboutDescription);
        TextView developerTitle = findViewById(R.id.tvDeveloperTitle);
        TextView instagramHandle = findViewById(R.id.tvInstagram);
        TextView telegramHandle = findViewById(R.id.tvTelegram);
        TextView youtubeHandle = findViewById(R.id.tvYoutube);
        TextView versionInfo = findViewById(R.id.tvVersion);
        CardView instagramCard = findViewById(R.id.instagramCard);
        CardView telegramCard = findViewById(R.id.telegramCard);
        CardView youtubeCard = findViewById(R.id.youtubeCard);
        CardView mailCard = findViewById(R.id.mailCard);
        aboutDescription.setText(getString(R.string.about_description));
        developerTitle.setText(getString(R.string.developer_title));
        try {
            // If the package lookup fails, the field shows "v?.?" rather than staying empty.
            versionInfo.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionInfo.setText("v?.?");
        }
        instagramHandle.setText("example_dev");
        // The number passed here picks what the card opens. AboutCardClickListener maps 0 to
        // Instagram, 1 to Telegram, 2 to YouTube and anything else to email.
        instagramCard.setOnClickListener(new AboutCardClickListener(this, instagramCard,0));
        telegramHandle.setText("exampledev");
        telegramCard.setOnClickListener(new AboutCardClickListener(this, telegramCard,1));
        youtubeHandle.setText("exampledev");
        youtubeCard.setOnClickListener(new AboutCardClickListener(this, youtubeCard,2));
        mailCard.setOnClickListener(new AboutCardClickListener(this, mailCard,3));
        animateCardEntrance(instagramCard, 0);
        animateCardEntrance(telegramCard, 0);
        animateCardEntrance(youtubeCard, 0);
        // The first three cards are posted with no delay and the last one 100 ms later.
        animateCardEntrance(mailCard, 100);
    }

    /**
     * Shrinks the card to 95% over 100 ms. The two return animators go to a task posted 100 ms
     * later, which matches the press duration.
     */
    public static void animateCardPress(CardView cardView) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardView, "scaleX", new float[]{1.0f, 0.95f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardView, "scaleY", new float[]{1.0f, 0.95f});
        ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(cardView, "scaleX", new float[]{0.95f, 1.0f});
        ObjectAnimator scaleYBack = ObjectAnimator.ofFloat(cardView, "scaleY", new float[]{0.95f, 1.0f});
        scaleX.setDuration(100);
        scaleY.setDuration(100);
        scaleXBack.setDuration(100);
        scaleYBack.setDuration(100);
        scaleX.start();
        scaleY.start();
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(new callbacks.DeferredTask(scaleXBack,2,scaleYBack), 100);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Makes the card fully transparent and 100 px below its place. Revealing it is left to the
     * task posted after j milliseconds.
     */
    public static void animateCardEntrance(CardView cardView, long j) {
        cardView.setAlpha(0.0f);
        cardView.setTranslationY(100.0f);
        new Handler().postDelayed(new tasks.ActivityRunnable(10,cardView), j);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The slide transition is applied after back finishes the activity.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
