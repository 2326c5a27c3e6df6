/*
 * Returns the same ping text that the keep-alive factory sends as its heartbeat request.
 */
package com.dranerix.cjb.mina.push;

public class ClientPushMessage {

	/**
	 * 发送心跳包时标示发送的是什么
	 */
	public String msg() {
		return Config.PING_MESSAGE;
	}
	

}
