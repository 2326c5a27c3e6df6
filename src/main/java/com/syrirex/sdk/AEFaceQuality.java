/*
 * Wraps QualityAssessmentUtil behind a lazily created singleton. The init call sets up the
 * assessment parameters, AEYE_FaceQuality scores one frame against a face rectangle, and the
 * destroy call releases the parameters. Each frame's result is reduced to one of the QUALITY_
 * constants.
 */
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.syrirex.android.util.recog.QualityAssessmentUtil;

//图像质量检测
public class AEFaceQuality {

    public static final int QUALITY_UNKNOW = -1;  //unknow
    public static final int QUALITY_OK = 0;       //ok
    public static final int QUALITY_UNEVEN = 1;   //uneven
    public static final int QUALITY_DARK = 2;     //dark
    public static final int QUALITY_BRIGHT = 3;   //bright
    public static final int QUALITY_NEAR = 4;     //near
    public static final int QUALITY_FAR = 5;      //far

    private static AEFaceQuality mInstance = null;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static AEFaceQuality getInstance() {
        if(mInstance == null) {
            mInstance = new AEFaceQuality();
        }
        return mInstance;
    }

    public String AEYE_FaceQuality_GetVersion() {
        return QualityAssessmentUtil.getInstance().getVersion();
    }

    public long AEYE_FaceQuality_Init(Context ctx, Bundle data) {
        long ret = QualityAssessmentUtil.getInstance()._InitImageQAParams(false, true);
        Log.d("AEYE", "AEFaceQuality AEYE_FaceQuality_Init " + ret);
        // Any non-zero result from _InitImageQAParams becomes the single code 11001, and zero
        // stays 0.
        return ret != 0 ? 11001L : 0L;
    }

    public int AEYE_FaceQuality(byte[] data, int width, int height, Rect rect) {
        int[] qualityAfterCheckResult = new int[8];
        // Slots 0 and 2 start at -1, so if the call leaves them unset no branch matches and
        // QUALITY_UNKNOW is returned.
        qualityAfterCheckResult[0] = -1;
        qualityAfterCheckResult[2] = -1;
        float[] eyePosition = new float[8];
        int[] faceRectArr = new int[6];
        // Packed as left, right, top, bottom, which differs from Rect's own field order, followed
        // by two fixed values of 30.
        faceRectArr[0] = rect.left;
        faceRectArr[1] = rect.right;
        faceRectArr[2] = rect.top;
        faceRectArr[3] = rect.bottom;
        faceRectArr[4] = 30;
        faceRectArr[5] = 30;

        QualityAssessmentUtil.getInstance()._ImageQAProcessAfterDet(data, width, height, qualityAfterCheckResult, faceRectArr, eyePosition, true, true, true);

        // OK needs both slots at 0. Slot 0 is checked before slot 2: slot 0 = 2 with slot 2 = 1
        // gives QUALITY_DARK, while slot 0 = 0 with slot 2 = 2 gives QUALITY_FAR.
        if(qualityAfterCheckResult[0] == 0 && qualityAfterCheckResult[2] == 0) {
            return QUALITY_OK;
        } else if(qualityAfterCheckResult[0] == 1) {
            return QUALITY_UNEVEN;
        }else if(qualityAfterCheckResult[0] == 2) {
            return QUALITY_DARK;
        }else if(qualityAfterCheckResult[0] == 3) {
            return QUALITY_BRIGHT;
        }else if(qualityAfterCheckResult[2] == 1) {
            return QUALITY_NEAR;
        }else if (qualityAfterCheckResult[2] == 2) {
            return QUALITY_FAR;
        }

        return QUALITY_UNKNOW;
    }

    public int AEYE_FaceQuality_Destory() {
        // The long result is narrowed to int.
        return (int)QualityAssessmentUtil.getInstance()._DestroyImageQAParams();
    }
}
