/*
 * Static image helpers. They decode bytes into a Bitmap, wrap streams or bitmaps as Drawables,
 * scale bitmaps, and render greyscale copies. A hex-string decoder is included as well. Each
 * method is independent and keeps no state between calls.
 */
package kr.talvetia.android.supertap.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class SFUtil {

    /**
     * byte 배열을 Bitmap 이미지로 변환하여 반환
     */
    public static Bitmap getBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 16 KB scratch buffer for the decoder, allocated on every call. Undecodable data makes
        // decodeByteArray return null.
        byte[] tempStorage = new byte[16384];
        options.inTempStorage = tempStorage;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Inputstream 을 이용하여 drwable 반환
     */
    public static Drawable getDrawable(InputStream is) {
        return Drawable.createFromStream(is, "");
    }

    /**
     * Bitmap을 drawable 이미지로 반환
     **/
    public static Drawable getDrawableWithBitmap(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // изменение битмапа до нужного размера
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The float cast avoids integer division, for example 100 / 200 gives 0.5 instead of 0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Scales the whole source with the matrix, with filtering on for smoother results.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 이미지 grayscale 필터로 변환
     *
     * @param src grayscale 필터로 변환할 비트맵 이미지
     * @return 필터적용된 비트맵 이미지
     */
    public static Bitmap toGrayscale(Bitmap src) {
        Bitmap bmpGrayscale = null;
        if (src != null) {
            // 결과 이미지를 담을 비트 맵을 생성
            bmpGrayscale = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix ma = new ColorMatrix();
            // Saturation 0 maps each pixel to a weighted gray while keeping alpha.
            ma.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(ma));
            canvas.drawBitmap(src, 0, 0, paint);

        }
        return bmpGrayscale;
    }


    public static byte[] hexToByteArray(String hex) {


        byte[] result = null;
        try {
            // decodeHex throws on odd length or non-hex characters. The exception is caught, so
            // the result stays null.
            result = Hex.decodeHex(hex.toCharArray());
        } catch (DecoderException e) {
            e.printStackTrace();
        }
        return result;
    }
}
