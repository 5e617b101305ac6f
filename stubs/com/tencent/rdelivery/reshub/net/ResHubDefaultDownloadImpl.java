// Stands in for ResHub's ResHubDefaultDownloadImpl (Tencent Shiply, not served): the downloader ResHub would fetch resources with (there is no resource server here).
package com.tencent.rdelivery.reshub.net;

public class ResHubDefaultDownloadImpl {
}
