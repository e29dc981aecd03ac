/*
 * Downloads a list of SdkItem over HTTP and hands the resulting SdkFingerprintingState to a
 * ConfigUpdater, or asks the updater to refresh when nothing usable was obtained. The previously
 * stored state supplies the ETag for a conditional GET and is reused as it is when the server
 * answers 304. lastUrl holds the URL of the last accepted EventBatch, and isChanged and updateUrl
 * compare it and replace it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SdkFingerprintingLoader {

    /**
     * Starts as the URL given at construction. updateUrl replaces it only with a non-null batch's
     * URL.
     */
    String lastUrl;

    private final Storage<SdkFingerprintingState> storage;

    private Parser parser;
    private final ConnectionFactory connectionFactory;
    private TaskExecutor executor;
    private ResponseDecryptor decryptor;
    private final TimeProvider idGenerator;
    private final NetworkChecker networkChecker;

    public SdkFingerprintingLoader(Context context, String url, TaskExecutor taskExecutor) {
        this(url,
            StorageFactory.Provider.forClass(SdkFingerprintingState.class).create(context),
             new Parser(),
             new ConnectionFactory(),
             taskExecutor,
             new ResponseDecryptor(),
             new SystemTimeProvider(),
             new NetworkChecker(context)
        );
    }


    /**
     * With no stored URL, the batch counts as changed only when its URL is non-null. Otherwise any
     * difference counts, including a batch whose URL is null.
     */
    public boolean isChanged(EventBatch batch) {
        if (lastUrl == null) {
            return batch.url != null;
        } else {
            return !lastUrl.equals(batch.url);
        }
    }

    SdkFingerprintingLoader(String url,
       Storage<SdkFingerprintingState> storage,
       Parser parser,
       ConnectionFactory connectionFactory,
       TaskExecutor taskExecutor,
       ResponseDecryptor decryptor,
       TimeProvider idGenerator,
       NetworkChecker networkChecker) {
        this.lastUrl = url;
        this.storage = storage;
        this.parser = parser;
        this.connectionFactory = connectionFactory;
        this.executor = taskExecutor;
        this.decryptor = decryptor;
        this.idGenerator = idGenerator;
        this.networkChecker = networkChecker;
    }

    /**
     * Only queues a CallbackRunnable carrying this loader and the updater on the executor. No
     * network work happens on the calling thread.
     */
    public void refresh(final ConfigUpdater updater) {
        executor.execute(new CallbackRunnable(this, updater));
    }

    /**
     * Exactly one of setConfig or refresh is called on the updater. Any Throwable from the network
     * or parsing is swallowed, which leads to the refresh branch.
     */
    void fetch(final ConfigUpdater updater, final String url) {
        SdkFingerprintingState result = null;
        // Read before any request so its etag can go into If-None-Match and its items can be
        // reused on a 304.
        SdkFingerprintingState fallback = storage.read();

        // Without network permission or a URL, nothing is requested and the updater is asked to
        // refresh.
        if (networkChecker.isAllowed() && url != null) {
            HttpURLConnection connection = null;
            try {
                connection = connectionFactory.open(fallback.etag, url);
                if (connection != null) {
                    result = parseResponse(connection, fallback);
                }
            } catch (Throwable e) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        if (result != null) {
            updater.setConfig(result);
        } else {
            updater.refresh();
        }
    }

    /**
     * 200 returns freshly decrypted and parsed items with the response ETag. 304 copies the items
     * and etag of the fallback. Both cases get a newly generated id. Any other status, or an
     * IOException while reading the body, yields null.
     */
    SdkFingerprintingState parseResponse(HttpURLConnection connection,
                                         SdkFingerprintingState fallback) throws IOException {
        switch (connection.getResponseCode()) {
            case HttpURLConnection.HTTP_OK:
                // The ETag header is normalized before it is stored in the new state.
                String eTag = StringUtils.normalize(connection.getHeaderField("ETag"));
                try {
                    byte[] bulk = StreamUtils.readAll(connection.getInputStream());
                    List<SdkItem> items = parser.parse(decryptor.decrypt(bulk, "YOUR_16_CHAR_KEY"));
                    return new SdkFingerprintingState(items, eTag, idGenerator.currentTimeMillis(), true, false);
                } catch (IOException e) {
                }
                break;
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                return new SdkFingerprintingState(fallback.sdkItems, fallback.etag, idGenerator.currentTimeMillis(),
                        true, false);
        }
        return null;
    }

    public void updateUrl(EventBatch batch) {
        if (batch != null) {
            lastUrl = batch.url;
        }
    }

    static class ConnectionFactory {

        /**
         * Sends a GET that follows redirects and uses the default timeouts, adding If-None-Match
         * only for a non-empty ETag. That header is what lets the server answer 304. Any failure
         * while opening or connecting returns null instead of throwing.
         */
        public HttpURLConnection open(String eTag, String url) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (!TextUtils.isEmpty(eTag)) {
                    connection.setRequestProperty("If-None-Match", eTag);
                }
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(NetworkDefaults.Timeouts.DEFAULT);
                connection.setReadTimeout(NetworkDefaults.Timeouts.DEFAULT);
                connection.connect();
                return connection;
            } catch (Throwable ex) {
                return null;
            }
        }
    }

    public static class Parser {

        private final SdkItemsParser parser;

        public Parser() {
            this(new SdkItemsParser());
        }

        Parser(SdkItemsParser parser) {
            this.parser = parser;
        }

        /**
         * Returns an empty list for empty data. Otherwise it decodes the bytes as UTF-8 and hands
         * the string to SdkItemsParser.
         */
        public List<SdkItem> parse(byte[] data) {
            List<SdkItem> items = new ArrayList<SdkItem>();

            if (BuildChecks.isEmptyArray(data)) {
                return items;
            } else {
                try {
                    // UTF-8 is always supported on the platform, so the empty catch leaves the
                    // initial empty list in place only in theory.
                    items = parser.parse(new String(data, "UTF-8"));
                } catch (UnsupportedEncodingException e) {

                }
                return items;
            }
        }
    }

}
