package stubs.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the outside servers that the app calls (its forum API and the other hosts its code names).
 * It is not the real service: it runs on 127.0.0.1 and the JVM's proxy settings point every request at it,
 * so the app's URLs stay as written. Plain http requests come to the http proxy port; https requests tunnel
 * (CONNECT) to the https port, which answers with its own TLS side, a certificate for the named hosts that is
 * signed by a throw-away authority that the run trusts (javax.net.ssl.trustStore).
 * Requests are answered by the {@link Service}s registered with {@link #add}, by host and path.
 */
public final class StandInServer {
    /** The host names the app's code names; the certificate covers them. */
    static final String[] HOSTS = {
        "api.service.example", "backend.example", "api.forum.example", "api.backend.example", "api.forum-host.example",
        "posts.service-host.example", "api.service-host.example", "api.nimbus-hub.example", "api.community.example",
        "service.example", "redirect.service-host.example", "api.example", "www.forum-site.example",
        "redirect.forum-site.example", "www.forum-host.example", "api.minecraftservices.com", "xsts.auth.xboxlive.com",
        "user.auth.xboxlive.com", "auth.xboxlive.com", "login.live.com", "login.microsoftonline.com", "graph.qq.com",
        "playerdb.co",
    };

    /** One outside service: answers the requests it knows, null for the others. */
    public interface Service {
        /** url: the URL the app asked for (its own host, path and query), whichever port it came in on. */
        MockResponse serve(HttpUrl url, RecordedRequest request) throws Exception;
    }

    private static StandInServer running;

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final List<Service> services = new CopyOnWriteArrayList<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    /** Starts the stand-in once per JVM and points the JVM's proxy and trust settings at it. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer();
            running.open();
        }
        return running;
    }

    public StandInServer add(Service service) {
        services.add(service);
        return this;
    }

    private void open() throws Exception {
        HeldCertificate authority = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in authority").build();
        HeldCertificate.Builder server = new HeldCertificate.Builder().commonName("stand-in").signedBy(authority);
        for (String host : HOSTS) {
            server.addSubjectAlternativeName(host);
        }
        HandshakeCertificates serverSide = new HandshakeCertificates.Builder().heldCertificate(server.build()).build();

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", authority.certificate());
        File trustFile = File.createTempFile("stand-in-trust", ".p12");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        http.setDispatcher(dispatcher(false));
        https.setDispatcher(dispatcher(true));
        https.useHttps(serverSide.sslSocketFactory(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        http.start();
        https.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
    }

    private MockResponse answer(RecordedRequest request, boolean tunnel) {
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = target.startsWith("/")
                ? HttpUrl.get((tunnel ? "https://" : "http://") + request.getHeader("Host") + target)
                : HttpUrl.get(target);
        try {
            for (Service service : services) {
                MockResponse response = service.serve(url, request);
                if (response != null) {
                    return response;
                }
            }
            return new MockResponse().setResponseCode(404).setBody("no stand-in for " + url);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private Dispatcher dispatcher(boolean tunnel) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                requests.add(request);
                // Each answer ends its connection (the stand-in closes first): the app's clients, new in every
                // test, would otherwise hold hundreds of local ports, among which the overlay's server draws its
                // own at random and then cannot bind it.
                return answer(request, tunnel).setHeader("Connection", "close").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END);
            }

            @Override
            public MockResponse peek() {
                return tunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
            }
        };
    }
}
