package com.huawei.hms.ml.scan;

/**
 * Plain stand-in for HMS ScanKit (not served): the kinds of code an HmsScanAnalyzer looks for.
 */
public class HmsScanAnalyzerOptions {
    final int scanTypes;

    private HmsScanAnalyzerOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int scanTypes;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int t : moreTypes) {
                scanTypes |= t;
            }
            return this;
        }

        /**
         * Photo mode (a camera picture rather than a preview frame) changes nothing here.
         */
        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
