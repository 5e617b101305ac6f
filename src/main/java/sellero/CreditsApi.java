/*
 * Declares Retrofit suspend endpoints to query the credit status of a task scene, read a scene's
 * template configuration and create a task, each wrapped in Response so callers can check the HTTP
 * status. getCreditStatus$default fills in the type before delegating.
 */
package sellero;

import retrofit2.Response;

import com.brivetia.model.CreditStatus;
import com.brivetia.model.TaskConfigRequest;
import com.brivetia.model.TaskResponse;
import com.brivetia.model.template.TemplateConfig;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CreditsApi {
    /**
     * sampleCount is an int and is always sent as settings.sample_count; a null scene or type is
     * left out.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/tasks/credits")
    Object getCreditStatus(@Query("scene") String scene, @Query("settings.sample_count") int sampleCount, @Query("type") String type, kotlin.coroutines.Continuation<? super Response<CreditStatus>> accumulator);

    @retrofit2.http.GET("/vidu/vpp/v1/templates/{scene}")
    Object getSceneTemplateConfig(@Path("scene") String scene, kotlin.coroutines.Continuation<? super Response<TemplateConfig>> accumulator);

    @POST("/vidu/vpp/v1/tasks/craft")
    Object createTask(@Body TaskConfigRequest taskConfigRequest, kotlin.coroutines.Continuation<? super Response<TaskResponse>> accumulator);

    // Applies the default type when bit 4 of mask is set.
    public static Object getCreditStatus$default(CreditsApi creditsApi, String scene, int sampleCount, String type, kotlin.coroutines.Continuation accumulator, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCredits");
        }
        // With mask 4, a call passing any type sends type=scene instead; other bits change nothing
        // here.
        if ((mask & 4) != 0) {
            type = "scene";
        }
        return creditsApi.getCreditStatus(scene, sampleCount, type, accumulator);
    }
}
