/*
 * Holds the shared connection and heartbeat constants that MinaThread and the keep-alive factory
 * read.
 */
package com.dranerix.cjb.mina.push;

public class Config {

    public static final String HOSTNAME = "192.168.1.112";
    public static final int PORT = 9999;

    public static final int KEEP_ALIVE_TIME_INTERVAL = 10;
    public static final int KEEP_ALIVE_RESPONSE_TIMEOUT = 5;//10秒发送一次 服务器5秒内没有做出反应 认为客户端掉线
    public static final String PING_MESSAGE = "ping";
    public static final String PONG_MESSAGE = "pong";

    /**
     * 30 * 1000 = 30000 milliseconds, passed to setConnectTimeoutMillis.
     */
    public static final long SOCKET_CONNECT_TIMEOUT = 30 * 1000;
}
