package topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import coroutines.DispatcherRegistry;
import coroutines.ScopeBuilders;

import dispatchers.MainDispatcherHolder;

import futures.PendingFuture;

import scheduling.SchedulerDispatcher;

import sdkinfo.AdServicesVersion;

import support.PermissionNotifier;

import topics.model.ObservationTopicsApi;
import topics.model.TopicsApi;
import topics.model.TopicsRequest;

/**
 * Wraps a TopicsApi. create returns null when the device offers no usable Topics API, so callers
 * must check for null.
 */
public final class TopicsClient {
    public final TopicsApi api;

    public TopicsClient(TopicsApi api) {
        this.api = api;
    }

    public PendingFuture getTopics(TopicsRequest request) {
        // Loads the dispatcher registry before the scope is built.
        SchedulerDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
        // The fetch runs asynchronously in a scope on the main dispatcher and comes back to the
        // caller as a future.
        return PermissionNotifier.toFuture(ScopeBuilders.startAsync(ScopeBuilders.newScope(MainDispatcherHolder.dispatcher), new FetchTopicsAction(this, request, null)));
    }

    public static final TopicsClient create(Context context) {
        TopicsApi topicsApi;
        TopicsManager manager;

        int version = Build.VERSION.SDK_INT;
        int extensionVersion;

        // The extension version is queried only on SDK 30 or later. Older devices count as version
        // 0.
        if (version >= 30) {
            extensionVersion = AdServicesVersion.instance.version();
        } else {
            extensionVersion = 0;
        }

        // Version 5 or later gets mode 1 and exactly version 4 gets mode 0. Anything lower yields
        // no client.
        if (extensionVersion >= 5) {
            manager = (TopicsManager) context.getSystemService(TopicsManager.class);
            topicsApi = new ObservationTopicsApi(manager, 1);
        } else {
            if (version >= 30) {
                extensionVersion = AdServicesVersion.instance.version();
            } else {
                extensionVersion = 0;
            }

            if (extensionVersion == 4) {
                manager = (TopicsManager) context.getSystemService(TopicsManager.class);
                topicsApi = new ObservationTopicsApi(manager, 0);
            } else {
                topicsApi = null;
            }
        }

        TopicsClient client = topicsApi != null ? new TopicsClient(topicsApi) : null;
        return client;
    }
}
