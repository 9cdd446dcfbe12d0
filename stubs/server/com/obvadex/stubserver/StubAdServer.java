// Stand-in for the ObvaDex ad server, which can't be had: answers /ad/get from the data files in
// stubs/server/data (<positionid>.json), acknowledges BI, app-list, error and tracker requests, and
// records every request it receives. Not the real server.
package com.obvadex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubAdServer {
    private static final Pattern POSITION_ID = Pattern.compile("\"positionid\"\\s*:\\s*\"([^\"]*)\"");
    private static final String OK_JSON = "{\"result\":1,\"message\":\"ok\"}";

    private final File dataDir;
    private final File recordFile;
    private final List<String> records = new ArrayList<String>();
    private HttpServer server;
    private ExecutorService executor;

    private StubAdServer(File dataDir, File recordFile) {
        this.dataDir = dataDir;
        this.recordFile = recordFile;
    }

    public static StubAdServer start(int port, File dataDir, File recordFile) throws IOException {
        final StubAdServer stub = new StubAdServer(dataDir, recordFile);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        stub.executor = Executors.newFixedThreadPool(8);
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> records() {
        synchronized (records) {
            return new ArrayList<String>(records);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = readBody(exchange.getRequestBody());
            String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            record(body.isEmpty() ? line : line + " " + body.replaceAll("\\s*[\\r\\n]+\\s*", " "));
            if ("/ad/get".equals(path)) {
                answer(exchange, 200, "application/json; charset=UTF-8", adAnswer(body));
            } else if ("/bi/report".equals(path) || "/app/list".equals(path) || "/error/report".equals(path)) {
                answer(exchange, 200, "application/json; charset=UTF-8", OK_JSON);
            } else if (path.startsWith("/track/")) {
                answer(exchange, 200, "text/plain; charset=UTF-8", "ok");
            } else {
                answer(exchange, 404, "text/plain; charset=UTF-8", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private String adAnswer(String body) throws IOException {
        Matcher m = POSITION_ID.matcher(body);
        String positionId = m.find() ? m.group(1) : "";
        File file = new File(dataDir, positionId + ".json");
        if (positionId.isEmpty() || !file.isFile()) {
            return "{\"result\":400,\"message\":\"no ad for position " + positionId + "\"}";
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${SERVER}", baseUrl());
    }

    private void record(String line) throws IOException {
        synchronized (records) {
            records.add(line);
            File parent = recordFile.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(recordFile, true);
            try {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8765);
        File dataDir = new File(System.getProperty("stub.data", "stubs/server/data"));
        File recordFile = new File(System.getProperty("stub.record", "target/stub-server-record.txt"));
        StubAdServer stub = start(port, dataDir, recordFile);
        System.out.println(stub.baseUrl());
    }
}
