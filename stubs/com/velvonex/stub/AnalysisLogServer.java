// A stand-in of the analysis log server (https://analysis-log.example/agent/log) for the example and tests.
package com.velvonex.stub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443 with the certificate in target/analysis-log.p12 (the build makes it; the
 * JVM's hosts file points analysis-log.example here). Answers POSTs to /agent/log with 200 and
 * keeps each body in {@link #received}, in arrival order.
 */
public class AnalysisLogServer {
  public final List<String> received = new CopyOnWriteArrayList<>();
  private HttpsServer server;

  public void start() throws Exception {
    char[] password = "changeit".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream("target/analysis-log.p12")) {
      keyStore.load(in, password);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keyStore, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/agent/log", exchange -> {
      byte[] body = exchange.getRequestBody().readAllBytes();
      boolean post = "POST".equals(exchange.getRequestMethod());
      if (post) {
        received.add(new String(body, StandardCharsets.UTF_8));
      }
      exchange.sendResponseHeaders(post ? 200 : 405, -1);
      exchange.close();
    });
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  /** Runs the stand-in alone and prints each body it receives. */
  public static void main(String[] args) throws Exception {
    AnalysisLogServer server = new AnalysisLogServer();
    server.start();
    System.out.println("Analysis log server stand-in on https://analysis-log.example/agent/log");
    for (int seen = 0; ; Thread.sleep(500)) {
      while (seen < server.received.size()) {
        System.out.println(server.received.get(seen++));
      }
    }
  }
}
