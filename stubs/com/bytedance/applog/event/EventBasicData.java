// Stands in for AppLog's EventBasicData (ByteDance, not served): the basic fields of one event.
package com.bytedance.applog.event;

public class EventBasicData {
}
