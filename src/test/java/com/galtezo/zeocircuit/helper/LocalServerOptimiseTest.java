package com.galtezo.zeocircuit.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Test;

/** The local backend (stubs/server) at the paths the app's ApiEndpoints build. */
public class LocalServerOptimiseTest {

    // A route of five stops sent in a scrambled order comes back in nearest-neighbour order, with legs.
    @Test
    public void optimiseOrdersStopsByNearestNeighbourWithLegs() throws Exception {
        Path classes = Files.createTempDirectory("local-server");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), "stubs/server/LocalServer.java"));
        Class<?> server = new URLClassLoader(new URL[]{classes.toUri().toURL()}).loadClass("LocalServer");
        HttpServer http = (HttpServer) server.getMethod("start", int.class, Path.class).invoke(null, 0, null);
        String base = "http://localhost:" + http.getAddress().getPort() + "/";
        try {
            JsonObject user = send(base, ApiEndpoints.REGISTER, "application/x-www-form-urlencoded",
                    "email=driver@example.com&password=secret1&password_confirmation=secret1&device_id=d1")
                    .getAsJsonObject("data").getAsJsonObject("user");
            String auth = "\"auth_token\":\"" + user.get("auth_token").getAsString() + "\"";
            String[] names = {"D", "A", "E", "B", "C"};
            StringBuilder stops = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                double offset = (names[i].charAt(0) - 'A' + 1) * 0.01;
                stops.append(i == 0 ? "" : ",").append("{\"id\":").append(900 + i).append(",\"address\":\"Stop ").append(names[i])
                        .append("\",\"latitude\":").append(52.50 + offset).append(",\"longitude\":").append(13.40 + offset).append('}');
            }
            JsonObject route = send(base, ApiEndpoints.ADD_ROUTE, "application/json", "{" + auth
                    + ",\"start_address\":\"Depot\",\"start_latitude\":52.5,\"start_longitude\":13.4,\"stops\":[" + stops + "]}")
                    .getAsJsonObject("data").getAsJsonObject("route");
            JsonObject data = send(base, ApiEndpoints.apiBaseUrl + "delivery_app_v2/" + route.get("id").getAsLong() + "/optimize_routes_v5",
                    "application/json", "{" + auth + ",\"type\":\"complete\",\"stop_ids\":\"\"}").getAsJsonObject("data");

            assertTrue(data.get("optimized").getAsBoolean());
            JsonArray legs = data.getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonArray("legs");
            List<String> order = new ArrayList<>();
            for (int i = 0; i < legs.size(); i++) {
                JsonObject leg = legs.get(i).getAsJsonObject();
                order.add(leg.get("end_address").getAsString());
                assertTrue(leg.getAsJsonObject("distance").get("value").getAsLong() > 0);
                assertFalse(leg.get("overview_polyline").getAsString().isEmpty());
                assertFalse(leg.get("stop_id").getAsString().isEmpty());
            }
            assertEquals(List.of("Stop A", "Stop B", "Stop C", "Stop D", "Stop E"), order);
        } finally {
            http.stop(0);
        }
    }

    /** Posts to the server at base, on the path the app's URL has after its own base. */
    private static JsonObject send(String base, String appUrl, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + appUrl.substring(ApiEndpoints.BASE_URL.length())).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(200, reply.get("code").getAsInt());
        return reply;
    }
}
