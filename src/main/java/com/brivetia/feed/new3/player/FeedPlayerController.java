package com.brivetia.feed.new3.player;

import com.brivetia.model.FeedVideoBean;

import core.TXVodPlayerWrapper;

/**
 * feed 流 VOD player 控制器
 */
public interface FeedPlayerController {

    /**
     * 播放视频
     */
    void play();

    /**
     * 是否播放中
     */
    boolean isPlaying();

    /**
     * 暂停
     */
    void pause();

    /**
     * 停止
     */
    void stop();

    /**
     * 绑定视频数据
     */
    void bindVideo(FeedVideoBean video);

    /**
     * 重置状态
     */
    void reset();

    /**
     * 设置播放器
     */
    void setPlayerWrapper(TXVodPlayerWrapper wrapper);


}
