// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: supplies a custom locker view.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsNovLockerView;

public interface INovLockerViewProvider {
    AbsNovLockerView getView();
}
