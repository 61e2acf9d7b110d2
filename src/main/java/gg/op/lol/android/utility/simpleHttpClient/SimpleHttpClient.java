/*
 * Runs HTTP GET or form POST requests on an AsyncTask and returns either the JSON body or a
 * synthetic JSON error with fitalError, isShouldReRequest and message fields, which
 * HttpResponseProcessor reads. Every client built here shares the cookie store and parameters of
 * one static DefaultHttpClient. init needs a Context first, because the error messages come from
 * string resources and stay null until then. get or post starts a task that records the request on
 * the processor, calls request in the background and hands the result back on the UI thread.
 */
package gg.op.lol.android.utility.simpleHttpClient;

import android.content.Context;
import android.os.AsyncTask;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.X509HostnameVerifier;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.SingleClientConnManager;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.exception.HttpPlainErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHttpClient {
    /**
     * Created lazily by getDefaultHttpClient. HttpResponseProcessor reads its cookie store to sync
     * cookies into WebView.
     */
    public static DefaultHttpClient sDefaultHttpClient;
    private static final String TAG = Logger.makeLogTag(SimpleHttpClient.class);

    private static boolean sIsInitialized = false;
    private static String CHARSET = "UTF-8";
    /**
     * Values are in milliseconds: 3,000 to connect and 6,000 to wait for data on the socket.
     */
    private static int HTTP_CONNECTION_TIMEOUT = 3000;
    private static int HTTP_SOCKET_TIMEOUT = HTTP_CONNECTION_TIMEOUT + 3000;

    private static String sNetworkStatusMessageError;
    private static String sNetworkStatusMessageBlankContent;
    private static String sNetworkStatusMessageCannotResolveRequest;

    public HttpResponseProcessor httpResponseProcessor = null;

    public String url = null;
    public String accept = "application/json";

    public SimpleHttpClient(String url, HttpResponseProcessor httpResponseProcessor) {
        this();

        this.url = url;
        this.httpResponseProcessor = httpResponseProcessor;
    }

    public SimpleHttpClient() {
    }

    /**
     * Produces, for example, {"fitalError":true,"isShouldReRequest":false,"message":"..."}. A null
     * message leaves its key out, because JSONObject.put with a null value removes the key.
     */
    private static String generateJsonException(String message, boolean isShouldReRequest) {
        JSONObject resultJSON = new JSONObject();
        try {
            resultJSON.put("fitalError", true);
            resultJSON.put("isShouldReRequest", isShouldReRequest);
            resultJSON.put("message", message);
        } catch (Exception e) {
        }

        return resultJSON.toString();
    }

    private static DefaultHttpClient getDefaultHttpClient() {
        if (sDefaultHttpClient == null) {
            sDefaultHttpClient = new DefaultHttpClient();

            sDefaultHttpClient.addRequestInterceptor(new HttpRequestInterceptor() {

                @Override
                public void process(
                        final HttpRequest request,
                        final HttpContext context) {

                    // A request that already sets Accept-Encoding keeps its own value.
                    if (!request.containsHeader("Accept-Encoding")) {
                        request.addHeader("Accept-Encoding", "gzip, deflate, sdch");
                    }
                }
            });
        }

        return sDefaultHttpClient;
    }

    /**
     * Each call builds a fresh client with a thread-safe connection manager over the default
     * client's scheme registry, and shares that client's params object and cookie store. Because
     * the params are shared, the timeouts written here also land on the default client.
     */
    private static HttpClient getThreadSafeClient() {
        DefaultHttpClient client = getDefaultHttpClient();
        ClientConnectionManager ccm = client.getConnectionManager();
        HttpParams params = client.getParams();
        DefaultHttpClient httpClient = new DefaultHttpClient(
                new ThreadSafeClientConnManager(params, ccm.getSchemeRegistry()), params);
        httpClient.setCookieStore(sDefaultHttpClient.getCookieStore());
        httpClient.getParams().setIntParameter("http.connection.timeout", HTTP_CONNECTION_TIMEOUT);
        httpClient.getParams().setIntParameter("http.socket.timeout", HTTP_SOCKET_TIMEOUT);
        // The params persist across calls, so this check keeps the app's user agent suffix from
        // being appended once per request.
        if (!httpClient.getParams().getParameter("http.useragent").toString()
                .contains(AppConfig.USER_AGENT)) {
            httpClient
                    .getParams()
                    .setParameter("http.useragent",
                            httpClient.getParams().getParameter("http.useragent") + "; " + AppConfig.USER_AGENT);
        }

        return httpClient;
    }

    /**
     * Only the first call loads the strings; initStrings can be called directly to load them
     * again.
     */
    public static void init(Context context) {
        if (SimpleHttpClient.sIsInitialized) return;

        SimpleHttpClient.initStrings(context);

        SimpleHttpClient.sIsInitialized = true;
    }

    public static void initStrings(Context context) {
        SimpleHttpClient.sNetworkStatusMessageError = context.getString(R.string.network_status_message_error);
        SimpleHttpClient.sNetworkStatusMessageBlankContent = context.getString(R.string.network_status_message_blank_content);
        SimpleHttpClient.sNetworkStatusMessageCannotResolveRequest = context.getString(R.string.network_status_message_cannot_resolve_request);
    }

    /**
     * Sends a GET when params is null and otherwise a UTF-8 form POST. A missing URL or a 400 to
     * 405 status is not retryable, while an execute failure or any other unexpected status is.
     * Once the status is accepted, later failures are not retried.
     */
    public static String request(String url, List<NameValuePair> params, String accept) {
        boolean isShouldReRequest = true;
        HttpClient client = null;

        try {
            if (url == null) {
                isShouldReRequest = false;
                throw new Exception("url이 지정되지 않았습니다.");
            }

            client = getThreadSafeClient();

            // HTTPS swaps in a single-connection client whose schemes use MySSLSocketFactory and
            // that keeps the shared params and cookie store. The thread-safe client is shut down
            // before it is replaced.
            if (url.startsWith("https://")) {

                X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

                SchemeRegistry schemeRegistry = new SchemeRegistry();

                SSLSocketFactory socketFactory = null;
                try {
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    keyStore.load(null, null);
                    MySSLSocketFactory sf = new MySSLSocketFactory(keyStore);
                    sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

                    socketFactory = sf;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                schemeRegistry.register(new Scheme("http", socketFactory, 80));
                schemeRegistry.register(new Scheme("https", socketFactory, 443));
                SingleClientConnManager ccm = new SingleClientConnManager(client.getParams(), schemeRegistry);

                DefaultHttpClient customHttpClient = new DefaultHttpClient(ccm, client.getParams());
                customHttpClient.setCookieStore(sDefaultHttpClient.getCookieStore());

                // This sets the process-wide default for HttpsURLConnection, not just the verifier
                // for this client.
                HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

                client.getConnectionManager().shutdown();
                client = customHttpClient;
            }

            HttpRequestBase httpRequest;
            if (params == null) {
                httpRequest = new HttpGet(url);
            } else {
                HttpPost postRequest = new HttpPost(url);
                httpRequest = postRequest;
                postRequest.setEntity(new UrlEncodedFormEntity(params, CHARSET));
            }

            httpRequest.setHeader("Accept-Language", AppConfig.sCurrentWebLanguage);
            httpRequest.setHeader("O-Force-Language", AppConfig.sCurrentWebLanguage);

            if (accept != null) {
                httpRequest.setHeader("Accept", accept);
            }

            // If execute throws, result stays null, so reading its status also throws and the
            // outer catch returns a retryable error.
            HttpResponse result = null;
            try {
                result = client.execute(httpRequest);
            } catch (Exception e) {
                isShouldReRequest = true;
                e.printStackTrace();
            }

            StatusLine status = result.getStatusLine();

            // For example, a 404 returns a non-retryable error and a 503 a retryable one; 409 and
            // 418 continue on so that their JSON message can be read.
            switch (status.getStatusCode()) {
                case 200:
                case 409: //conflict: error on given data
                case 418: //i'm a teapot
                    break;
                case 400: //cannot request
                case 401: //not logged in
                case 403: //forbidden
                case 404: //not found
                case 405: //method not allowed
                    isShouldReRequest = false;
                    throw new IOException(status.getReasonPhrase());
                default:
                    isShouldReRequest = true;
                    throw new IOException(status.getReasonPhrase());
            }

            isShouldReRequest = false;

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            result.getEntity().writeTo(byteOut);

            Header[] encodingArr = result.getHeaders("Content-Encoding");

            String message;
            // The header's string form begins with its name, so a gzip value is found past index
            // 0. Any other body is decoded with the platform default charset.
            if (encodingArr.length > 0 && encodingArr[0].toString().toLowerCase().indexOf("gzip") > 0) {
                message = Utility.gzipDecompress(byteOut.toByteArray());
            } else {
                message = byteOut.toString();
            }

            byteOut.close();

            message = (message == null) ? "" : message;

            if (message.equals("")) {
                throw new HttpPlainErrorException(SimpleHttpClient.sNetworkStatusMessageBlankContent);
            }

            // A body that is not a JSON object lands in the JSONException catch and becomes the
            // generic error, which is not retried.
            JSONObject jsonData = new JSONObject(message);
            // A 409 or 418 body becomes an error carrying the server's message, or the
            // cannot-resolve message when the body has no message.
            switch (status.getStatusCode()) {
                case 409:
                case 418:
                    String errorMessage;

                    if (jsonData.has("message")) {
                        errorMessage = jsonData.getString("message");
                    } else {
                        errorMessage = SimpleHttpClient.sNetworkStatusMessageCannotResolveRequest;
                    }

                    throw new HttpPlainErrorException(errorMessage);
            }

            return message;
        } catch (JSONException e) {
            return generateJsonException(SimpleHttpClient.sNetworkStatusMessageError, false);
        } catch (HttpPlainErrorException e) {
            return generateJsonException(e.getMessage(), false);
        } catch (Exception e) {
            return generateJsonException(SimpleHttpClient.sNetworkStatusMessageError, isShouldReRequest);
        } finally {
            // Each call built its own connection manager, so shutting it down closes only this
            // call's connections.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * The task's accept value is left unset here, so a GET carries no Accept header.
     */
    public void get() {
        GetDataTask getDataTask = new GetDataTask(this.httpResponseProcessor);
        getDataTask.execute(this.url);
    }

    /**
     * The processor is marked as POST so that a retry repeats the POST with the same parameters.
     */
    public void post(List<NameValuePair> params) {
        this.httpResponseProcessor.setRequestByPost(true);

        GetDataTask getDataTask = new GetDataTask(this.httpResponseProcessor);
        getDataTask.setAccept(this.accept);
        getDataTask.setQuery(params);
        getDataTask.execute(this.url);
    }

    /**
     * A non-static inner task. doInBackground records the URL, form parameters and Accept value on
     * the processor for retries, then runs the blocking request off the UI thread. onPostExecute
     * runs on the UI thread and passes the raw string to the processor.
     */
    class GetDataTask extends AsyncTask<String, Void, String> {
        private HttpResponseProcessor mHttpResponseProcessor;
        private List<NameValuePair> mQuery = null;
        private String mAccept;

        public GetDataTask(HttpResponseProcessor httpResponseProcessor) {
            this.mHttpResponseProcessor = httpResponseProcessor;
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];

            SimpleHttpClient.this.httpResponseProcessor.setUrl(url);
            SimpleHttpClient.this.httpResponseProcessor.setPostParam(this.mQuery);
            SimpleHttpClient.this.httpResponseProcessor.setAccept(SimpleHttpClient.this.accept);

            return SimpleHttpClient.request(url, this.mQuery, this.mAccept);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mHttpResponseProcessor.onTaskCompleted(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        public void setAccept(String accept) {
            this.mAccept = accept;
        }

        public void setQuery(List<NameValuePair> query) {
            this.mQuery = query;
        }

    }

}
