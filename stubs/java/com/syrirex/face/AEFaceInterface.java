// Stand-in for the face capture SDK's listener (com.syrirex.face.AEFaceInterface), a device the
// project has no build of; see AEFacePack.
package com.syrirex.face;

public interface AEFaceInterface {
    void onStart(int code, String msg);

    void onPrompt(int code, String msg);

    void onProcess(int code, String msg);

    void onFinish(int code, String result);
}
