/*
 * Logs each session event under the tag "TEST" and does nothing else: opening, closing, every
 * received message and every exception. Messages are printed through string concatenation, so the
 * output depends on the decoded object's toString.
 */
package com.dranerix.cjb.minaService;

import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * 推送连接的事件与收到的消息
 */
public class MinaClientHandler extends IoHandlerAdapter {

    @Override
    public void sessionOpened(IoSession session) {
        Log.d("TEST", "客户端链接打开...");
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        Log.d("TEST", "客户端收到消息：" + message);
    }

    @Override
    public void sessionClosed(IoSession session) {
        Log.d("TEST", "客户端链接关闭...");
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        Log.d("TEST", "客户端链接异常：" + cause);
    }
}
