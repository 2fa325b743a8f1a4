/*
 * Asks a stream-manager HTTP API which server node should handle a stream, on a new background
 * thread. requestOrigin and requestEdge differ only in the action they pass to requestNode,
 * "broadcast" or "subscribe". requestNode builds the request URL, runs a GET, hands a parsed JSON
 * body from a 200 response to onResponse and reports everything else through onError. Both
 * callbacks run on the new thread, not on the caller's.
 */
package com.welmenix.wertc.service;

import com.welmenix.wertc.model.VeldaNoConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class StreamManagerService {

    public interface OnRequestCallback {
        void onError(String info);
        void onResponse(JSONObject info);
    }

    public static Thread requestOrigin(VeldaNoConfiguration configuration, String streamName, List<String> additionalRequestParams, OnRequestCallback callback) {
        return StreamManagerService.requestNode(configuration, streamName,"broadcast", additionalRequestParams, callback);
    }

    public static Thread requestEdge(VeldaNoConfiguration configuration, String streamName, List<String> additionalRequestParams, OnRequestCallback callback) {
        return StreamManagerService.requestNode(configuration, streamName,"subscribe", additionalRequestParams, callback);
    }

    /**
     * The thread is already started when it is returned, so a caller may join it but must not
     * start it again.
     */
    public static Thread requestNode(VeldaNoConfiguration configuration, String streamName, String type, List<String> additionalRequestParams, OnRequestCallback callback) {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                // Each request has its own client, shut down once the request is over.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = "https://" + configuration.endpoint + "/streammanager/api/" + configuration.streamManagerVersion + "/event/" + configuration.context + "/" + streamName + "?action=" + type;

                    if(additionalRequestParams != null && additionalRequestParams.size() > 0) {

                        // Extra parameters are appended verbatim, so each must carry its own
                        // separator, for example "&name=value".
                        for(String additionalParameter : additionalRequestParams) {
                            url += additionalParameter;
                        }
                    }

                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse response = httpClient.execute(httpGet);

                    // Only status 200 counts as success; the whole body is read into memory and
                    // decoded with the platform default charset before JSON parsing.
                    if(response.getStatusLine().getStatusCode() == 200) {
                        ByteArrayOutputStream responseData = new ByteArrayOutputStream();
                        response.getEntity().writeTo(responseData);
                        String responseDataString = responseData.toString();
                        responseData.close();

                        JSONObject jsonObject = new JSONObject(responseDataString);
                        callback.onResponse(jsonObject);

                    } else {
                        // The body is closed unread to release the connection before the error is
                        // reported.
                        response.getEntity().getContent().close();

                        callback.onError("Could not access server address.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Parsing and network failures both end here, and getMessage can give null for
                    // some exceptions.
                    callback.onError(e.getMessage());
                } finally {
                    // Runs after success and failure alike, so each request's client is shut down.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        });

        thread.start();

        return thread;
    }
}
