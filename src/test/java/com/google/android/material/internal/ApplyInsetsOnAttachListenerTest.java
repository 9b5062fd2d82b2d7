/*
 * Checks that ApplyInsetsOnAttachListener asks a view for insets only the first time it is
 * attached to a window, counting the calls through an overridden requestApplyInsets.
 */
package com.google.android.material.internal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyInsetsOnAttachListenerTest {
	@Test
	public void requestsInsetsOnFirstAttachOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		// A one-element array, so the anonymous view can increment the count.
		int[] requests = {0};
		View view = new View(activity) {
			@Override
			public void requestApplyInsets() {
				requests[0]++;
			}
		};
		view.addOnAttachStateChangeListener(new ApplyInsetsOnAttachListener());
		root.addView(view);
		assertTrue(view.isAttachedToWindow());
		// Detaching the view and attaching it again must not bring a second request, so the count
		// stays 1.
		root.removeView(view);
		root.addView(view);
		assertEquals(1, requests[0]);
	}
}
