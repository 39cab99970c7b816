// Stand-in for the SDK framework's network service.
package com.bytedance.ttgame.framework.module.network;

public interface IRetrofitService {

    IRetrofit createNewRetrofit(String baseUrl);
}
