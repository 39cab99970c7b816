// Stand-in for the SDK framework's request factory: turns an annotated interface into requests.
package com.bytedance.ttgame.framework.module.network;

public interface IRetrofit {

    <T> T create(Class<T> service);
}
