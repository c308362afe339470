package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for HMS ScanKit's picture analyzer (not served): it hands the picture to ZXing
 * (com.google.zxing:core), which finds the QR or Data Matrix code the options ask for, and if it
 * finds none, reads the picture again as a plain code (PURE_BARCODE). The task answers the codes
 * found (none: an empty list), or ZXing's error.
 */
public class HmsScanAnalyzer {
    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    public Task<List<HmsScan>> analyzInAsyn(MLFrame frame) {
        Bitmap bitmap = frame.getPreviewBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((options.scanTypes & HmsScanBase.QRCODE_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((options.scanTypes & HmsScanBase.DATAMATRIX_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap picture = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        try {
            Result result;
            try {
                result = new MultiFormatReader().decode(picture, hints);
            } catch (NotFoundException e) {
                // ZXing's finder misses some plain codes that fill the picture: read it again as one
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
                result = new MultiFormatReader().decode(picture, hints);
            }
            List<HmsScan> scans = new ArrayList<>();
            scans.add(new HmsScan(result.getText()));
            return Task.done(scans);
        } catch (NotFoundException e) {
            return Task.done(Collections.emptyList());
        } catch (Exception e) {
            return Task.failed(e);
        }
    }
}
