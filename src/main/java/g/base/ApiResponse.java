package g.base;

import java.util.List;

/**
 * The outcome of one HTTP exchange: the status and message, the headers and the parsed body, or
 * the error that kept the request from being answered.
 */
public class ApiResponse<T> {
    private final int code;
    private final String message;
    private final List<HttpHeader> headers;
    private final T body;
    private final Throwable error;

    public ApiResponse(int code, String message, List<HttpHeader> headers, T body, Throwable error) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.error = error;
    }

    public T body() {
        return body;
    }

    /**
     * The HTTP status, 0 when no answer came.
     */
    public int code() {
        return code;
    }

    public String message() {
        return error != null ? error.getMessage() : message;
    }

    public List<HttpHeader> headers() {
        return headers;
    }

    public Throwable error() {
        return error;
    }

    public boolean isSuccessful() {
        return error == null && code >= 200 && code < 300;
    }

    /**
     * The value of the first header of that name, ignoring case, or null.
     */
    public String header(String name) {
        if (headers != null) {
            for (HttpHeader header : headers) {
                if (header.getName().equalsIgnoreCase(name)) {
                    return header.getValue();
                }
            }
        }
        return null;
    }
}
