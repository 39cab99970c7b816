// Stand-in for the SDK framework's network-only resource: LOADING, then the call's outcome.
package com.bytedance.ttgame.framework.module.network.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.Resource;

/**
 * Built and observed on the main thread. The call is created by the first asLiveData().
 */
public abstract class NetworkOnlyBoundResource<T> {

    private MediatorLiveData<Resource<T>> result;

    @NonNull
    protected abstract LiveData<ApiResponse<T>> createCall();

    public LiveData<Resource<T>> asLiveData() {
        if (result == null) {
            result = new MediatorLiveData<>();
            result.setValue(Resource.loading(null));
            final LiveData<ApiResponse<T>> call = createCall();
            result.addSource(call, response -> {
                result.removeSource(call);
                String logId = response.header("x-tt-logid");
                if (response.isSuccessful()) {
                    result.setValue(new Resource<>(Resource.Status.SUCCESS, response.body(), null, logId));
                } else {
                    result.setValue(new Resource<>(Resource.Status.ERROR, null, response.message(), logId));
                }
            });
        }
        return result;
    }
}
