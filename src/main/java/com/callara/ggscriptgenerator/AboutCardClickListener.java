package com.callara.ggscriptgenerator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

/**
 * Click action for an About card, chosen by type. Every branch plays the press animation before
 * starting its intent.
 */
public final class AboutCardClickListener implements View.OnClickListener {
    public final About about;
    public final CardView card;
    public final int type;

    public AboutCardClickListener(About about, CardView cardView, int i) {
        this.type = i;
        this.about = about;
        this.card = cardView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Context context = this.about;
                About.animateCardPress(this.card);
                String username = "example_dev";
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https" + "://" + "instagram.com" + "/" + username));
                    // Pinning the package targets that app. If it is not installed, startActivity
                    // throws and the catch retries with an unpinned VIEW intent that any handler
                    // may take.
                    intent.setPackage("com.instagram.android");
                    context.startActivity(intent);
                } catch (Exception e) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https" + "://" + "instagram.com" + "/" + username)));
                }
                return;
            case 1:
                Context context2 = this.about;
                About.animateCardPress(this.card);
                String telegramUsername = "exampledev";
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https" + "://" + "t.me" + "/" + telegramUsername));
                    intent.setPackage("org.telegram.messenger");
                    context2.startActivity(intent);
                    return;
                } catch (Exception e2) {
                    context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https" + "://" + "t.me" + "/" + telegramUsername)));
                    return;
                }
            case 2:
                Context context3 = this.about;
                About.animateCardPress(this.card);
                String youtubeUsername = "exampledev";
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https" + "://" + "youtube.com" + "/@" + youtubeUsername));
                    intent.setPackage("com.google.android.youtube");
                    context3.startActivity(intent);
                    return;
                } catch (Exception e3) {
                    context3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https" + "://" + "youtube.com" + "/@" + youtubeUsername)));
                    return;
                }
            default:
                Context context4 = this.about;
                About.animateCardPress(this.card);
                String email = "feedback@mail.example";
                String subject = "Uygulama Geri Bildirimi";
                String body = "Merhaba, uygulamanızla ilgili geri bildirimim:\n\n";

                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                // Each part is percent-encoded so the spaces, comma and newlines survive inside
                // the mailto URI.
                Uri data = Uri.parse("mailto:" + Uri.encode(email) + "?subject=" +
                        Uri.encode(subject) + "&body=" +
                        Uri.encode(body));
                emailIntent.setData(data);
                // Only Gmail is targeted. If it is missing, the user sees a toast and no other
                // mail app is tried.
                emailIntent.setPackage("com.google.android.gm");

                try {
                    context4.startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context4, "Gmail uygulaması bulunamadı veya açılamadı.", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }
}
