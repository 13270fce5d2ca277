/*
 * Construct with the page address, target folder and file name, call download, then read
 * hasFailed. download fetches the page with fetch, scans it with one pattern for three kinds of
 * reference, and for each new address calls save, which fetches and writes it through fetch and
 * write and returns its local name. That name is spliced into the matched text in place of the
 * address, and the rebuilt page is written last.
 */
package com.solsatra.android.ANMP.GloftM4HM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Saves a web page as folder/fileName together with the files it loads (src attributes,
 * stylesheet links, CSS url(...)), rewriting those references to the saved copies so the page
 * opens offline. Only a page that could not be fetched or written counts as failed; a resource
 * that can't be fetched keeps its remote address.
 */
public class HTMLResourceDownloader {
    /**
     * Each alternative captures its address in an even group: 2 for src, 4 for a link href, 6 for
     * the inside of url(...).
     */
    private static final Pattern RESOURCE = Pattern.compile(
            "(\\bsrc\\s*=\\s*[\"']([^\"']+)[\"'])|(<link\\b[^>]*?\\bhref\\s*=\\s*[\"']([^\"']+)[\"'])|(url\\(\\s*[\"']?([^\"')]+)[\"']?\\s*\\))",
            Pattern.CASE_INSENSITIVE);

    private final String url;
    private final String folder;
    private final String fileName;
    private boolean failed = false;

    public HTMLResourceDownloader(String url, String folder, String fileName) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
    }

    public boolean hasFailed() {
        return this.failed;
    }

    public void download() {
        try {
            new File(this.folder).mkdirs();
            URL base = new URL(this.url);
            String page = new String(fetch(base), "UTF-8");
            Map<String, String> saved = new HashMap<String, String>();
            StringBuffer out = new StringBuffer();
            Matcher m = RESOURCE.matcher(page);
            while (m.find()) {
                // Only one alternative matches at a time, so the first non-null of groups 2, 4 and
                // 6 holds the address; for url('a.png') groups 2 and 4 are null and 6 is used.
                int group = m.group(2) != null ? 2 : (m.group(4) != null ? 4 : 6);
                String ref = m.group(group).trim();
                // Addresses are cached by their exact text, so a repeated reference is fetched
                // once and gets the same local name; a failed fetch is not cached and is tried
                // again at its next occurrence.
                String local = saved.get(ref);
                if (local == null && !ref.startsWith("data:") && !ref.startsWith("javascript:")) {
                    // saved.size() gives each stored file a distinct prefix: the first is res0_,
                    // the second res1_, and so on.
                    local = save(base, ref, saved.size());
                    if (local != null) {
                        saved.put(ref, local);
                    }
                }
                String text = m.group();
                if (local != null) {
                    // at is the address's offset inside the whole match; for src="img/a.png" the
                    // group starts 5 characters in, so only img/a.png is replaced and the quotes
                    // and attribute stay.
                    int at = m.start(group) - m.start();
                    text = text.substring(0, at) + local + text.substring(at + m.group(group).length());
                }
                // quoteReplacement keeps any $ or \ in the text from being read as group
                // references.
                m.appendReplacement(out, Matcher.quoteReplacement(text));
            }
            m.appendTail(out);
            write(new File(this.folder, this.fileName), out.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            this.failed = true;
        }
    }

    /** Fetches one resource into the folder; returns its local name, or null when it failed. */
    private String save(URL base, String ref, int index) {
        try {
            URL target = new URL(base, ref);
            // getPath drops the query, and characters outside letters, digits, dot, underscore and
            // dash become underscores, so /css/main.css?v=2 gives main.css.
            String name = new File(target.getPath()).getName().replaceAll("[^A-Za-z0-9._-]", "_");
            name = "res" + index + "_" + name;
            write(new File(this.folder, name), fetch(target));
            return name;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] fetch(URL target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            // Any status other than 200 throws, which makes save return null or download set
            // failed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static void write(File file, byte[] data) throws Exception {
        // An existing file of the same name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
