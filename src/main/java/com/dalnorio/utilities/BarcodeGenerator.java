/*
 * Turns a string into a barcode image using the ZXing writer. getBitmap calls encodeAsBitmap,
 * which picks a character-set hint, asks the writer for a bit matrix, and paints set modules black
 * and all other pixels white into an ARGB bitmap. Null contents, arguments the writer rejects, or
 * a WriterException all return a null bitmap instead of throwing.
 */
package com.dalnorio.utilities;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeGenerator {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public static Bitmap getBitmap(String contents, BarcodeFormat format, int width, int height) {

        Bitmap bitmap = null;

        // A WriterException is printed and swallowed, so bitmap stays null.
        try {   bitmap = encodeAsBitmap(contents, format, width, height);
        } catch (WriterException e) {   e.printStackTrace();    }

        return bitmap;
    }

    private static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {

        if (contents == null) { return null; }

        Map<EncodeHintType, Object> hints = null;
        // The hints map is built only when the text needs UTF-8; otherwise hints stays null and
        // the writer uses its own default encoding.
        String encoding = guessAppropriateEncoding(contents);

        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {   result = writer.encode(contents, format, width, height, hints);
        } catch (IllegalArgumentException iae) {    return null;    }

        // The matrix size can differ from the requested width and height, so the pixel array and
        // bitmap are sized from the matrix.
        int _width = result.getWidth();
        int _height = result.getHeight();
        int[] pixels = new int[_width * _height];

        for (int y = 0; y < _height; y++) {
            // Pixels are stored row by row: x 3 in row 2 of a 10-wide matrix lands at index 2 * 10
            // + 3 = 23.
            int offset = y * _width;
            for (int x = 0; x < _width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap mBitmap = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
        mBitmap.setPixels(pixels, 0, _width, 0, 0, _width, _height);

        return mBitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            // Any char above 0xFF lies outside the single-byte range 0 to 255, so the whole string
            // is encoded as UTF-8.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

}
