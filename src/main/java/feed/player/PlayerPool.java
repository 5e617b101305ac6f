/*
 * Keeps at most one TXVodPlayerWrapper per FeedVideoBean and reconciles that set against a
 * requested list of up to 10 beans. updatePlayers compares the map's keys with the new list. It
 * gives the players of dropped beans to newly added beans before creating fresh ones, then
 * releases any players left unused. getPlayer records the bean it was asked for in currentVideo,
 * and updatePlayers rebinds that bean's player if the bean is still in the list.
 */
package feed.player;

import android.content.Context;

import com.brivetia.model.FeedVideoBean;

import core.TXVodPlayerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerPool {
    public FeedVideoBean currentVideo;
    public Context appContext;
    /**
     * Keyed by bean equality, so lookups depend on FeedVideoBean's equals and hashCode.
     */
    public Map<FeedVideoBean, TXVodPlayerWrapper> playerMap;

    public PlayerPool(Context context) {
        appContext = context.getApplicationContext();
        playerMap = new HashMap<>();
    }

    // Returns the elements of list2 that are not contained in list1.
    public final List<FeedVideoBean> difference(List<FeedVideoBean> list1, List<FeedVideoBean> list2) {
        List<FeedVideoBean> list = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            // contains uses equals, and duplicates in list2 that are absent from list1 appear
            // twice in the result.
            if (!list1.contains(list2.get(i))) {
                list.add(list2.get(i));
            }
        }

        return list;
    }

    public final List<FeedVideoBean> getVideoBeans() {
        List<FeedVideoBean> videoBeans = new ArrayList<>();
        for (FeedVideoBean bean : playerMap.keySet()) {
            videoBeans.add(bean);
        }
        return videoBeans;
    }

    public TXVodPlayerWrapper getPlayer(FeedVideoBean videoBean) {
        // Recorded even when no player is mapped, in which case null is returned.
        currentVideo = videoBean;
        return playerMap.get(videoBean);
    }

    public void releaseAll() {
        for (TXVodPlayerWrapper wrapper : playerMap.values()) {
            wrapper.release();
        }
        playerMap.clear();
    }

    public void updatePlayers(List<FeedVideoBean> shortVideoBeanList) {
        if (shortVideoBeanList == null || shortVideoBeanList.isEmpty()) return;
        // A list of more than 10 beans is rejected rather than trimmed.
        if (shortVideoBeanList.size() > 10) {
            throw new IllegalArgumentException("shortVideoBeanList is larger than sMaxPlayerSize");
        }
        List<FeedVideoBean> videoBeans = getVideoBeans();
        shortVideoBeanList.toString();
        videoBeans.toString();
        // Example: map keys {A, B, C} and new list [B, C, D] give addList [D] and delList [A].
        List<FeedVideoBean> addList = difference(videoBeans, shortVideoBeanList);
        List<FeedVideoBean> delList = difference(shortVideoBeanList, videoBeans);
        if (delList != null) {
            for (int i = 0; i < delList.size(); i++) {
                (delList.get(i)).getVideoUrl();
            }
        }
        if (addList != null) {
            for (int i = 0; i < addList.size(); i++) {
                (addList.get(i)).getVideoUrl();
            }
        }
        if (addList.size() > 0) {
            for (int i = 0; i < addList.size(); i++) {
                TXVodPlayerWrapper player = null;
                if (delList.size() > 0) {
                    // Taking from the front of delList both reuses A's player for D and removes A
                    // from delList, so the release loop below skips it.
                    player = playerMap.remove(delList.remove(0));
                }
                if (player == null) {
                    player = new TXVodPlayerWrapper(appContext);
                }
                player.setVideoBean(addList.get(i));
                playerMap.put(addList.get(i), player);
            }
        }
        // Only deleted beans whose players were not reused are released here.
        if (!delList.isEmpty()) {
            for (int i = 0; i < delList.size(); i++) {
                TXVodPlayerWrapper player = playerMap.get(delList.get(i));
                playerMap.remove(delList.get(i));
                if (player != null) {
                    player.release();
                }
            }
        }
        if (shortVideoBeanList.contains(currentVideo)) {
            currentVideo.getVideoUrl();
            if (playerMap.get(currentVideo) != null)
                playerMap.get(currentVideo).setVideoBean(currentVideo);
        }
    }
}
