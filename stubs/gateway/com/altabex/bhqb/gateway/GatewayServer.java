// Stand-in for the lending backend (the app's gateway): an HTTP server on 127.0.0.1 answering the
// app's /api/<method> calls from in-memory state, plus the files it links to (update package, ad
// image, product icons, agreements). Server, routing, authorization and recorded calls live here;
// the state is GatewayState, the answers are in LoginCalls, LoanCalls, RepayCalls, ProviderCalls.
package com.altabex.bhqb.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class GatewayServer {

    /** Who may call a route: anyone, anyone without a token or with a valid one, or a customer. */
    enum Access { PUBLIC, OPTIONAL, CUSTOMER }

    interface Answer {
        Object answer(Call call);
    }

    /** An answer with success false: thrown by the calls, turned into errCode/errMsg/data. */
    static class Refusal extends RuntimeException {
        final String errCode;
        final Object data;

        Refusal(String errCode, String errMsg) {
            this(errCode, errMsg, null);
        }

        Refusal(String errCode, String errMsg, Object data) {
            super(errMsg);
            this.errCode = errCode;
            this.data = data;
        }
    }

    /** One request as it arrived, kept for the tests. */
    public static class Call {
        public final String method;
        public final String path;
        /** The service method: /api/<name>[/<param>]. */
        public final String name;
        /** The path parameter (loanId), or null. */
        public final String param;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final String body;
        /** The body as JSON (an empty object for GET, multipart or a non-JSON body). */
        public final JsonObject json;
        /** The customer the authorization header names, or null. */
        public GatewayState.Customer customer;
        public String errCode;

        Call(String method, String path, String name, String param, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.name = name;
            this.param = param;
            this.headers = headers;
            this.body = body;
            JsonObject parsed = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) {
                    parsed = e.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                // multipart or empty body
            }
            this.json = parsed;
        }

        /** The first non-empty string field among the names given, else "". */
        public String str(String... names) {
            for (String n : names) {
                JsonElement e = json.get(n);
                if (e != null && !e.isJsonNull() && !e.isJsonObject() && !e.isJsonArray()) {
                    String s = e.getAsString();
                    if (!s.isEmpty()) {
                        return s;
                    }
                }
            }
            return "";
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** The bearer token of the authorization header, "" when there is none. */
        public String token() {
            String auth = header("authorization").trim();
            return auth.regionMatches(true, 0, "Bearer", 0, 6) ? auth.substring(6).trim() : auth;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    private static GatewayServer shared;

    public final GatewayState state = new GatewayState(this);
    /** Every call that reached the server, in order. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final Map<String, Answer> answers = new HashMap<String, Answer>();
    private final Map<String, Access> access = new HashMap<String, Access>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public GatewayServer() {
        LoginCalls.register(this);
        LoanCalls.register(this);
        RepayCalls.register(this);
        ProviderCalls.register(this);
    }

    /** The server of this JVM, started on a free port at the first call; sets "bhqb.gateway". */
    public static synchronized GatewayServer shared() {
        if (shared == null) {
            GatewayServer s = new GatewayServer();
            s.start(0);
            shared = s;
        }
        System.setProperty("bhqb.gateway", shared.url());
        return shared;
    }

    /** Starts a server on the given port (default 8080) for manual runs. */
    public static void main(String[] args) {
        GatewayServer s = new GatewayServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.setProperty("bhqb.gateway", s.url());
        System.out.println("[gateway] lending backend stand-in listening on " + s.url());
    }

    public synchronized void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("gateway stand-in cannot listen on port " + port, e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "gateway-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Clears every customer, loan, code, setting and recorded call. */
    public void reset() {
        synchronized (state) {
            state.clear();
            calls.clear();
        }
    }

    /** The recorded calls of one service method. */
    public List<Call> calls(String name) {
        List<Call> found = new ArrayList<Call>();
        synchronized (calls) {
            for (Call c : calls) {
                if (name.equals(c.name)) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    /** The last recorded call of one service method, or null. */
    public Call lastCall(String name) {
        List<Call> found = calls(name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    void route(String name, Access who, Answer answer) {
        answers.put(name, answer);
        access.put(name, who);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (state) {
                    file = state.files.serve(path.substring("/files/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, GatewayFiles.contentType(path), file);
                }
                return;
            }
            String[] parts = path.split("/");
            if (parts.length < 3 || !"api".equals(parts[1])) {
                send(ex, 404, "text/plain", "not an api path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            String contentType = headers.containsKey("content-type") ? headers.get("content-type") : "";
            String body = contentType.startsWith("multipart/") ? new String(raw, StandardCharsets.ISO_8859_1)
                    : new String(raw, StandardCharsets.UTF_8);
            Call call = new Call(ex.getRequestMethod(), path, parts[2], parts.length > 3 ? parts[3] : null, headers, body);
            calls.add(call);
            Map<String, Object> reply;
            synchronized (state) {
                reply = state.failing.contains(call.name) ? null : answer(call);
            }
            if (reply == null) {
                send(ex, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(Call call) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        Answer a = answers.get(call.name);
        try {
            if (a == null) {
                throw new Refusal("E10404", "unknown method " + call.name);
            }
            String token = call.token();
            Access who = access.get(call.name);
            if (who != Access.PUBLIC) {
                call.customer = state.customerByToken(token);
                if (call.customer == null && (who == Access.CUSTOMER || !token.isEmpty())) {
                    throw new Refusal("E10007", "登录已失效，请重新登录");
                }
            }
            Object data = a.answer(call);
            reply.put("success", true);
            reply.put("errCode", "");
            reply.put("errMsg", "");
            reply.put("data", state.noData.contains(call.name) ? null : data);
        } catch (Refusal r) {
            call.errCode = r.errCode;
            reply.put("success", false);
            reply.put("errCode", r.errCode);
            reply.put("errMsg", r.getMessage());
            reply.put("data", r.data);
        }
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A JSON object from name/value pairs, in order (null values are left out by Gson). */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
