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
        setContentView(2131492892);
        androidx.appcompat.app.ActionBar bool = getSupportActionBar();
        if (bool != null) {
            bool.setDisplayHomeAsUpEnabled(true);
            bool.setElevation(0.0f);
        }
        TextView aux = (TextView) findViewById(2131296807);
        TextView versionText = (TextView) findViewById(2131296808);
        TextView nameText = (TextView) findViewById(2131296811);
        TextView instagramHandle = (TextView) findViewById(2131296812);
        TextView telegramHandle = (TextView) findViewById(2131296813);
        TextView aux2 = (TextView) findViewById(2131296809);
        TextView versionInfo = (TextView) findViewById(2131296810);
        CardView versionNumber = (CardView) findViewById(2131296386);
        CardView instagramCard = (CardView) findViewById(2131296387);
        CardView telegramCard = (CardView) findViewById(2131296388);
        CardView youtubeCard = (CardView) findViewById(2131296385);
        aux.setText(getString(2131820582));
        versionText.setText(getString(2131820630));
        try {
            // If the package lookup fails, the field shows "v?.?" rather than staying empty.
            versionInfo.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionInfo.setText("v?.?");
        }
        nameText.setText("example_dev");
        // The number passed here picks what the card opens. AboutCardClickListener maps 0 to
        // Instagram, 1 to Telegram, 2 to YouTube and anything else to email.
        versionNumber.setOnClickListener(new AboutCardClickListener(this, versionNumber,0));
        instagramHandle.setText("exampledev");
        instagramCard.setOnClickListener(new AboutCardClickListener(this, instagramCard,1));
        telegramHandle.setText("exampledev");
        telegramCard.setOnClickListener(new AboutCardClickListener(this, telegramCard,2));
        youtubeCard.setOnClickListener(new AboutCardClickListener(this, youtubeCard,3));
        // These ids match the ones above, so these are the same views already wired for clicks.
        CardView versionNumberCard = (CardView) findViewById(2131296386);
        CardView instagramCardEntry = (CardView) findViewById(2131296387);
        CardView telegramCardEntry = (CardView) findViewById(2131296388);
        CardView youtubeCardEntry = (CardView) findViewById(2131296385);
        animateCardEntrance(versionNumberCard, 0);
        animateCardEntrance(instagramCardEntry, 0);
        animateCardEntrance(telegramCardEntry, 0);
        // The first three cards are posted with no delay and the last one 100 ms later.
        animateCardEntrance(youtubeCardEntry, 100);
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
