/*
 * Appends a PhotoUrl built from a URL and an optional preset type, defaulting to null.
 */
package com.brivetia.network.viewmodel

import com.brivetia.network.viewmodel.TemplateToolViewModel.PhotoUrl

fun ArrayList<PhotoUrl>.addTemplateItem(
    url: String,
    presetType: String? = null
) {
    add(PhotoUrl(url, presetType))
}
