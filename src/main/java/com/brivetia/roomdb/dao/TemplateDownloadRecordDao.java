/*
 * Suspend-style data access for template download records looked up by scene. Each method takes a
 * Kotlin Continuation and returns Object, which holds either the result or the coroutine
 * suspension marker.
 */
package com.brivetia.roomdb.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.brivetia.roomdb.entity.TemplateDownloadRecord;

import java.util.Date;

public interface TemplateDownloadRecordDao {
    Object getByScene(String scene, Continuation<? super TemplateDownloadRecord> continuation);

    Object insert(TemplateDownloadRecord record, Continuation<? super Unit> continuation);

    Object existsByScene(String scene, Continuation<? super Boolean> continuation);

    Object deleteBefore(Date date, Continuation<? super Integer> continuation);

    Object updateAlerted(String scene, boolean isAlerted, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
