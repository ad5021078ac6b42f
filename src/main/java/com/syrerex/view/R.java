package com.syrerex.view;

public final class R {

    private R() {
        // 不允许外部操作
    }

    public static final class attr {

        public final static int sliderColor = 0x7f040250;
        public final static int horizontalLineLength = 0x7f040143;
        public final static int leftText = 0x7f0401a8;
        public final static int leftTextColor = 0x7f0401a9;
        public final static int lineColor = 0x7f0401ab;
        public final static int lineStrokeWidth = 0x7f0401ae;
        public final static int maxSize = 0x7f0401c7;
        public final static int middleText = 0x7f0401d7;
        public final static int middleTextColor = 0x7f0401d8;
        public final static int minSize = 0x7f0401d9;
        public final static int rightText = 0x7f040229;
        public final static int rightTextColor = 0x7f04022a;
        public final static int sliderRadius = 0x7f040251;
        public final static int sliderShadowColor = 0x7f040252;
        public final static int standardGrade = 0x7f04029e;
        public final static int totalGrade = 0x7f04030c;
        public final static int verticalLineLength = 0x7f040316;

        private attr() {
        }
    }

    public static final class string {
        public final static int font_resize_standard = 0x7f100036;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] FontResizeView = {0x7f040143, 0x7f0401a8, 0x7f0401a9, 0x7f0401ab, 0x7f0401ae, 0x7f0401c7, 0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f040229, 0x7f04022a, 0x7f040250, 0x7f040251, 0x7f040252, 0x7f04029e, 0x7f04030c, 0x7f040316};
        public final static int FontResizeView_horizontalLineLength = 0;
        public final static int FontResizeView_leftText = 1;
        public final static int FontResizeView_leftTextColor = 2;
        public final static int FontResizeView_lineColor = 3;
        public final static int FontResizeView_lineStrokeWidth = 4;
        public final static int FontResizeView_maxSize = 5;
        public final static int FontResizeView_middleText = 6;
        public final static int FontResizeView_middleTextColor = 7;
        public final static int FontResizeView_minSize = 8;
        public final static int FontResizeView_rightText = 9;
        public final static int FontResizeView_rightTextColor = 10;
        public final static int FontResizeView_sliderColor = 11;
        public final static int FontResizeView_sliderRadius = 12;
        public final static int FontResizeView_sliderShadowColor = 13;
        public final static int FontResizeView_standardGrade = 14;
        public final static int FontResizeView_totalGrade = 15;
        public final static int FontResizeView_verticalLineLength = 16;

        private styleable() {
        }
    }

}
