/*
 * Builds a topics client only where the device's AdServices extension supports it, and exposes the
 * topic fetch as a ListenableFuture. create picks a TopicsApi variant from the extension version,
 * and getTopics runs FetchTopicsAction as a coroutine against that api.
 */
package topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;
import android.os.ext.SdkExtensions;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.guava.ListenableFutureKt;

import topics.model.ObservationTopicsApi;
import topics.model.TopicsApi;
import topics.model.TopicsRequest;

public final class TopicsClient {
    public final TopicsApi api;

    public TopicsClient(TopicsApi api) {
        this.api = api;
    }

    public ListenableFuture getTopics(TopicsRequest request) {
        // Loads Dispatchers before the scope is built.
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The coroutine runs in a scope on the main dispatcher with default start, so it is
        // scheduled at once. Its Deferred is handed back as a ListenableFuture.
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchTopicsAction(this, request, null)));
    }

    public static final TopicsClient create(Context context) {
        TopicsApi topicsApi;
        TopicsManager manager;

        int version = Build.VERSION.SDK_INT;
        int extensionVersion;

        // SdkExtensions needs API 30; below that the extension version counts as 0.
        if (version >= 30) {
            extensionVersion = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
        } else {
            extensionVersion = 0;
        }

        // Extension 5 or higher uses mode 1, which can set the observation flag, and exactly 4
        // uses mode 0. Anything else, for example API 29, gives no api, and create returns null.
        if (extensionVersion >= 5) {
            manager = (TopicsManager) context.getSystemService(TopicsManager.class);
            topicsApi = new ObservationTopicsApi(manager, 1);
        } else {
            if (version >= 30) {
                extensionVersion = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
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
