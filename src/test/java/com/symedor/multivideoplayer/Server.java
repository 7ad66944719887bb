package com.symedor.multivideoplayer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.StubServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * One stub server (stubs/server) for the test run, fed by a copy of its data file that each test
 * may edit; the app's server settings point at it.
 */
public class Server {
    private static StubServer server;
    private static Path data;
    private static int port;

    // Takes the server away (the next start brings it back at the same address).
    public static void stop() {
        server.stop();
        server = null;
    }

    public static JsonObject start() {
        try {
            if (server == null) {
                if (data == null)
                    data = Files.createTempFile("server-data", ".json");
                server = new StubServer(data, port);
                server.start();
                port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
                for (String setting : new String[]{"media.backend.url", "policy.service.url", "store.url"})
                    System.setProperty(setting, server.url());
            }
            Files.copy(Paths.get("stubs/server/server-data.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return read();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject read() throws IOException {
        return new JsonParser().parse(Files.readString(data)).getAsJsonObject();
    }

    public static void write(JsonObject json) throws IOException {
        Files.writeString(data, json.toString());
    }
}
