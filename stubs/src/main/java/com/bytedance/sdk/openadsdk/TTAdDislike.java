// Stand-in for the Pangle (bytedance) ad SDK's dislike dialog (not served; ad services are not
// rebuilt): only the callback interface the app implements.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
