/*
 * Maps the products module's eleven data-binding layouts to their binding classes. A layout
 * resource id is first translated to a small local code through INTERNAL_LAYOUT_ID_LOOKUP, then
 * the switch checks the root view's tag and builds the matching binding. getLayoutId runs the
 * other way, from a tag string to the layout resource id, and convertBrIdToString names bindable
 * variable ids. The tag strings in the switch and in InnerLayoutIdLookup must match exactly, and
 * each layout needs its entry in both tables and a case in the switch. collectDependencies returns
 * four mappers from other modules.
 */
package com.brivetia.products;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.products.databinding.FragmentBenefitBindingImpl;
import com.brivetia.products.databinding.FragmentOrdersBindingImpl;
import com.brivetia.products.databinding.FragmentPayedBindingImpl;
import com.brivetia.products.databinding.FragmentPlanInfoBindingImpl;
import com.brivetia.products.databinding.FragmentProductsBindingImpl;
import com.brivetia.products.databinding.FragmentUnpayBindingImpl;
import com.brivetia.products.databinding.ItemCreditProductBindingImpl;
import com.brivetia.products.databinding.ItemEquityBinding;
import com.brivetia.products.databinding.ItemOrdersBindingImpl;
import com.brivetia.products.databinding.ItemProductBinding;
import com.brivetia.products.databinding.ItemVipEquityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for an unknown layout, and the dispatch
   * treats only positive codes as known.
   */
  private static final int LAYOUT_FRAGMENTBENEFIT = 1;

  private static final int LAYOUT_FRAGMENTORDERS = 2;

  private static final int LAYOUT_FRAGMENTPAYED = 3;

  private static final int LAYOUT_FRAGMENTPLANINFO = 4;

  private static final int LAYOUT_FRAGMENTPRODUCTS = 5;

  private static final int LAYOUT_FRAGMENTUNPAY = 6;

  private static final int LAYOUT_ITEMCREDITPRODUCT = 7;

  private static final int LAYOUT_ITEMORDERS = 8;

  private static final int LAYOUT_ITEMVIPEQUITY = 9;

  private static final int LAYOUT_ITEMEQUITY = 10;

  private static final int LAYOUT_ITEMPRODUCT = 11;

  /**
   * Maps layout resource ids to the local codes above. Each of the eleven layouts needs an entry
   * here and a matching case in the switch.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Eleven entries go into an array with initial capacity 9, which grows as needed; if two
    // layout ids were equal, the later put would replace the earlier code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_benefit, LAYOUT_FRAGMENTBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_orders, LAYOUT_FRAGMENTORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_payed, LAYOUT_FRAGMENTPAYED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_plan_info, LAYOUT_FRAGMENTPLANINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_products, LAYOUT_FRAGMENTPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_unpay, LAYOUT_FRAGMENTUNPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_credit_product, LAYOUT_ITEMCREDITPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_orders, LAYOUT_ITEMORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_vip_equity, LAYOUT_ITEMVIPEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_equity, LAYOUT_ITEMEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product, LAYOUT_ITEMPRODUCT);
  }

  /**
   * Example: layoutId LayoutRes.fragment_orders maps to code 2; a tag of
   * "layout/fragment_orders_0" yields FragmentOrdersBindingImpl, while any other tag throws
   * IllegalArgumentException. An unknown layoutId maps to 0 and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required only for known layouts; an unknown layoutId returns null without reading
      // it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Codes 1 to 11 each have a case, and each case either returns or throws, so the null return
      // below is reached only for unknown layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBENEFIT: {
          // The literal is the receiver of equals, so a non-String tag is rejected as invalid
          // instead of causing a cast error; only the exact "_0" variant matches.
          if ("layout/fragment_benefit_0".equals(tag)) {
            return new FragmentBenefitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_benefit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERS: {
          if ("layout/fragment_orders_0".equals(tag)) {
            return new FragmentOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYED: {
          if ("layout/fragment_payed_0".equals(tag)) {
            return new FragmentPayedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLANINFO: {
          if ("layout/fragment_plan_info_0".equals(tag)) {
            return new FragmentPlanInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plan_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTS: {
          if ("layout/fragment_products_0".equals(tag)) {
            return new FragmentProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_products is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNPAY: {
          if ("layout/fragment_unpay_0".equals(tag)) {
            return new FragmentUnpayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unpay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREDITPRODUCT: {
          if ("layout/item_credit_product_0".equals(tag)) {
            return new ItemCreditProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_credit_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERS: {
          if ("layout/item_orders_0".equals(tag)) {
            return new ItemOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPEQUITY: {
          if ("layout/item_vip_equity_0".equals(tag)) {
            return new ItemVipEquityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_equity is invalid. Received: " + tag);
        }
        // Codes 10 and 11 construct ItemEquityBinding and ItemProductBinding, whose names lack the
        // Impl suffix used by the other cases.
        case  LAYOUT_ITEMEQUITY: {
          if ("layout/item_equity_0".equals(tag)) {
            return new ItemEquityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_equity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCT: {
          if ("layout/item_product_0".equals(tag)) {
            return new ItemProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The first view stands for the whole array; the others are not read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_orders_0" gives LayoutRes.item_orders, which getDataBinder maps to
    // code 8; an unknown tag gives null, returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 resolve; any other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 fits the four mappers added below; this module's own layouts are not part of the
    // list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brivetia.base.ui.DataBinderMapperImpl());
    result.add(new com.brivetia.shared.resource.DataBinderMapperImpl());
    result.add(new com.brivetia.utils.DataBinderMapperImpl());
    return result;
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag literals tested in the switch, or a tag resolves here but fails
     * there; the initial capacity of 9 is below the eleven entries, and HashMap resizes on its
     * own.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_benefit_0", LayoutRes.fragment_benefit);
      sKeys.put("layout/fragment_orders_0", LayoutRes.fragment_orders);
      sKeys.put("layout/fragment_payed_0", LayoutRes.fragment_payed);
      sKeys.put("layout/fragment_plan_info_0", LayoutRes.fragment_plan_info);
      sKeys.put("layout/fragment_products_0", LayoutRes.fragment_products);
      sKeys.put("layout/fragment_unpay_0", LayoutRes.fragment_unpay);
      sKeys.put("layout/item_credit_product_0", LayoutRes.item_credit_product);
      sKeys.put("layout/item_orders_0", LayoutRes.item_orders);
      sKeys.put("layout/item_vip_equity_0", LayoutRes.item_vip_equity);
      sKeys.put("layout/item_equity_0", R.layout.item_equity);
      sKeys.put("layout/item_product_0", R.layout.item_product);
    }
  }

  public abstract static class InnerBrLookup {
    /**
     * Id 0 is "_all"; ids 1 to 5 name variables used by this module's layouts.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "canBuy");
      sKeys.put(3, "order");
      sKeys.put(4, "userInfo");
      sKeys.put(5, "vm");
    }
  }
}
