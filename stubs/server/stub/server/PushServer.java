/*
 * Stand-in push server (part of StubServer) for the app's MINA push client: mina-core's acceptor on
 * 127.0.0.1 port Config.PORT (9999), UTF-8 text lines. It answers "ping" with "pong", logs and keeps
 * what the clients write, and pushes a line to every connected client:
 * /stub/push?line=... pushes; /stub/push alone lists the lines received.
 */
package stub.server;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer implements StubServer.Module {

    static final int PORT = 9999;
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public void register(StubServer s) {
        NioSocketAcceptor acceptor = new NioSocketAcceptor();
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8, LineDelimiter.UNIX, LineDelimiter.AUTO);
        codec.setDecoderMaxLineLength(64 * 1024);
        codec.setEncoderMaxLineLength(64 * 1024);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        acceptor.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                String line = String.valueOf(message);
                StubServer.log("push client wrote: " + line);
                received.add(line);
                if ("ping".equals(line)) session.write("pong");
            }
        });
        acceptor.setReuseAddress(true);
        try {
            acceptor.bind(new InetSocketAddress("127.0.0.1", PORT));
        } catch (Exception e) {
            StubServer.log("push server not started: " + e);
        }
        s.handle("/stub/push", r -> {
            if (r.get("line") == null) return received;
            for (IoSession session : acceptor.getManagedSessions().values()) session.write(r.get("line"));
            return StubServer.ok(acceptor.getManagedSessionCount());
        });
    }
}
