/*
 * Subclasses FileProvider with no added members, inheriting all its file-sharing behavior
 * unchanged.
 */
package com.brivetia.upgrade.config;

import androidx.core.content.FileProvider;

public final class AppUpdateFileProvider extends FileProvider {
}
