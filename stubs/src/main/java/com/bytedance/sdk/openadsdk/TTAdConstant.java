// Stand-in for the Pangle (bytedance) ad SDK's constants (not served; ad services are not rebuilt):
// the one constant the app reads.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
