/*
 * Callback that is given an okhttp3 Request; ServiceBuilder installs it through an interceptor.
 */
package app.network;

import okhttp3.Request;

/**
 * @describe 请求回调
 */
public interface RequestCallback {

    void onRequest(Request request);

}
