package stone.network;

import android.os.Build;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import stone.network.helper.TLSSocketFactory;
import stone.utils.LogUtils;

/**
 *
 * Use this class to communicate with remote application
 *
 */
public class RemoteRepository {

    // http client
    private static OkHttpClient client;

    // log tag
    private static final String TAG = RemoteRepository.class.getName();

    // request headers
    private static final Map<String, String> HEADERS = new HashMap<>();

    // connection spec
    private static final ConnectionSpec SPEC = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .allEnabledCipherSuites()
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
            .build();

    /**
     *
     * Do POST request
     *
     * @param url URL to request
     * @param body body request
     * @return body response
     * @throws IOException when cannot post data
     */
    public static String post(String url, String body) throws IOException {
        // Defaults to application/xml, which every authorizer and TMS call in this code sends.
        return post(url, body, MediaTypes.XML);
    }

    /**
     *
     * Do POST request
     *
     * @param url URL to request
     * @param body body request
     * @param mediaType media type
     * @return body response
     * @throws IOException when cannot post data
     */
    public static String post(String url, String body, MediaType mediaType) throws IOException {
        // log request url and data
        LogUtils.logdInternal(TAG, "HTTP REQUEST: URL - ".concat(url));
        LogUtils.logdInternal(TAG, "HTTP REQUEST: BODY - ".concat(body));

        // prepare request body, headers and create request
        RequestBody requestBody = RequestBody.create(mediaType, body);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);

        // Headers queued through addHeader apply to the next post only, from any caller, because
        // the map is static and is cleared after the call.
        for (Map.Entry<String, String> headerEntry : HEADERS.entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();

        // do the request
        Response response = getOkHttpInstance().newCall(request).execute();
        // Logs the negotiated cipher and TLS version. The client's single spec allows only TLS
        // connections, so a handshake is present here.
        LogUtils.logdInternal(TAG, "CIPHER: ".concat(response.handshake().cipherSuite().toString()));
        LogUtils.logd(TAG, "TLS: ".concat(response.handshake().tlsVersion().toString()));

        // clear headers after the request
        if (!HEADERS.isEmpty()) {
            // Clearing happens only after execute returns. If the call throws, the queued headers
            // remain for the following request.
            HEADERS.clear();
        }

        // process response data
        String responseString = null;
        // Returns null when the response has no body. The status code is not checked, so an error
        // page body is returned like any other.
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // string() reads the whole body and closes it, so it can be read only once.
            responseString = responseBody.string();
            LogUtils.logdInternal(TAG, "HTTP RESPONSE: ".concat(responseString));
        }

        // return response data
        return responseString;

    }

    /**
     *
     * enable TLS 1.2 on pre lollipop
     *
     * @param client http client to use TLS
     */
    private static void enableTlsOnPreLollipop(OkHttpClient.Builder client) {
        try {
            // Failure here is logged and the builder keeps its default socket factory, so a client
            // is still built.
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, null, null);
            client.sslSocketFactory(new TLSSocketFactory(sc.getSocketFactory()));
        } catch (Exception exc) {
            LogUtils.logeInternal(TAG.concat(": OkHttpTLSCompat"), "Error while setting TLS 1.2", exc);
        }
    }

    /**
     *
     * Get the same OkHttp instance
     *
     * @return current http client
     */
    private static OkHttpClient getOkHttpInstance() {
        // The client is built on first use and reused by every later post, so spec and timeouts
        // are fixed after the first call.
        if (client != null) {
            return client;
        } else {
            // Having no cleartext spec means OkHttp refuses plain http URLs. Only TLS 1.2 and 1.3
            // are negotiated.
            List<ConnectionSpec> connectionSpecs = Collections.singletonList(SPEC);

            // build client with the connection spec and timeouts
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectionSpecs(connectionSpecs);
            // Read and write time out after one minute each. The connect timeout keeps OkHttp's
            // default.
            builder.readTimeout(1, TimeUnit.MINUTES);
            builder.writeTimeout(1, TimeUnit.MINUTES);

            // enable TLS 1.2 on pre Lollipop
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                enableTlsOnPreLollipop(builder);
            }

            // create http client
            client = builder.build();
            return client;
        }
    }

    /**
     *
     * Add header to HTTP request
     *
     * @param key the header key
     * @param value the header value
     */
    public static void addHeader(String key, String value) {
        HEADERS.put(key, value);
    }

    /**
     *
     * Already setted media types
     *
     */
    public static class MediaTypes {
        public static final MediaType XML = MediaType.parse("application/xml");
        public static final MediaType JSON = MediaType.parse("application/json");
    }
}
