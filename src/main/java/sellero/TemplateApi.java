/*
 * Declares Retrofit suspend endpoints for template listing, categories, groups and per-scene
 * configuration. The two static helpers replace the arguments whose mask bits are set with
 * defaults and then delegate to the matching interface method, so callers that omit arguments
 * still reach one request shape.
 */
package sellero;

import com.brivetia.model.template.TemplateCategories;
import com.brivetia.model.template.TemplateConfig;
import com.brivetia.model.template.TemplateGroupList;
import com.brivetia.model.template.TemplateList;

import java.util.List;

import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TemplateApi {
    /**
     * withoutTokenItem is a primitive boolean, so without_token_item is always sent, as false when
     * unset through the default helper.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/templates")
    Object getTemplates(@Query("category") String category, @Query("pager.page") int page, @Query("pager.page_token") String pageToken, @Query("pager.pagesz") int pageSize, @Query("pager.direction") String direction, @Query("pager.order_by") String orderBy, @Query("without_token_item") boolean withoutTokenItem, @Query("type") List<String> types, kotlin.coroutines.Continuation<? super TemplateList> accumulator);

    @retrofit2.http.GET("/vidu/vpp/v1/templates/categories")
    Object getTemplateCategories(@Query("recommend_scope") String recommendScope, @Query("type") List<String> types, kotlin.coroutines.Continuation<? super TemplateCategories> accumulator);

    /**
     * All pager arguments are boxed here, so passing null omits any of them from the query.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/templates/groups")
    Object getTemplateGroups(@Query("pager.order_by") String orderBy, @Query("pager.page") Integer page, @Query("pager.page_token") String pageToken, @Query("pager.pagesz") Integer pageSize, kotlin.coroutines.Continuation<? super TemplateGroupList> accumulator);

    /**
     * Same path as CreditsApi.getSceneTemplateConfig, but the config is returned directly, without
     * a Response wrapper.
     */
    @retrofit2.http.GET("/vidu/vpp/v1/templates/{scene}")
    Object getTemplateConfig(@Path("scene") String scene, kotlin.coroutines.Continuation<? super TemplateConfig> accumulator);

    // Applies the defaults for the arguments whose bits are set in mask; the category has none.
    public static Object getTemplates$default(TemplateApi templateApi, String category, int page, String pageToken, int pageSize, String direction, String orderBy, boolean withoutTokenItem, List types, kotlin.coroutines.Continuation accumulator, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTemplatesList");
        }
        // Bit 1 belongs to category, which keeps the caller's value, so defaults start at bit 2;
        // mask 136 (8 + 128) gives page size 20 and no type filter.
        int pageArg = (mask & 2) != 0 ? 0 : page;
        String pageTokenArg = (mask & 4) != 0 ? null : pageToken;
        int pageSizeArg = (mask & 8) != 0 ? 20 : pageSize;
        String directionArg = (mask & 16) != 0 ? null : direction;
        String orderByArg = (mask & 32) != 0 ? null : orderBy;
        boolean withoutTokenItemArg = (mask & 64) != 0 ? false : withoutTokenItem;
        List typesArg = (mask & 128) != 0 ? null : types;
        return templateApi.getTemplates(category, pageArg, pageTokenArg, pageSizeArg, directionArg, orderByArg, withoutTokenItemArg, typesArg, accumulator);
    }

    // Applies the defaults for the arguments whose bits are set in mask.
    public static Object getTemplateCategories$default(TemplateApi templateApi, String recommendScope, List types, kotlin.coroutines.Continuation accumulator, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTemplateCategories");
        }
        // With mask 1 the recommend_scope query becomes list; bit 2 clears the type filter so it
        // is left out.
        String scope = (mask & 1) != 0 ? "list" : recommendScope;
        if ((mask & 2) != 0) {
            types = null;
        }
        return templateApi.getTemplateCategories(scope, types, accumulator);
    }
}
