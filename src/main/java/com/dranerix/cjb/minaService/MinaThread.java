/*
 * Runs one blocking client connection on its own thread. It builds a fresh NIO connector with a
 * codec filter, a ping-based keep-alive filter and a MinaClientHandler, then connects and writes a
 * single fixed text. The thread then blocks until the session closes and disposes of the
 * connector, so each run covers one whole connection from start to finish.
 */
package com.dranerix.cjb.minaService;

import android.util.Log;

import com.dranerix.cjb.mina.push.ClientKeepAliveMessageFactoryImp;
import com.dranerix.cjb.mina.push.Config;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaThread extends Thread {
	/**
	 * Set from the connect future. It stays null if connecting throws before it is assigned, and
	 * then the wait for close is skipped.
	 */
	private IoSession session = null;

	@Override
	public void run() {
		IoConnector connector = null;
		Log.d("TEST", "客户端链接开始...");
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(Config.SOCKET_CONNECT_TIMEOUT);
		// The codec is added before keepalive, so incoming data is decoded before the keep-alive
		// filter compares it with the ping and pong strings, and outgoing pings pass back through
		// the codec to be encoded.
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new CodeFactory()));

		KeepAliveMessageFactory heartBeatFactory = new ClientKeepAliveMessageFactoryImp();
		// Pings when nothing has been read for KEEP_ALIVE_TIME_INTERVAL seconds. With DEAF_SPEAKER no
		// pong is awaited.
		KeepAliveFilter heartBeat = new KeepAliveFilter(heartBeatFactory,
				IdleStatus.READER_IDLE,
				KeepAliveRequestTimeoutHandler.DEAF_SPEAKER, Config.KEEP_ALIVE_TIME_INTERVAL,
				Config.KEEP_ALIVE_RESPONSE_TIMEOUT);
		connector.getFilterChain().addLast("keepalive", heartBeat);

		connector.setHandler(new MinaClientHandler());

		try {
			ConnectFuture future = connector.connect(new InetSocketAddress(
					System.getProperty("push.host", Config.HOSTNAME), Config.PORT));
			// Blocks without reacting to interrupts; the 30000 ms connect timeout bounds how long
			// this wait can last.
			future.awaitUninterruptibly();
			session = future.getSession();
			// Sends one fixed literal once, as the first message on the new session; the write is
			// asynchronous and is not awaited here.
			session.write("xxxxxxxxxxxxxsdf是大家都上来看房蒋介石的风景框架开始的缴费会计师的弗兰克就雷克萨的缴费流口水的风景sddss离圣诞节福利时间困了就睡的弗兰克是打飞机老师快点击菲丽克斯大家纺会计师对方坚实的离开房间老师的咖啡机两款手机单发来就是大力开发快乐的房间观看了多了个看到飞机哥家里的附近刚离开家第三方国家队身份两个老地方看见过了肯德基枫蓝国际砥砺风节个老地方看见过大富科技g；丹枫控股大幅度发空格看到过领到放宽；个 看；快递费的疯狂了；老地方公开课的分类管控；蝶恋蜂狂老地方及规范了看见对方lkjdfgjldkfj两地分居管理局的弗兰克攻击力的咖啡机管理科的房价高了空间离开的房间管理剪短发了开关机的离开房间管理科的缴费刚离开对方高科技框架地方了看过就xxxxxxxxxxxxxsdf是大家都上来看房蒋介石的风景框架开始的缴费会计师的弗兰克就雷克萨的缴费流口水的风景sddss离圣诞节福利时间困了就睡的弗兰克是打飞机老师快点击菲丽克斯大家纺会计师对方坚实的离开房间老师的咖啡机两款手机单发来就是大力开发快乐的房间观看了多了个看到飞机哥家里的附近刚离开家第三方国家队身份两个老地方看见过了肯德基枫蓝国际砥砺风节个老地方看见过大富科技g；丹枫控股大幅度发空格看到过领到放宽；个 看；快递费的疯狂了；老地方公开课的分类管控；蝶恋蜂狂老地方及规范了看见对方lkjdfgjldkfj两地分居管理局的弗兰克攻击力的咖啡机管理科的房价高了空间离开的房间管理剪短发了开关机的离开房间管理科的缴费刚离开对方高科技框架地方了看过就");
		} catch (Exception e) {
			Log.d("TEST", "客户端链接异常...");
		}
		// 等待连接关闭
		if (session != null) {
			// Keeps run from returning while the session is open, so the thread lives exactly as
			// long as the connection.
			session.getCloseFuture().awaitUninterruptibly();
		}
		Log.d("TEST", "客户端断开...");
		// Releases the connector's resources; this also happens after a failed connect, because
		// the catch block does not return.
		connector.dispose();
		super.run();
	}
}
