// Stand-in for the SDK network framework's call: one request, sent now or in the background.
package com.bytedance.retrofit2;

import g.base.ApiCallback;
import g.base.PassportResponse;

public interface Call<T> {

    /**
     * Sends the request on this thread; an exchange that gets no answer throws.
     */
    PassportResponse<T> execute() throws Exception;

    /**
     * Sends the request on a worker thread and answers the callback on the main thread: a failed
     * connection as a response with no body, an unreadable reply as a failure.
     */
    void enqueue(ApiCallback<T> callback);
}
