package callbacks;

import android.animation.Animator;
import android.view.View;

import com.callara.ggscriptgenerator.HistoryActivity;

import java.util.List;

/**
 * A task posted for later, chosen by mode: 2 starts the two return animators of a card press, 3
 * shows a loaded history list.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int mode;
    public final Object value;

    public DeferredTask(Object target, int mode, Object value) {
        this.target = target;
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void run() {
        if (mode == 2) {
            ((Animator) target).start();
            ((Animator) value).start();
            return;
        }
        HistoryActivity activity = (HistoryActivity) target;
        List list = (List) value;
        activity.adapter.items.clear();
        activity.adapter.items.addAll(list);
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
