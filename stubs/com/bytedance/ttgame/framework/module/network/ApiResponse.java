// Stand-in for the SDK framework's response type that LiveData calls deliver.
package com.bytedance.ttgame.framework.module.network;

import g.base.HttpHeader;

import java.util.List;

public class ApiResponse<T> extends g.base.ApiResponse<T> {

    public ApiResponse(int code, String message, List<HttpHeader> headers, T body, Throwable error) {
        super(code, message, headers, body, error);
    }
}
