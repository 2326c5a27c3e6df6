/*
 * Push lifecycle callbacks; none of them takes parameters, so none carries session or message
 * data.
 */
package com.dranerix.cjb.mina.push;

public interface PushEventListener {

    void onPushConnected();

    void onPushDisConnected();

    void onPushMessageReceived();

    void onPushMessageSent();

    void onPushExceptionCaught();
}
