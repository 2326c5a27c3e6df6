/*
 * Tells MINA's keep-alive filter which messages are heartbeats: only a String equal to "ping"
 * counts as a request, and only one equal to "pong" counts as a response. When a heartbeat is due
 * it sends "ping". It never answers a ping, because getResponse returns null.
 */
package com.dranerix.cjb.mina.push;

import android.util.Log;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class ClientKeepAliveMessageFactoryImp implements KeepAliveMessageFactory {

	@Override
	public boolean isRequest(IoSession session, Object message) {
		Log.i("msg",message.toString());
		// The instanceof check runs first, so a non-String message never matches; the comparison
		// is exact and case-sensitive.
		if (message instanceof String && message.equals(Config.PING_MESSAGE)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isResponse(IoSession session, Object message) {
		Log.i("msg",message.toString());
		if (message instanceof String && message.equals(Config.PONG_MESSAGE)) {
			return true;
		}
		return false;
	}

	//心跳检查的时候发送
	@Override
	public Object getRequest(IoSession session) {
		return Config.PING_MESSAGE;
	}

	//客户端不回应服务器的心跳请求
	@Override
	public Object getResponse(IoSession session, Object request) {
		return null;
	}

}
