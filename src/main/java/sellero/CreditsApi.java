package sellero;

import O8Ou3007o80.ou30070u30078ou3007_2;

import com.brivetia.model.CreditStatus;
import com.brivetia.model.TaskConfigRequest;
import com.brivetia.model.TaskResponse;
import com.brivetia.model.template.TemplateConfig;

import o8u30078o0.O8u3007oO8u300788_2;
import o8u30078o0.o0o8u3007;
import o8u30078o0.u3007O8O00oou3007_2;
import o8u30078o0.u3007oO00O_2;

public interface CreditsApi {
    /**
     * sampleCount is a primitive int, so it always has a value.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/tasks/credits")
    Object getCreditStatus(@u3007oO00O_2("scene") String scene, @u3007oO00O_2("settings.sample_count") int sampleCount, @u3007oO00O_2("type") String type, O8o80O.u3007O8<? super ou30070u30078ou3007_2<CreditStatus>> accumulator);

    @o8u30078o0.Oo0("/vidu/vpp/v1/templates/{scene}")
    Object getSceneTemplateConfig(@u3007O8O00oou3007_2("scene") String scene, O8o80O.u3007O8<? super ou30070u30078ou3007_2<TemplateConfig>> accumulator);

    @o0o8u3007("/vidu/vpp/v1/tasks/craft")
    Object createTask(@O8u3007oO8u300788_2 TaskConfigRequest taskConfigRequest, O8o80O.u3007O8<? super ou30070u30078ou3007_2<TaskResponse>> accumulator);

    // Applies the default type when bit 4 of mask is set.
    public static Object getCreditStatus$default(CreditsApi creditsApi, String scene, int sampleCount, String type, O8o80O.u3007O8 accumulator, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCredits");
        }
        // Only the third argument has a default. Bits 1 and 2 are never checked, so scene and
        // sample count always come from the caller. Example: mask 7 changes only type, to "scene".
        if ((mask & 4) != 0) {
            type = "scene";
        }
        return creditsApi.getCreditStatus(scene, sampleCount, type, accumulator);
    }
}
