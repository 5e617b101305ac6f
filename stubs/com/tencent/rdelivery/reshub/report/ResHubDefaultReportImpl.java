// Stands in for ResHub's ResHubDefaultReportImpl (Tencent Shiply, not served): the reporter ResHub would send load statistics to.
package com.tencent.rdelivery.reshub.report;

public class ResHubDefaultReportImpl {
}
