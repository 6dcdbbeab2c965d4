package com.gallalio.qx.library;

public final class R {

    private R() {

    }

    public static final class string {
        public static final int app_name = 2131755068;

        private string() {
        }
    }
}
