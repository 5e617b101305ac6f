/*
 * Maps this module's layout resources to their binding classes so the androidx data binding
 * library can bind inflated views to typed bindings. A layout resource id is first turned into a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the
 * root view's tag string and builds the matching binding. InnerLayoutIdLookup does the reverse,
 * from tag string to layout id, and InnerBrLookup turns binding variable ids into names. Layouts
 * this mapper does not know are left to the four mappers returned by collectDependencies.
 */
package com.brivetia.creatortool;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.databinding.ChooseShareSubjectItemBindingImpl;
import com.brivetia.creatortool.databinding.ChooseSubjectItemBindingImpl;
import com.brivetia.creatortool.databinding.CreationItemBindingImpl;
import com.brivetia.creatortool.databinding.CropImgItemBindingImpl;
import com.brivetia.creatortool.databinding.DialogModelListBindingImpl;
import com.brivetia.creatortool.databinding.DialogSubjectListBindingImpl;
import com.brivetia.creatortool.databinding.DialogUpscaleListBindingImpl;
import com.brivetia.creatortool.databinding.FragmentCreatorToolv2BindingImpl;
import com.brivetia.creatortool.databinding.FragmentImgCropBindingImpl;
import com.brivetia.creatortool.databinding.FragmentImgVideoBindingImpl;
import com.brivetia.creatortool.databinding.FragmentMySubjectListBindingImpl;
import com.brivetia.creatortool.databinding.FragmentRefCropBindingImpl;
import com.brivetia.creatortool.databinding.FragmentRefImageBindingImpl;
import com.brivetia.creatortool.databinding.FragmentRefVideoBindingImpl;
import com.brivetia.creatortool.databinding.FragmentShareSubjectBindingImpl;
import com.brivetia.creatortool.databinding.FragmentShareSubjectListBindingImpl;
import com.brivetia.creatortool.databinding.FragmentSubjectListBindingImpl;
import com.brivetia.creatortool.databinding.FragmentTxtVideoBindingImpl;
import com.brivetia.creatortool.databinding.ImgItemBindingImpl;
import com.brivetia.creatortool.databinding.IncludeImgToVideoStyleModelSectionBindingImpl;
import com.brivetia.creatortool.databinding.IncludeImgToVideoStylePreferSectionBindingImpl;
import com.brivetia.creatortool.databinding.LabelItemBindingImpl;
import com.brivetia.creatortool.databinding.ModelItemBindingImpl;
import com.brivetia.creatortool.databinding.PickImg1AddItemBindingImpl;
import com.brivetia.creatortool.databinding.PickImg1ItemBindingImpl;
import com.brivetia.creatortool.databinding.PickImgAddItemBindingImpl;
import com.brivetia.creatortool.databinding.PickImgItemBindingImpl;
import com.brivetia.creatortool.databinding.RatioItemBindingImpl;
import com.brivetia.creatortool.databinding.SelectedSubjectItemBindingImpl;
import com.brivetia.creatortool.databinding.TaskItemBindingImpl;
import com.brivetia.creatortool.databinding.UpscaleItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run without gaps from 1 to 31, one per layout, and 0 is never used,
   * because SparseIntArray.get reports a missing key as 0. A new layout needs the next free
   * number, a put in the static block below, a switch case in getDataBinder and an entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_CHOOSESHARESUBJECTITEM = 1;

  private static final int LAYOUT_CHOOSESUBJECTITEM = 2;

  private static final int LAYOUT_CREATIONITEM = 3;

  private static final int LAYOUT_CROPIMGITEM = 4;

  private static final int LAYOUT_DIALOGMODELLIST = 5;

  private static final int LAYOUT_DIALOGSUBJECTLIST = 6;

  private static final int LAYOUT_DIALOGUPSCALELIST = 7;

  private static final int LAYOUT_FRAGMENTCREATORTOOLV2 = 8;

  private static final int LAYOUT_FRAGMENTIMGCROP = 9;

  private static final int LAYOUT_FRAGMENTIMGVIDEO = 10;

  private static final int LAYOUT_FRAGMENTMYSUBJECTLIST = 11;

  private static final int LAYOUT_FRAGMENTREFCROP = 12;

  private static final int LAYOUT_FRAGMENTREFIMAGE = 13;

  private static final int LAYOUT_FRAGMENTREFVIDEO = 14;

  private static final int LAYOUT_FRAGMENTSHARESUBJECT = 15;

  private static final int LAYOUT_FRAGMENTSHARESUBJECTLIST = 16;

  private static final int LAYOUT_FRAGMENTSUBJECTLIST = 17;

  private static final int LAYOUT_FRAGMENTTXTVIDEO = 18;

  private static final int LAYOUT_IMGITEM = 19;

  private static final int LAYOUT_INCLUDEIMGTOVIDEOSTYLEMODELSECTION = 20;

  private static final int LAYOUT_INCLUDEIMGTOVIDEOSTYLEPREFERSECTION = 21;

  private static final int LAYOUT_LABELITEM = 22;

  private static final int LAYOUT_MODELITEM = 23;

  private static final int LAYOUT_PICKIMG1ADDITEM = 24;

  private static final int LAYOUT_PICKIMG1ITEM = 25;

  private static final int LAYOUT_PICKIMGADDITEM = 26;

  private static final int LAYOUT_PICKIMGITEM = 27;

  private static final int LAYOUT_RATIOITEM = 28;

  private static final int LAYOUT_SELECTEDSUBJECTITEM = 29;

  private static final int LAYOUT_TASKITEM = 30;

  private static final int LAYOUT_UPSCALEITEM = 31;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The initial capacity of
   * 31 matches the 31 puts in the static block, so filling it needs no regrowth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each put pairs one layout resource with its local number. If a layout is missing here,
    // getDataBinder falls through to null for it even when the switch has a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_share_subject_item, LAYOUT_CHOOSESHARESUBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_subject_item, LAYOUT_CHOOSESUBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creation_item, LAYOUT_CREATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crop_img_item, LAYOUT_CROPIMGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_model_list, LAYOUT_DIALOGMODELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_subject_list, LAYOUT_DIALOGSUBJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upscale_list, LAYOUT_DIALOGUPSCALELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_creator_toolv2, LAYOUT_FRAGMENTCREATORTOOLV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_img_crop, LAYOUT_FRAGMENTIMGCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_img_video, LAYOUT_FRAGMENTIMGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_subject_list, LAYOUT_FRAGMENTMYSUBJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ref_crop, LAYOUT_FRAGMENTREFCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ref_image, LAYOUT_FRAGMENTREFIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ref_video, LAYOUT_FRAGMENTREFVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_subject, LAYOUT_FRAGMENTSHARESUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_subject_list, LAYOUT_FRAGMENTSHARESUBJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subject_list, LAYOUT_FRAGMENTSUBJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_txt_video, LAYOUT_FRAGMENTTXTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.img_item, LAYOUT_IMGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_img_to_video_style_model_section, LAYOUT_INCLUDEIMGTOVIDEOSTYLEMODELSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_img_to_video_style_prefer_section, LAYOUT_INCLUDEIMGTOVIDEOSTYLEPREFERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.label_item, LAYOUT_LABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.model_item, LAYOUT_MODELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_img1_add_item, LAYOUT_PICKIMG1ADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_img1_item, LAYOUT_PICKIMG1ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_img_add_item, LAYOUT_PICKIMGADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_img_item, LAYOUT_PICKIMGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ratio_item, LAYOUT_RATIOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_subject_item, LAYOUT_SELECTEDSUBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_item, LAYOUT_TASKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upscale_item, LAYOUT_UPSCALEITEM);
  }

  /**
   * Builds the binding for a single root view. The result is null when layoutId is not one of this
   * module's layouts. It throws when the layout is known but the view's tag is null or is not the
   * tag expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put in the lookup comes back as 0 and skips the whole block, so
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a view of a foreign layout may have no tag
      // without causing an exception here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view carries no tag cannot be matched to a binding, so this
        // fails with a RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag of the form "layout/<name>_0". For example,
      // R.layout.img_item maps to 19, so the LAYOUT_IMGITEM case runs and needs the tag
      // "layout/img_item_0" to build an ImgItemBindingImpl. Any other tag for that layout throws.
      switch(localizedLayoutId) {
        case  LAYOUT_CHOOSESHARESUBJECTITEM: {
          // equals is called on the literal, so a non-string tag simply fails the match and
          // reaches the throw below.
          if ("layout/choose_share_subject_item_0".equals(tag)) {
            return new ChooseShareSubjectItemBindingImpl(component, view);
          }
          // The message includes the tag that was received, which shows which layout variant or
          // stray tag reached this case.
          throw new IllegalArgumentException("The tag for choose_share_subject_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSESUBJECTITEM: {
          if ("layout/choose_subject_item_0".equals(tag)) {
            return new ChooseSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_subject_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIONITEM: {
          if ("layout/creation_item_0".equals(tag)) {
            return new CreationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CROPIMGITEM: {
          if ("layout/crop_img_item_0".equals(tag)) {
            return new CropImgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crop_img_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMODELLIST: {
          if ("layout/dialog_model_list_0".equals(tag)) {
            return new DialogModelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_model_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBJECTLIST: {
          if ("layout/dialog_subject_list_0".equals(tag)) {
            return new DialogSubjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subject_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPSCALELIST: {
          if ("layout/dialog_upscale_list_0".equals(tag)) {
            return new DialogUpscaleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upscale_list is invalid. Received: " + tag);
        }
        // This is local number 8, and its tag keeps the "v2" of the layout name, as in
        // "layout/fragment_creator_toolv2_0".
        case  LAYOUT_FRAGMENTCREATORTOOLV2: {
          if ("layout/fragment_creator_toolv2_0".equals(tag)) {
            return new FragmentCreatorToolv2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_creator_toolv2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMGCROP: {
          if ("layout/fragment_img_crop_0".equals(tag)) {
            return new FragmentImgCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_img_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMGVIDEO: {
          if ("layout/fragment_img_video_0".equals(tag)) {
            return new FragmentImgVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_img_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSUBJECTLIST: {
          if ("layout/fragment_my_subject_list_0".equals(tag)) {
            return new FragmentMySubjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_subject_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFCROP: {
          if ("layout/fragment_ref_crop_0".equals(tag)) {
            return new FragmentRefCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ref_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFIMAGE: {
          if ("layout/fragment_ref_image_0".equals(tag)) {
            return new FragmentRefImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ref_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFVIDEO: {
          if ("layout/fragment_ref_video_0".equals(tag)) {
            return new FragmentRefVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ref_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARESUBJECT: {
          if ("layout/fragment_share_subject_0".equals(tag)) {
            return new FragmentShareSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARESUBJECTLIST: {
          if ("layout/fragment_share_subject_list_0".equals(tag)) {
            return new FragmentShareSubjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_subject_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBJECTLIST: {
          if ("layout/fragment_subject_list_0".equals(tag)) {
            return new FragmentSubjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subject_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXTVIDEO: {
          if ("layout/fragment_txt_video_0".equals(tag)) {
            return new FragmentTxtVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txt_video is invalid. Received: " + tag);
        }
        case  LAYOUT_IMGITEM: {
          if ("layout/img_item_0".equals(tag)) {
            return new ImgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for img_item is invalid. Received: " + tag);
        }
        // Layouts included inside other layouts are bound through the same tag check as top-level
        // layouts.
        case  LAYOUT_INCLUDEIMGTOVIDEOSTYLEMODELSECTION: {
          if ("layout/include_img_to_video_style_model_section_0".equals(tag)) {
            return new IncludeImgToVideoStyleModelSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_img_to_video_style_model_section is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEIMGTOVIDEOSTYLEPREFERSECTION: {
          if ("layout/include_img_to_video_style_prefer_section_0".equals(tag)) {
            return new IncludeImgToVideoStylePreferSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_img_to_video_style_prefer_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LABELITEM: {
          if ("layout/label_item_0".equals(tag)) {
            return new LabelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for label_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MODELITEM: {
          if ("layout/model_item_0".equals(tag)) {
            return new ModelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for model_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKIMG1ADDITEM: {
          if ("layout/pick_img1_add_item_0".equals(tag)) {
            return new PickImg1AddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_img1_add_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKIMG1ITEM: {
          if ("layout/pick_img1_item_0".equals(tag)) {
            return new PickImg1ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_img1_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKIMGADDITEM: {
          if ("layout/pick_img_add_item_0".equals(tag)) {
            return new PickImgAddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_img_add_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKIMGITEM: {
          if ("layout/pick_img_item_0".equals(tag)) {
            return new PickImgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_img_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RATIOITEM: {
          if ("layout/ratio_item_0".equals(tag)) {
            return new RatioItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ratio_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDSUBJECTITEM: {
          if ("layout/selected_subject_item_0".equals(tag)) {
            return new SelectedSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_subject_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKITEM: {
          if ("layout/task_item_0".equals(tag)) {
            return new TaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UPSCALEITEM: {
          if ("layout/upscale_item_0".equals(tag)) {
            return new UpscaleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upscale_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids. Returning null here, rather than throwing, lets other
    // mappers try the layout.
    return null;
  }

  /**
   * Variant for a layout bound from several root views. It returns null for a null or empty array.
   * For a known layout it checks only that the first view has a tag, then returns null, so none of
   * the 31 layouts gets a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, a missing layout id yields 0 and the tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether or not the layout was known.
    return null;
  }

  /**
   * Lists the mappers of the other modules whose layouts this module may use, so that layouts not
   * found here can be resolved by them. The list holds exactly four entries and a new mapper is
   * built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // This is the androidx base adapters mapper; the other three come from this app's own modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brivetia.base.ui.DataBinderMapperImpl());
    result.add(new com.brivetia.shared.resource.DataBinderMapperImpl());
    result.add(new com.brivetia.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a root view tag string back into its R.layout id through InnerLayoutIdLookup. A null tag
   * or a tag not in the map both give 0. For example, "layout/task_item_0" returns
   * R.layout.task_item.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown key, and the null check below keeps that from being
    // unboxed into a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id. For example, 15 yields "task". Ids outside 0 to 19
   * give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * A table from binding variable ids 0 to 19 to their names, with no gaps. The ids and names must
   * match the ones used by the bindings in this module, or convertBrIdToString reports the wrong
   * name.
   */
  public abstract static class InnerBrLookup {
    /**
     * The capacity of 20 matches the 20 puts, covering keys 0 to 19.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 is the "_all" entry, while the real variable names start at 1 in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "bg");
      sKeys.put(3, "checked");
      sKeys.put(4, "creation");
      sKeys.put(5, "enable");
      sKeys.put(6, "icon");
      sKeys.put(7, "label");
      sKeys.put(8, "onUpgradeMembershipListener");
      sKeys.put(9, "pickImg");
      sKeys.put(10, "resolution");
      sKeys.put(11, "sampleCount");
      sKeys.put(12, "selected");
      sKeys.put(13, "shareVM");
      sKeys.put(14, "state");
      sKeys.put(15, "task");
      sKeys.put(16, "timeLeft");
      sKeys.put(17, "type");
      sKeys.put(18, "vip");
      sKeys.put(19, "vm");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder, from each tag string to its R.layout id. Each of
   * the 31 keys here must equal the literal its layout's switch case compares against. Otherwise
   * getLayoutId and getDataBinder disagree about which tag belongs to a layout.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Sized for the 31 tags below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Every key ends in "_0", the same suffix the switch cases require, so a tag like
      // "layout/choose_share_subject_item_1" is not found here and getLayoutId returns 0 for it.
      sKeys.put("layout/choose_share_subject_item_0", R.layout.choose_share_subject_item);
      sKeys.put("layout/choose_subject_item_0", R.layout.choose_subject_item);
      sKeys.put("layout/creation_item_0", R.layout.creation_item);
      sKeys.put("layout/crop_img_item_0", R.layout.crop_img_item);
      sKeys.put("layout/dialog_model_list_0", R.layout.dialog_model_list);
      sKeys.put("layout/dialog_subject_list_0", R.layout.dialog_subject_list);
      sKeys.put("layout/dialog_upscale_list_0", R.layout.dialog_upscale_list);
      sKeys.put("layout/fragment_creator_toolv2_0", R.layout.fragment_creator_toolv2);
      sKeys.put("layout/fragment_img_crop_0", R.layout.fragment_img_crop);
      sKeys.put("layout/fragment_img_video_0", R.layout.fragment_img_video);
      sKeys.put("layout/fragment_my_subject_list_0", R.layout.fragment_my_subject_list);
      sKeys.put("layout/fragment_ref_crop_0", R.layout.fragment_ref_crop);
      sKeys.put("layout/fragment_ref_image_0", R.layout.fragment_ref_image);
      sKeys.put("layout/fragment_ref_video_0", R.layout.fragment_ref_video);
      sKeys.put("layout/fragment_share_subject_0", R.layout.fragment_share_subject);
      sKeys.put("layout/fragment_share_subject_list_0", R.layout.fragment_share_subject_list);
      sKeys.put("layout/fragment_subject_list_0", R.layout.fragment_subject_list);
      sKeys.put("layout/fragment_txt_video_0", R.layout.fragment_txt_video);
      sKeys.put("layout/img_item_0", R.layout.img_item);
      sKeys.put("layout/include_img_to_video_style_model_section_0", R.layout.include_img_to_video_style_model_section);
      sKeys.put("layout/include_img_to_video_style_prefer_section_0", R.layout.include_img_to_video_style_prefer_section);
      sKeys.put("layout/label_item_0", R.layout.label_item);
      sKeys.put("layout/model_item_0", R.layout.model_item);
      sKeys.put("layout/pick_img1_add_item_0", R.layout.pick_img1_add_item);
      sKeys.put("layout/pick_img1_item_0", R.layout.pick_img1_item);
      sKeys.put("layout/pick_img_add_item_0", R.layout.pick_img_add_item);
      sKeys.put("layout/pick_img_item_0", R.layout.pick_img_item);
      sKeys.put("layout/ratio_item_0", R.layout.ratio_item);
      sKeys.put("layout/selected_subject_item_0", R.layout.selected_subject_item);
      sKeys.put("layout/task_item_0", R.layout.task_item);
      sKeys.put("layout/upscale_item_0", R.layout.upscale_item);
    }
  }
}
