package g.base;

import com.bytedance.retrofit2.Call;

/**
 * Answers an enqueued call on the main thread: onResponse when the server answered, onFailure
 * when no answer came.
 */
public interface ApiCallback<T> {

    void onResponse(Call<T> call, ApiResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
