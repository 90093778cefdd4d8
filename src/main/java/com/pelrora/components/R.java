package com.pelrora.components;

public final class R {
    public static final class attr {
        public static final int adjustPositionMultiplier = 0x7f010050;
        public static final int adjustPositionThreshold = 0x7f01004f;
        public static final int alignAnimationTime = 0x7f010059;
        public static final int circlePathRadius = 0x7f010053;
        public static final int circlePathRadiusInMatrixSpace = 0x7f010054;
        public static final int coverHeight = 0x7f01004b;
        public static final int coverWidth = 0x7f01004a;
        public static final int deviceSpecificPixelSize = 0x7f010034;
        public static final int gridMode = 0x7f010033;
        public static final int maxRotationAngle = 0x7f010051;
        public static final int maxScaleFactor = 0x7f010052;
        public static final int reflectionBackroundColor = 0x7f01005c;
        public static final int reflectionGap = 0x7f010056;
        public static final int reflectionHeight = 0x7f010055;
        public static final int reflectionOpacity = 0x7f010057;
        public static final int rotationThreshold = 0x7f01004d;
        public static final int scalingThreshold = 0x7f01004e;
        public static final int shouldRepeat = 0x7f010043;
        public static final int spacing = 0x7f01004c;
        public static final int tunningWidgetSize = 0x7f010058;
        public static final int verticalPaddingBottom = 0x7f01005b;
        public static final int verticalPaddingTop = 0x7f01005a;
    }

    public static final class drawable {
        public static final int ico_delete_asset = 0x7f0200aa;
    }

    public static final class id {
        public static final int dynamic = 0x7f0e0014;
        public static final int fixed = 0x7f0e0015;
    }

    public static final class string {
        public static final int app_name = 0x7f07003c;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0003;
        public static final int AppTheme = 0x7f0a0078;
    }

    public static final class styleable {
        public static final int[] BasicContentBand = { 0x7f010033, 0x7f010034 };
        public static final int BasicContentBand_deviceSpecificPixelSize = 1;
        public static final int BasicContentBand_gridMode = 0;
        public static final int[] EndlessLoopAdapterContainer = { 0x7f010043 };
        public static final int EndlessLoopAdapterContainer_shouldRepeat = 0;
        public static final int[] FeatureCoverFlow = { 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c };
        public static final int FeatureCoverFlow_adjustPositionMultiplier = 6;
        public static final int FeatureCoverFlow_adjustPositionThreshold = 5;
        public static final int FeatureCoverFlow_alignAnimationTime = 15;
        public static final int FeatureCoverFlow_circlePathRadius = 9;
        public static final int FeatureCoverFlow_circlePathRadiusInMatrixSpace = 10;
        public static final int FeatureCoverFlow_coverHeight = 1;
        public static final int FeatureCoverFlow_coverWidth = 0;
        public static final int FeatureCoverFlow_maxRotationAngle = 7;
        public static final int FeatureCoverFlow_maxScaleFactor = 8;
        public static final int FeatureCoverFlow_reflectionBackroundColor = 18;
        public static final int FeatureCoverFlow_reflectionGap = 12;
        public static final int FeatureCoverFlow_reflectionHeight = 11;
        public static final int FeatureCoverFlow_reflectionOpacity = 13;
        public static final int FeatureCoverFlow_rotationThreshold = 3;
        public static final int FeatureCoverFlow_scalingThreshold = 4;
        public static final int FeatureCoverFlow_spacing = 2;
        public static final int FeatureCoverFlow_tunningWidgetSize = 14;
        public static final int FeatureCoverFlow_verticalPaddingBottom = 17;
        public static final int FeatureCoverFlow_verticalPaddingTop = 16;
    }
}
