// Stand-in for the SDK's cloud config service: remote values read by key.
package com.bytedance.ttgame.module.cloud.api;

public interface ICloudService {

    /** The value under key; 0 when the cloud has none. */
    Object fetchValue(String key);
}
