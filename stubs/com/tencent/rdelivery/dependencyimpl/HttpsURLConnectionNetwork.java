// Stands in for RDelivery's HttpsURLConnectionNetwork (Tencent Shiply, not served): the network RDelivery would reach its server through (there is none here).
package com.tencent.rdelivery.dependencyimpl;

public class HttpsURLConnectionNetwork {
    public HttpsURLConnectionNetwork(android.content.Context context) {
    }
}
