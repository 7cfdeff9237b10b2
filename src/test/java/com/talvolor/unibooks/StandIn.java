package com.talvolor.unibooks;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in, set-up requests to it as the app sends them, and waiting for callbacks. */
public final class StandIn {
    private StandIn() {
    }

    /** Posts a JSON body to an endpoint of the stand-in, as the app's xUtils requests do, and returns the answer. */
    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://www.booksite.example/SpongeReadApi/api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code the stand-in "sent" to a number, read from its SMS outbox. */
    public static String smsCode(String mobile) {
        try {
            List<String> lines = Files.readAllLines(Paths.get(System.getProperty("standin.outbox")));
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (lines.get(i).startsWith(mobile + " ")) return lines.get(i).substring(mobile.length() + 1).trim();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** Signs a number in through the stand-in's SMS endpoints, hands the member's token to the app and returns it. */
    public static String signIn(String mobile) {
        post("Member/SendSmsCode", "{\"DeviceId\":\"t\",\"Mobile\":\"" + mobile + "\",\"Mode\":\"0\"}");
        String token = post("Member/VerifySms", "{\"DeviceId\":\"t\",\"Mobile\":\"" + mobile + "\",\"Code\":\"" + smsCode(mobile)
                + "\",\"Mode\":\"0\",\"Token\":\"\",\"InviteCode\":\"\"}").get("Token").getAsString();
        UnibooksApplication.userInfo.setToken(token);
        return token;
    }

    /** Shelves a book of the stand-in's data by ISBN in a catalog ("" for 未分类) and returns its BookId (the MyBookId). */
    public static String shelve(String token, String isbn, String catalogId) {
        return post("MyBook/AddBook", "{\"Token\":\"" + token + "\",\"Isbn\":\"" + isbn + "\",\"MyBookCatalogId\":\"" + catalogId + "\"}")
                .get("BookId").getAsString();
    }

    /** Runs steps while the stand-in answers one action with HTTP 503, as a server that is down. */
    public static void refusing(String action, Runnable steps) {
        System.setProperty("standin.refuse", action);
        try {
            steps.run();
        } finally {
            System.clearProperty("standin.refuse");
        }
    }

    /** Lets the main looper run the network callbacks until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }
}
