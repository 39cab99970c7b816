/*
 * Builds on ApiResponse with a null error, so message() is always the given status message and
 * isSuccessful depends only on the code.
 */
package g.base;

import java.util.List;

/**
 * What a passport call's execute() returns: the raw status line, the headers and the body.
 */
public class PassportResponse<T> extends ApiResponse<T> {

    public PassportResponse(int code, String message, List<HttpHeader> headers, T body) {
        super(code, message, headers, body, null);
    }

    /**
     * A new RawResponse is built on each call from the current code and message.
     */
    public RawResponse getRawResponse() {
        return new RawResponse(code(), message());
    }

    /**
     * getHeaders and getBody return the same values as headers() and body().
     */
    public List<HttpHeader> getHeaders() {
        return headers();
    }

    public T getBody() {
        return body();
    }

    public static class RawResponse {
        private final int code;
        private final String message;

        RawResponse(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
