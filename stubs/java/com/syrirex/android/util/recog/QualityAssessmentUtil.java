// Stand-in for the face SDK's image quality check (com.syrirex.android.util.recog
// .QualityAssessmentUtil), a device library the project has no build of. Only the members
// com.syrirex.sdk.AEFaceQuality calls. It reads the luma plane of a camera frame (the first
// width*height bytes, as in NV21) inside the face rectangle {left, right, top, bottom, minWidth,
// minHeight} and writes result[0] = lighting (0 ok, 1 uneven, 2 dark, 3 bright) and result[2] =
// distance (0 ok, 1 near, 2 far).
package com.syrirex.android.util.recog;

public class QualityAssessmentUtil {

    private static QualityAssessmentUtil instance;

    private boolean initialised;

    public static synchronized QualityAssessmentUtil getInstance() {
        if (instance == null) {
            instance = new QualityAssessmentUtil();
        }
        return instance;
    }

    public String getVersion() {
        return "stand-in 1.0";
    }

    /** 0 when ready. */
    public long _InitImageQAParams(boolean checkLight, boolean checkDistance) {
        initialised = true;
        return 0;
    }

    /** 0 when the frame was assessed, -1 when not initialised or the input does not fit. */
    public int _ImageQAProcessAfterDet(byte[] data, int width, int height, int[] result, int[] faceRect,
                                       float[] eyePosition, boolean light, boolean distance, boolean blur) {
        if (!initialised || data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return -1;
        }
        int left = Math.max(0, faceRect[0]);
        int right = Math.min(width, faceRect[1]);
        int top = Math.max(0, faceRect[2]);
        int bottom = Math.min(height, faceRect[3]);
        if (right <= left || bottom <= top) {
            return -1;
        }
        int mid = (left + right) / 2;
        long sumLeft = 0, sumRight = 0, nLeft = 0, nRight = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int luma = data[y * width + x] & 0xff;
                if (x < mid) {
                    sumLeft += luma;
                    nLeft++;
                } else {
                    sumRight += luma;
                    nRight++;
                }
            }
        }
        double meanLeft = nLeft == 0 ? 0 : (double) sumLeft / nLeft;
        double meanRight = nRight == 0 ? meanLeft : (double) sumRight / nRight;
        double mean = (sumLeft + sumRight) / (double) (nLeft + nRight);
        if (light) {
            if (mean < 60) {
                result[0] = 2;
            } else if (mean > 200) {
                result[0] = 3;
            } else if (Math.abs(meanLeft - meanRight) > 50) {
                result[0] = 1;
            } else {
                result[0] = 0;
            }
        }
        if (distance) {
            int faceWidth = right - left;
            if (faceWidth > width * 0.8) {
                result[2] = 1;
            } else if (faceWidth < faceRect[4] || faceWidth < width * 0.2) {
                result[2] = 2;
            } else {
                result[2] = 0;
            }
        }
        return 0;
    }

    public long _DestroyImageQAParams() {
        initialised = false;
        return 0;
    }
}
