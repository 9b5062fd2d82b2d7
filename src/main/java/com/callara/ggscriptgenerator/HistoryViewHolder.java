package com.callara.ggscriptgenerator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callara.ggscriptgenerator.history.ScriptHistoryItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class HistoryViewHolder extends RecyclerView.ViewHolder {
    TextView tvBadges;
    TextView tvDate;
    TextView tvFileName;
    TextView tvSummary;

    public HistoryViewHolder(View view) {
        super(view);
        this.tvFileName = (TextView) view.findViewById(2131296852);
        this.tvDate = (TextView) view.findViewById(2131296851);
        this.tvSummary = (TextView) view.findViewById(2131296853);
        this.tvBadges = (TextView) view.findViewById(2131296850);
    }

    public void bind(ScriptHistoryItem item) {
        this.tvFileName.setText(item.fileName);
        // createdAt is read as milliseconds since the epoch, as Date(long) expects. A new
        // formatter per bind avoids sharing SimpleDateFormat, which is not thread-safe.
        this.tvDate.setText(new SimpleDateFormat("dd MMM yyyy  HH:mm", Locale.getDefault()).format(new Date(item.createdAt)));
        String choice = item.isMultiChoice ? "Multi Choice" : "Single Choice";
        // For example: "Multi Choice  •  3 menü".
        this.tvSummary.setText(choice + "  •  " + item.menuCount + " menü");
        StringBuilder sb = new StringBuilder();
        if (item.hasMd5) sb.append("MD5 ");
        if (item.hasFileName) sb.append("Dosya Adı ");
        if (item.hasPackageCheck) sb.append("Paket ");
        if (item.hasExpiry) sb.append("Süre ");
        if (item.hasWelcome) sb.append("Açılış ");
        if (item.hasAntiDecompile) sb.append("AntiDecompile ");
        // Each badge is appended with a trailing space and the result is trimmed. With no flags
        // set, the view is hidden and no empty text shows.
        if (sb.length() > 0) {
            this.tvBadges.setVisibility(View.VISIBLE);
            this.tvBadges.setText(sb.toString().trim());
            return;
        }
        this.tvBadges.setVisibility(View.GONE);
    }
}
