/*
 * Declares Retrofit suspend endpoints for task history, task cancellation, prompt expansion,
 * mission reward claims and the mission and themed-event popups. getTaskHistory$default supplies
 * page 0, size 20 and a fixed list of task types when callers skip them, then delegates to
 * getTaskHistory.
 */
package sellero;

import com.brivetia.model.MissionBodyRequest;
import com.brivetia.model.MissionCheckInBean;
import com.brivetia.model.MissionClaimResponse;
import com.brivetia.model.PopupInfoBean;
import com.brivetia.model.PromptExpandRequest;
import com.brivetia.model.PromptExpandResponse;
import com.brivetia.model.TaskCancelRequest;
import com.brivetia.model.TaskHistory;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

import kotlin.collections.CollectionsKt;

public interface TaskApi {
    /**
     * scenes is encoded = true, so its value goes into the URL as given, without percent-encoding,
     * and must already be valid there; states and types repeat their key per element.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/tasks/history/me")
    Object getTaskHistory(@Query("pager.page") int page, @Query("pager.page_token") String pageToken, @Query("pager.pagesz") int pageSize, @Query("scene") String scene, @Query("states") List<String> states, @Query("types") List<String> types, @Query(encoded = true, value = "scenes") String scenes, kotlin.coroutines.Continuation<? super TaskHistory> accumulator);

    @POST("/vidu/vpp/v1/missions/{mission_type}/claim")
    Object claimMissionReward(@Path("mission_type") String missionType, @Body MissionBodyRequest missionBodyRequest, kotlin.coroutines.Continuation<? super MissionClaimResponse> accumulator);

    /**
     * The id goes in the path and the TaskCancelRequest as the body; the reply is a raw, unparsed
     * ResponseBody.
     */
    @POST("/vidu/vpp/v1/tasks/{id}/cancel")
    Object cancelTask(@Path("id") String id, @Body TaskCancelRequest taskCancelRequest, kotlin.coroutines.Continuation<? super ResponseBody> accumulator);

    @retrofit2.http.GET("/vidu/v1/square/themed-events/popup")
    Object getThemedEventPopup(kotlin.coroutines.Continuation<? super PopupInfoBean> accumulator);

    @retrofit2.http.GET("/vidu/vpp/v1/missions/popup")
    Object getMissionCheckInPopup(kotlin.coroutines.Continuation<? super MissionCheckInBean> accumulator);

    @POST("/vidu/vpp/v1/prompts/expand")
    Object expandPrompt(@Body PromptExpandRequest promptExpandRequest, kotlin.coroutines.Continuation<? super PromptExpandResponse> accumulator);

    // Applies the defaults for the arguments whose bits are set in mask.
    public static Object getTaskHistory$default(TaskApi taskApi, int page, String pageToken, int pageSize, String scene, List states, List types, String scenes, kotlin.coroutines.Continuation accumulator, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTaskHistory");
        }
        // Bits 1 through 64 map in order to page, pageToken, pageSize, scene, states, types and
        // scenes; for example mask 5 gives page 0 and size 20 with the caller's other values.
        int pageArg = (mask & 1) != 0 ? 0 : page;
        String pageTokenArg = (mask & 2) != 0 ? null : pageToken;
        int pageSizeArg = (mask & 4) != 0 ? 20 : pageSize;
        String sceneArg = (mask & 8) != 0 ? null : scene;
        List statesArg = (mask & 16) != 0 ? null : states;
        // The default is a fresh list of eight task types, sent as eight types query entries.
        List typesArg = (mask & 32) != 0 ? CollectionsKt.listOf(new String[]{"text2video", "img2video", "character2video", "upscale", "headtailimg2video", "controlnet", "material2video", "reference2image"}) : types;
        String scenesArg = (mask & 64) != 0 ? "" : scenes;
        return taskApi.getTaskHistory(pageArg, pageTokenArg, pageSizeArg, sceneArg, statesArg, typesArg, scenesArg, accumulator);
    }
}
