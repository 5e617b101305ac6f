/*
 * Gives each mission kind a fixed lowercase string key, and turns a key back into its kind,
 * yielding UNSPECIFIED for any key that matches no entry.
 */
package com.brivetia.model

enum class MissionType(val value: String) {
    UNSPECIFIED("unspecified"),
    DAILY_SIGN_IN("daily_sign_in"),             // 签到
    CREATE_SUBJECT("create_subject"),           // 添加主体
    CREATE_VIDEO("create_video"),               // 生成视频
    PUBLISH_VIDEO("publish_video"),             // 发布生成结果
    SHARE_VIDEO("share_video"),                 // 分享
    INVITE_FRIEND("invite_friend"),             // 邀请好友
    APPSTORE_REVIEW("appstore_review"),         // 评价好评
    WATCH_AD_CREDIT("watch_ad_credit"),         // 观看广告获得积分
    WATCH_AD_WATERMARK("watch_ad_watermark"),   // 观看广告获得免水印视频
    WATCH_AD_FAST_LANE("watch_ad_fast_lane");   // 观看广告获得优先生成权益

    companion object {
        fun fromValue(value: String): MissionType {
            // The match is exact and case-sensitive, so "Daily_Sign_In" falls back to UNSPECIFIED.
            return values().find { it.value == value } ?: UNSPECIFIED
        }
    }
}
