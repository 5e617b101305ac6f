package sellero;

import com.brivetia.model.template.TemplateCategories;
import com.brivetia.model.template.TemplateConfig;
import com.brivetia.model.template.TemplateGroupList;
import com.brivetia.model.template.TemplateList;

import java.util.List;

import o8u30078o0.u3007O8O00oou3007_2;
import o8u30078o0.u3007oO00O_2;

public interface TemplateApi {
    @o8u30078o0.Oo0("/vidu/vpp/v1/templates")
    Object getTemplates(@u3007oO00O_2("category") String category, @u3007oO00O_2("pager.page") int page, @u3007oO00O_2("pager.page_token") String pageToken, @u3007oO00O_2("pager.pagesz") int pageSize, @u3007oO00O_2("pager.direction") String direction, @u3007oO00O_2("pager.order_by") String orderBy, @u3007oO00O_2("without_token_item") boolean withoutTokenItem, @u3007oO00O_2("type") List<String> types, O8o80O.u3007O8<? super TemplateList> accumulator);

    @o8u30078o0.Oo0("/vidu/vpp/v1/templates/categories")
    Object getTemplateCategories(@u3007oO00O_2("recommend_scope") String recommendScope, @u3007oO00O_2("type") List<String> types, O8o80O.u3007O8<? super TemplateCategories> accumulator);

    /**
     * Page and page size are boxed here, unlike getTemplates, so null can be passed for either.
     */
    @o8u30078o0.Oo0("/vidu/vpp/v1/templates/groups")
    Object getTemplateGroups(@u3007oO00O_2("pager.order_by") String orderBy, @u3007oO00O_2("pager.page") Integer page, @u3007oO00O_2("pager.page_token") String pageToken, @u3007oO00O_2("pager.pagesz") Integer pageSize, O8o80O.u3007O8<? super TemplateGroupList> accumulator);

    @o8u30078o0.Oo0("/vidu/vpp/v1/templates/{scene}")
    Object getTemplateConfig(@u3007O8O00oou3007_2("scene") String scene, O8o80O.u3007O8<? super TemplateConfig> accumulator);

    // Applies the defaults for the arguments whose bits are set in mask; the category has none.
    public static Object getTemplates$default(TemplateApi templateApi, String category, int page, String pageToken, int pageSize, String direction, String orderBy, boolean withoutTokenItem, List types, O8o80O.u3007O8 accumulator, int mask, Object superCall) {
        // Callers must pass null for superCall; anything else throws before any default is
        // applied.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTemplatesList");
        }
        // Bit values follow the parameter order after the receiver. Bit 1 would be category, which
        // is never checked, so the first tested bit is 2. Example: mask 10 (2 + 8) sends page 0
        // and page size 20 and keeps every other argument as passed.
        int pageArg = (mask & 2) != 0 ? 0 : page;
        String pageTokenArg = (mask & 4) != 0 ? null : pageToken;
        int pageSizeArg = (mask & 8) != 0 ? 20 : pageSize;
        String directionArg = (mask & 16) != 0 ? null : direction;
        String orderByArg = (mask & 32) != 0 ? null : orderBy;
        // Bit 64 forces false even when the caller passed true.
        boolean withoutTokenItemArg = (mask & 64) != 0 ? false : withoutTokenItem;
        List typesArg = (mask & 128) != 0 ? null : types;
        return templateApi.getTemplates(category, pageArg, pageTokenArg, pageSizeArg, directionArg, orderByArg, withoutTokenItemArg, typesArg, accumulator);
    }

    // Applies the defaults for the arguments whose bits are set in mask.
    public static Object getTemplateCategories$default(TemplateApi templateApi, String recommendScope, List types, O8o80O.u3007O8 accumulator, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTemplateCategories");
        }
        // Bit 1 swaps in the "list" scope. Bit 2 clears types, so null is sent even when the
        // caller passed a list.
        String scope = (mask & 1) != 0 ? "list" : recommendScope;
        if ((mask & 2) != 0) {
            types = null;
        }
        return templateApi.getTemplateCategories(scope, types, accumulator);
    }
}
