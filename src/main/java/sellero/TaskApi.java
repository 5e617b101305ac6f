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

import o8u30078o0.O8u3007oO8u300788_2;
import o8u30078o0.o0o8u3007;
import o8u30078o0.u3007O8O00oou3007_2;
import o8u30078o0.u3007oO00O_2;

import okhttp3.Oo;

import u300788u3007O0u3007u3007.ou30070u30078ou3007_2;

public interface TaskApi {
    @o8u30078o0.Oo0("/vidu/vpp/v1/tasks/history/me")
    Object getTaskHistory(@u3007oO00O_2("pager.page") int page, @u3007oO00O_2("pager.page_token") String pageToken, @u3007oO00O_2("pager.pagesz") int pageSize, @u3007oO00O_2("scene") String scene, @u3007oO00O_2("states") List<String> states, @u3007oO00O_2("types") List<String> types, @u3007oO00O_2(encoded = true, value = "scenes") String scenes, O8o80O.u3007O8<? super TaskHistory> accumulator);

    @o0o8u3007("/vidu/vpp/v1/missions/{mission_type}/claim")
    Object claimMissionReward(@u3007O8O00oou3007_2("mission_type") String missionType, @O8u3007oO8u300788_2 MissionBodyRequest missionBodyRequest, O8o80O.u3007O8<? super MissionClaimResponse> accumulator);

    @o0o8u3007("/vidu/vpp/v1/tasks/{id}/cancel")
    Object cancelTask(@u3007O8O00oou3007_2("id") String id, @O8u3007oO8u300788_2 TaskCancelRequest taskCancelRequest, O8o80O.u3007O8<? super Oo> accumulator);

    @o8u30078o0.Oo0("/vidu/v1/square/themed-events/popup")
    Object getThemedEventPopup(O8o80O.u3007O8<? super PopupInfoBean> accumulator);

    @o8u30078o0.Oo0("/vidu/vpp/v1/missions/popup")
    Object getMissionCheckInPopup(O8o80O.u3007O8<? super MissionCheckInBean> accumulator);

    @o0o8u3007("/vidu/vpp/v1/prompts/expand")
    Object expandPrompt(@O8u3007oO8u300788_2 PromptExpandRequest promptExpandRequest, O8o80O.u3007O8<? super PromptExpandResponse> accumulator);

    // Applies the defaults for the arguments whose bits are set in mask.
    public static Object getTaskHistory$default(TaskApi taskApi, int page, String pageToken, int pageSize, String scene, List states, List types, String scenes, O8o80O.u3007O8 accumulator, int mask, Object superCall) {
        // Callers must pass null for superCall, or the call throws.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTaskHistory");
        }
        // Bit values 1 through 64 follow the order page, page token, page size, scene, states,
        // types, scenes. Example: mask 5 (1 + 4) sends page 0 with page size 20.
        int pageArg = (mask & 1) != 0 ? 0 : page;
        String pageTokenArg = (mask & 2) != 0 ? null : pageToken;
        int pageSizeArg = (mask & 4) != 0 ? 20 : pageSize;
        String sceneArg = (mask & 8) != 0 ? null : scene;
        List statesArg = (mask & 16) != 0 ? null : states;
        // Bit 32 swaps the caller's types for a fixed list of eight task types rather than null,
        // so a defaulted call still sends a type list.
        List typesArg = (mask & 32) != 0 ? ou30070u30078ou3007_2.O〇〇〇o(new String[]{"text2video", "img2video", "character2video", "upscale", "headtailimg2video", "controlnet", "material2video", "reference2image"}) : types;
        // Bit 64 sends an empty string for scenes rather than null.
        String scenesArg = (mask & 64) != 0 ? "" : scenes;
        return taskApi.getTaskHistory(pageArg, pageTokenArg, pageSizeArg, sceneArg, statesArg, typesArg, scenesArg, accumulator);
    }
}
