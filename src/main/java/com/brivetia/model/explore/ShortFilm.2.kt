package com.brivetia.model.explore

private const val TAG = "ShortFilm"

// 将 ShortFilm 转换为 InspirationDetailResponse
fun ShortFilm.toInspirationDetail(): InspirationDetailResponse {
    // A null detail gives a null map, not an empty one; otherwise a single "detail" entry.
    val detailSource = this.detail?.let { mapOf("detail" to it as Any) }
    val inspiration = Inspiration(
        this.id,
        null,
        this.creation,
        detailSource,
        this.creator,
        this.createdAt,
        this.reactInfo,
        this.type
    )
    return InspirationDetailResponse(inspiration, null)
}
