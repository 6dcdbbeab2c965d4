// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: decides per page whether the locker covers it.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.model.NovPage;

public interface INovLockerInterceptor {
    boolean onInterceptPage(NovPage page);
}
