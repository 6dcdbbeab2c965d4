// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: supplies the banner under the reader.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsNovBannerView;

public interface INovBannerAdProvider {
    AbsNovBannerView getView();
}
