// Stand-in for the SDK framework's build flavour: "cn" or "i18n", from the gsdk.flavor setting.
package com.bytedance.ttgame.framework.module.util

var flavor: String = System.getProperty("gsdk.flavor", "i18n")

fun isCnFlavor(): Boolean = flavor == "cn"
