// Stand-in for the face capture SDK (com.syrirex.face.AEFacePack), a device the project has no
// build of: a plain stand-in with no camera. AEYE_BeginRecog "captures" by drawing a plain face
// picture (an oval on a grey ground), compresses it to JPEG and reports, on the main thread,
// onStart(0, ..) then onFinish(0, {"images":{"0":"<base64 JPEG>",..}}) with as many images as the
// "FetchImageNum" parameter asks for (at least one).
package com.syrirex.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class AEFacePack {

    private static AEFacePack instance;

    private AEFaceInterface listener;
    private int fetchImageNum = 1;

    public static synchronized AEFacePack getInstance() {
        if (instance == null) {
            instance = new AEFacePack();
        }
        return instance;
    }

    public void AEYE_Init(Context context) {
        listener = null;
        fetchImageNum = 1;
    }

    public void AEYE_SetListener(AEFaceInterface faceInterface) {
        listener = faceInterface;
    }

    public void AEYE_SetParameter(Bundle parameters) {
        fetchImageNum = Math.max(1, parameters.getInt("FetchImageNum", 1));
    }

    public void AEYE_BeginRecog(Context context) {
        final AEFaceInterface target = listener;
        final int count = fetchImageNum;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                target.onStart(0, "start");
                StringBuilder json = new StringBuilder("{\"images\":{");
                for (int i = 0; i < count; i++) {
                    json.append(i == 0 ? "" : ",").append('"').append(i).append("\":\"")
                            .append(capture()).append('"');
                }
                json.append("}}");
                target.onFinish(0, json.toString());
            }
        });
    }

    private static String capture() {
        Bitmap picture = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(0xff9e9e9e);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xfff1c27d);
        canvas.drawOval(new RectF(50, 60, 190, 260), paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture.recycle();
        return Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
    }
}
