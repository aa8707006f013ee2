// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields, files (sent as multipart) and headers of one request. */
public class AbRequestParams {

    final Map<String, String> urlParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public void putHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }
}
