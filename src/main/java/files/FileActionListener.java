/*
 * One dialog click handler whose behavior is picked by action: 0 opens a file through an
 * ACTION_VIEW chooser, 1 shares it through an ACTION_SEND chooser, and any other value deletes a
 * history entry. The types of t and arg depend on action: a MainActivityHelper and a File for 0
 * and 1, otherwise a HistoryActivity and a ScriptHistoryItem. A wrong pairing fails with
 * ClassCastException on click.
 */
package files;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.callara.ggscriptgenerator.HistoryActivity;
import com.callara.ggscriptgenerator.HistoryResultCallback;
import com.callara.ggscriptgenerator.MainActivity;
import com.callara.ggscriptgenerator.MainActivityHelper;
import com.callara.ggscriptgenerator.history.ScriptHistoryItem;

import java.io.File;

public final class FileActionListener implements DialogInterface.OnClickListener {
	public final Object t;
	public final Object arg;
	public final int action;
	public FileActionListener(Object t, int action, Object arg) {
		this.action = action;
		this.t = t;
		this.arg = arg;
	}

	public void onClick(DialogInterface dialog, int button) {
		final int action = this.action;
		final Object arg = this.arg;
		final Object t = this.t;
		switch(action) {
			case 0: {
				MainActivityHelper helper = (MainActivityHelper) t;
				File file = (File) arg;
				MainActivity activity = helper.activity;
				MainActivity context = activity.fileManager.activity;
				if (!file.exists()) {
					Log.e("FileManager", "File doesn't exist");
				} else {
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						StringBuilder sb = new StringBuilder();
						sb.append(context.getPackageName());
						sb.append(".provider");
						// The authority is the package name plus .provider and must match a
						// FileProvider declared for the app. An error here, such as a file outside
						// its configured paths, is caught below.
						Uri uri = FileProvider.getUriForFile(context, sb.toString(), file);
						intent.setDataAndType(uri, "text/plain");
						// Flag 1 grants the chosen app read access to the content URI.
						intent.addFlags(1);
						context.startActivity(Intent.createChooser(intent, "Dosyayı aç"));
						// Returning here skips the error notice, which both a missing file and a
						// caught exception reach.
						return;
					} catch (Exception ex) {
						Log.e("FileManager", "openFile error", ex);
					}
				}
				activity.notifier.show(activity.getString(2131820668, ""));
				break;
			} case 1: {
				MainActivityHelper helper = (MainActivityHelper) t;
				File file = (File) arg;
				MainActivity activity = helper.activity;
				MainActivityHelper fm = activity.fileManager;
				String subject = "Game Guardian Script: " + file.getName();
				MainActivity context = fm.activity;
				if (!file.exists()) {
					Log.e("FileManager", "File doesn't exist");
				} else {

					try {
						Intent intent = new Intent("android.intent.action.SEND");
						StringBuilder sb = new StringBuilder();
						sb.append(context.getPackageName());
						sb.append(".provider");
						Uri uri = FileProvider.getUriForFile(context, sb.toString(), file);
						intent.setType("text/plain");
						// The file goes as a stream and the subject as text.
						intent.putExtra("android.intent.extra.STREAM", uri);
						if (subject != null && !subject.isEmpty()) {
							intent.putExtra("android.intent.extra.TEXT", subject);
						}

						intent.addFlags(1);
						context.startActivity(Intent.createChooser(intent, "Dosyayı paylaş"));
						return;
					} catch (Exception ex) {
						Log.e("FileManager", "shareFile error", ex);
					}
				}
				activity.notifier.show(activity.getString(2131820671, ""));
				break;
			} default: {
				HistoryActivity activity = (HistoryActivity) t;
				ScriptHistoryItem item = (ScriptHistoryItem) arg;
				activity.historyHelper.delete(item);
				// History is read again after the delete, through HistoryResultCallback.
				activity.historyHelper.getHistory(new HistoryResultCallback(activity));
				Toast.makeText(activity, "Silindi.", 0).show();
				break;
			}
		}
	}
}
