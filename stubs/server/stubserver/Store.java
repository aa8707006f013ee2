// Part of the stand-in server: the data it keeps, seeded from every stubs/server/data/*.json file (merged).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    /** A small solid picture: the captcha's, and the missing art of a seeded picture path that has no uploaded bytes. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOQ63iKFTEMLQkAZEJiwfzHOWwAAAAASUVORK5CYII=");
    public final JSONObject db = new JSONObject(true);
    private final AtomicLong ids = new AtomicLong(1000);
    /** uploaded files: their path (as answered to the app, without host) -> the bytes that came */
    private final Map<String, byte[]> uploads = new HashMap<>();

    Store(File dir) throws Exception {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            // seedFiles: files the seed rows name, as if uploaded before the start (path -> their text)
            JSONObject seeded = data.containsKey("seedFiles") ? (JSONObject) data.remove("seedFiles") : new JSONObject();
            for (String path : seeded.keySet()) {
                keep(path, seeded.getString(path).getBytes(StandardCharsets.UTF_8));
            }
            db.putAll(data);
        }
    }

    /** A stored list by name (created empty when absent). */
    public synchronized JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    /** The first row of a list whose key equals the value (compared as text), or null. */
    public synchronized JSONObject find(String list, String key, Object value) {
        for (Object o : list(list)) {
            JSONObject row = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    public synchronized JSONObject object(String name) {
        return db.getJSONObject(name);
    }

    /** Keeps the bytes an upload brought under the path (e.g. "upload/leave/1001.png"); answers the path. */
    public synchronized String keep(String path, byte[] bytes) {
        uploads.put(key(path), bytes);
        return path;
    }

    /** The bytes uploaded under the path (with or without its host), or null when nothing came for it. */
    public synchronized byte[] uploaded(String path) {
        return uploads.get(key(path));
    }

    private static String key(String path) {
        return Req.normalize(path.replaceFirst("^[a-z]+://[^/]*", ""));
    }

    public String newId() {
        return Long.toString(ids.incrementAndGet());
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
