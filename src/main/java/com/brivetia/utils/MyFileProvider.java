/*
 * Subclasses FileProvider without adding members, so all behaviour is inherited.
 */
package com.brivetia.utils;

import androidx.core.content.FileProvider;

public final class MyFileProvider extends FileProvider {}
