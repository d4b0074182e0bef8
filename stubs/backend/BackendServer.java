// Stand-in for the vendor's backend hosts and its Matrix chat server: one HTTPS proxy on loopback that the JVM's proxy and trust-store settings send the app's OkHttp clients to.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Call {@link #start()} before the app builds its first OkHttp client (and before the first
 * HttpsURLConnection, whose default SSL context the JDK makes once). start() listens on 127.0.0.1
 * only and sets https.proxyHost/https.proxyPort to a TLS server that takes the proxy's CONNECT and
 * then serves the tunnelled requests, and http.proxyHost/http.proxyPort to a plain one that serves
 * absolute-form requests. A certificate authority made at start signs a server certificate naming
 * every host in {@link #HOSTS}; the authority is written to a temporary PKCS12 file that
 * javax.net.ssl.trustStore names (the JDK's and Conscrypt's default trust managers both read it).
 * An OkHttpClient takes its trust manager when it is built, so a client built before start() does
 * not trust the stand-in. CONNECTs to other hosts get 403. Requests are routed by their Host:
 * chat.example to the Matrix routes, the API hosts to the dashboard routes. All data lives in
 * {@link #state}.
 */
public final class BackendServer {
    /** Every host name the app's code names. */
    public static final List<String> HOSTS = Arrays.asList("api.backend.example", "api.service.example",
            "api.alerts.example", "api.alerts-host.example", "poi-api.example", "api.example", "service.example",
            "audio.service.example", "chat.example", "chat-push.example", "www.app-vendor.example",
            "portal.company.example", "portal.newsdesk.example", "www.terms.example", "www.app.example", "app.example");
    /** The hosts that answer the dashboard API; the rest of HOSTS (web pages, the push gateway) answer 404. */
    static final List<String> API_HOSTS = HOSTS.subList(0, 8);
    static final String CHAT_HOST = "chat.example";
    static final ObjectMapper JSON = new ObjectMapper();

    private static BackendServer running;

    public final BackendState state = new BackendState();
    private final DashboardRoutes dashboard = new DashboardRoutes(state);
    private final MatrixRoutes matrix = new MatrixRoutes(state);
    private final MockWebServer tunnel = new MockWebServer();
    private final MockWebServer plain = new MockWebServer();
    private File trustStore;

    private BackendServer() {
    }

    /** Starts the stand-in once per JVM and points the JVM's proxy and trust settings at it. */
    public static synchronized BackendServer start() throws IOException {
        if (running != null) return running;
        BackendServer server = new BackendServer();
        server.listen();
        running = server;
        return server;
    }

    public static synchronized BackendServer get() {
        return running;
    }

    private void listen() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("Backend stand-in root").duration(30, TimeUnit.DAYS).build();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(root)
                .commonName("Backend stand-in").duration(30, TimeUnit.DAYS);
        for (String host : HOSTS) leaf.addSubjectAlternativeName(host);
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(leaf.build(), root.certificate()).build();
        tunnel.setDispatcher(new Route(true));
        tunnel.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        tunnel.useHttps(serverCertificates.sslSocketFactory(), true);
        plain.setDispatcher(new Route(false));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        tunnel.start(loopback, 0);
        plain.start(loopback, 0);
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("backend-stand-in", root.certificate());
            trustStore = File.createTempFile("backend-trust", ".p12");
            trustStore.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustStore)) {
                keyStore.store(out, "changeit".toCharArray());
            }
        } catch (Exception e) {
            throw new IOException("trust store", e);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
    }

    /** Stops both listeners, ends waiting long polls and clears the proxy and trust-store settings. */
    public void shutdown() throws IOException {
        synchronized (BackendServer.class) {
            if (running == this) running = null;
        }
        state.close();
        for (String key : new String[]{"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort",
                "javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"}) {
            System.clearProperty(key);
        }
        try {
            tunnel.shutdown();
        } finally {
            plain.shutdown();
            if (trustStore != null) trustStore.delete();
        }
    }

    public int tunnelPort() {
        return tunnel.getPort();
    }

    /** Routes one request; the TLS listener's peek asks MockWebServer to start TLS after each CONNECT. */
    private final class Route extends Dispatcher {
        final boolean tls;

        Route(boolean tls) {
            this.tls = tls;
        }

        @Override
        public MockResponse peek() {
            return tls ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
        }

        @Override
        public MockResponse dispatch(RecordedRequest recorded) {
            String[] line = recorded.getRequestLine().split(" ");
            if ("CONNECT".equals(line[0])) {
                String host = line[1].replaceFirst(":\\d+$", "");
                return HOSTS.contains(host)
                        ? new MockResponse().clearHeaders().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                        : new MockResponse().setResponseCode(403);
            }
            Req req = new Req(recorded, line[1]);
            try {
                if (CHAT_HOST.equals(req.host)) return matrix.handle(req);
                if (API_HOSTS.contains(req.host)) return dashboard.handle(req);
                return json(404, obj("error", "no such host"));
            } catch (Fail fail) {
                return fail.response;
            } catch (RuntimeException e) {
                return json(500, obj("error", String.valueOf(e)));
            }
        }
    }

    /** One parsed request: host, decoded path segments, query, headers and body. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final String[] segments;
        final Map<String, String> query = new HashMap<>();
        final RecordedRequest recorded;
        final byte[] body;
        final List<String> params = new ArrayList<>();

        Req(RecordedRequest recorded, String target) {
            this.recorded = recorded;
            this.method = recorded.getMethod();
            HttpUrl url = target.startsWith("/")
                    ? HttpUrl.parse("http://" + recorded.getHeader("Host") + target)
                    : HttpUrl.parse(target);
            if (url == null) throw new Fail(400, obj("error", "bad target"));
            this.host = url.host();
            this.path = url.encodedPath();
            this.segments = path.substring(1).split("/", -1);
            for (String name : url.queryParameterNames()) query.put(name, url.queryParameter(name));
            this.body = recorded.getBody().readByteArray();
        }

        /** Matches "METHOD /a/{}/b"; {} takes one segment and {*} the rest, and both land in params. */
        boolean is(String method, String pattern) {
            if (!this.method.equals(method)) return false;
            String[] want = pattern.substring(1).split("/", -1);
            List<String> found = new ArrayList<>();
            for (int i = 0; i < want.length; i++) {
                if ("{*}".equals(want[i])) {
                    if (i >= segments.length) return false;
                    found.add(String.join("/", Arrays.copyOfRange(segments, i, segments.length)));
                    params.clear();
                    params.addAll(found);
                    return true;
                }
                if (i >= segments.length) return false;
                String segment = URLDecoder.decode(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                if ("{}".equals(want[i])) found.add(segment);
                else if (!want[i].equals(segment)) return false;
            }
            if (want.length != segments.length) return false;
            params.clear();
            params.addAll(found);
            return true;
        }

        String param(int index) {
            return params.get(index);
        }

        int intParam(int index) {
            try {
                return Integer.parseInt(params.get(index));
            } catch (NumberFormatException e) {
                throw new Fail(400, obj("error", "bad number " + params.get(index)));
            }
        }

        String header(String name) {
            return recorded.getHeader(name);
        }

        ObjectNode json() {
            try {
                JsonNode node = body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
                if (node instanceof ObjectNode) return (ObjectNode) node;
            } catch (IOException e) {
                // reported below
            }
            throw new Fail(400, obj("error", "body is not a JSON object"));
        }
    }

    /** Ends a request early with the given answer. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final MockResponse response;

        Fail(int code, JsonNode body) {
            super(null, null, false, false);
            this.response = json(code, body);
        }
    }

    static MockResponse json(int code, JsonNode body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static MockResponse bytes(String contentType, byte[] content) {
        return new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(content));
    }

    /** An object from name/value pairs; values go through Jackson (maps, lists, nodes, boxes). */
    static ObjectNode obj(Object... pairs) {
        ObjectNode node = JSON.createObjectNode();
        for (int i = 0; i + 1 < pairs.length; i += 2) node.set((String) pairs[i], JSON.valueToTree(pairs[i + 1]));
        return node;
    }

    static ArrayNode array(Iterable<? extends JsonNode> items) {
        ArrayNode array = JSON.createArrayNode();
        for (JsonNode item : items) array.add(item);
        return array;
    }

    /** A copy of the named fields of a record that it has. */
    static ObjectNode pick(ObjectNode record, String... fields) {
        ObjectNode node = JSON.createObjectNode();
        for (String field : fields) if (record.has(field)) node.set(field, record.get(field));
        return node;
    }
}
