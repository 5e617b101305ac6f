package com.brivetia.roomdb.dao;

import coroutine.Accumulator;

import com.brivetia.roomdb.entity.TemplateDownloadRecord;

import java.util.Date;

/**
 * Room DAO for template download records, looked up by scene. Every method takes a continuation
 * last and returns Object, which is how Kotlin suspend functions appear from Java.
 */
public interface TemplateDownloadRecordDao {
    Object getByScene(String scene, Accumulator continuation);

    Object insert(TemplateDownloadRecord record, Accumulator continuation);

    Object existsByScene(String scene, Accumulator continuation);

    Object deleteBefore(Date date, Accumulator continuation);

    Object updateAlerted(String scene, boolean isAlerted, Accumulator continuation);

    Object deleteAll(Accumulator continuation);
}
