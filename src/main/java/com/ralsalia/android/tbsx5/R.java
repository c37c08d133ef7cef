package com.ralsalia.android.tbsx5;

public final class R {
    public static final class color {
        public static final int webProgressbar=0x7f05015e;
        public static final int webScrollbar=0x7f05015f;
    }
    public static final class drawable {
        public static final int layerlist_progressbar=0x7f070097;
        public static final int shape_scrollbar=0x7f0700f3;
    }
    public static final class style {
        public static final int Theme_ProgressBar_WebView=0x7f0e0150;
    }
}
