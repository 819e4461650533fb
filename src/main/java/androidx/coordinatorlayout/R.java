package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int bottom = 0x7f090167;
        public static final int end = 0x7f090214;
        public static final int left = 0x7f09054e;
        public static final int none = 0x7f090710;
        public static final int right = 0x7f090765;
        public static final int start = 0x7f090822;
        public static final int top = 0x7f090872;
    }

    public static final class style {
        private style() {}

        public static final int Widget_Support_CoordinatorLayout = 0x7f110467;
    }

    public static final class attr {
        private attr() {}

        public static final int coordinatorLayoutStyle = 0x7f040119;
        public static final int keylines = 0x7f04022c;
        public static final int layout_anchor = 0x7f0402a1;
        public static final int layout_anchorGravity = 0x7f0402a2;
        public static final int layout_behavior = 0x7f0402a3;
        public static final int layout_dodgeInsetEdges = 0x7f0402d0;
        public static final int layout_insetEdge = 0x7f0402d9;
        public static final int layout_keyline = 0x7f0402da;
        public static final int statusBarBackground = 0x7f040408;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CoordinatorLayout = {0x7f04022c, 0x7f040408};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] CoordinatorLayout_Layout;

        static {
            CoordinatorLayout_Layout = new int[]{0x010100b3, 0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402d0, 0x7f0402d9, 0x7f0402da};
        }

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    }
}
