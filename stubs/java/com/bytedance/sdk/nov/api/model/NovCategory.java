// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: a story category (its fields are shown as JSON by the app).
package com.bytedance.sdk.nov.api.model;

public class NovCategory {
    private final int id;
    private final String name;

    public NovCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
