// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: supplies a custom menu panel.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView;

public interface INovMenuDialogViewProvider {
    AbsNovMenuDialogView getView();
}
