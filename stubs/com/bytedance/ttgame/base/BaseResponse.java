// Stand-in for the SDK's common reply: a code (0 is success) and a message.
package com.bytedance.ttgame.base;

public class BaseResponse {

    /**
     * The code with which the server asks for a verification (captcha) before it goes on.
     */
    public static final int SHARK_PROCESSING_CODE = 1105;

    public int code;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isSharkProcessingError() {
        return code == SHARK_PROCESSING_CODE;
    }
}
