/*
 * Fills a nearby-list row from a NearBean. The avatar and three photo slots go through
 * IndexBindingAdapterKt.loadImage; city, nickname and tag text go through TextViewBindingAdapter;
 * the gender-age view receives the whole bean. The online dot, city and tag are hidden when their
 * data is missing. setNearBeanModel and invalidateAll mark mDirtyFlags and request a rebind.
 * executeBindings clears the flags under the instance lock, derives every value in one pass and
 * then writes them to the views.
 */
package com.pelvonor.chat.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt;
import com.pelvonor.chat.modules.index.model.NearListModel;

import java.util.ArrayList;

/**
 * Binding of item_index_near_by_girl, the nearby row a man sees. Like the boy row, the tagged views
 * take slots 1 to 8 (avatar, dot, nickname, genderAgeView, city, dynamicPic1 to 3) and the views
 * found by id take 9 to 11: myTag (its text, the tag line, is bound here too), online and the
 * mass-message check box (both set by the adapter).
 * mDirtyFlags bit 0x1 means the model changed and bit 0x2 means rebuild everything.
 */
public class ItemIndexNearByGirlBindingImpl extends ItemIndexNearByGirlBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must agree with the indexes cast in the private constructor; for example,
    // bindings[11] is passed up as the CheckBox.
    sViewsWithIds.put(R.id.myTag, 9);
    sViewsWithIds.put(R.id.online, 10);
    sViewsWithIds.put(R.id.cb_mass_message, 11);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * All bits are set at start, so hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ItemIndexNearByGirlBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the array size, one past the highest slot, 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ItemIndexNearByGirlBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: slot 1, then 11, 5,
    // 2 and so on. Swapping two casts of the same type would put views in the wrong fields without
    // any error.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.CheckBox) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
        , (com.pelvonor.chat.customview.GenderAgeView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        );
    // Tags are cleared only on the tagged views and the root once they are mapped; myTag, online
    // and the check box keep theirs.
    this.avatar.setTag(null);
    this.city.setTag(null);
    this.dot.setTag(null);
    this.dynamicPic1.setTag(null);
    this.dynamicPic2.setTag(null);
    this.dynamicPic3.setTag(null);
    this.genderAgeView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nickname.setTag(null);
    setRootTag(root);
    // The first pass therefore runs before any bean is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 7 is the id of nearBeanModel.
    if (7 == variableId) {
      setNearBeanModel((NearListModel.NearBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNearBeanModel(@Nullable NearListModel.NearBean NearBeanModel) {
    // The field is written before the lock is taken; bit 0x1 makes the next executeBindings read
    // it, and observers are notified before the views change.
    this.mNearBeanModel = NearBeanModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Copying and zeroing the flags together means a setNearBeanModel that runs during this
        // pass leaves bit 0x1 for the following rebind.
        mDirtyFlags = 0;
    }
    NearListModel.NearBean nearBeanModel = mNearBeanModel;
    ArrayList<NearListModel.NearBean.DynamicPhotoList> dynamicPhotoListValue = null;
    java.lang.String cityValue = null;
    java.lang.String nicknameValue = null;
    java.lang.String tagTextValue = null;
    java.lang.String avatarValue = null;
    int dotVisibility = 0;
    int cityVisibility = 0;
    int myTagVisibility = 0;
    int dynamicPic1Visibility = 0;
    int dynamicPic2Visibility = 0;
    int dynamicPic3Visibility = 0;
    java.lang.String dynamicPic1Url = null;
    java.lang.String dynamicPic2Url = null;
    java.lang.String dynamicPic3Url = null;

    // Bits 0x1 and 0x2 both lead here, so a new bean and a full rebuild recompute the same values.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String isOnlineValue = null;

        // With a null model every value stays null: text is cleared, the optional views are
        // hidden and no photos are shown.
        if (nearBeanModel != null) {
            // read nearBeanModel.dynamic_photo_list
            dynamicPhotoListValue = nearBeanModel.getDynamic_photo_list();
            // read nearBeanModel.is_online
            isOnlineValue = nearBeanModel.is_online();
            // read nearBeanModel.city
            cityValue = nearBeanModel.getCity();
            // read nearBeanModel.nickname
            nicknameValue = nearBeanModel.getNickname();
            // read nearBeanModel.tagText
            tagTextValue = nearBeanModel.getTagText();
            // read nearBeanModel.avatar
            avatarValue = nearBeanModel.getAvatar();
        }
        // The dot shows only for the exact string "1"; null, "0" or "true" all give GONE, and
        // TextUtils.equals accepts the null left by a missing bean.
        boolean isOnlineValueEqual = TextUtils.equals(isOnlineValue, "1");
        boolean cityValueIsEmpty = TextUtils.isEmpty(cityValue);
        boolean tagTextValueIsEmpty = TextUtils.isEmpty(tagTextValue);
        // A null list counts as size 0, so all three slots hide without touching the list.
        int dynamicPicsSize = dynamicPhotoListValue == null ? 0 : dynamicPhotoListValue.size();

        dotVisibility = ((isOnlineValueEqual) ? (View.VISIBLE) : (View.GONE));
        cityVisibility = ((cityValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
        myTagVisibility = ((tagTextValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
        // A slot is shown when the list reaches it; a hidden slot gets "" in place of a filename.
        dynamicPic1Visibility = ((dynamicPicsSize > 0) ? (View.VISIBLE) : (View.GONE));
        // For example, a list of two photos gives size 2: slots 1 and 2 are VISIBLE with the first
        // two filenames, and slot 3 is GONE with "".
        dynamicPic2Visibility = ((dynamicPicsSize > 1) ? (View.VISIBLE) : (View.GONE));
        dynamicPic3Visibility = ((dynamicPicsSize > 2) ? (View.VISIBLE) : (View.GONE));
        // filename maps a null element to null, so a slot within the list's range whose entry is
        // null is shown but loads null.
        dynamicPic1Url = dynamicPicsSize > 0 ? filename(getFromList(dynamicPhotoListValue, 0)) : "";
        dynamicPic2Url = dynamicPicsSize > 1 ? filename(getFromList(dynamicPhotoListValue, 1)) : "";
        dynamicPic3Url = dynamicPicsSize > 2 ? filename(getFromList(dynamicPhotoListValue, 2)) : "";
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Every view is written on any dirty pass, in one block after all values are ready.
        IndexBindingAdapterKt.loadImage(this.avatar, avatarValue);
        TextViewBindingAdapter.setText(this.city, cityValue);
        this.city.setVisibility(cityVisibility);
        this.dot.setVisibility(dotVisibility);
        this.dynamicPic1.setVisibility(dynamicPic1Visibility);
        IndexBindingAdapterKt.loadImage(this.dynamicPic1, dynamicPic1Url);
        this.dynamicPic2.setVisibility(dynamicPic2Visibility);
        IndexBindingAdapterKt.loadImage(this.dynamicPic2, dynamicPic2Url);
        this.dynamicPic3.setVisibility(dynamicPic3Visibility);
        IndexBindingAdapterKt.loadImage(this.dynamicPic3, dynamicPic3Url);
        // setGenderAndAge receives the bean itself, possibly null, rather than a derived value.
        IndexBindingAdapterKt.setGenderAndAge(this.genderAgeView, nearBeanModel);
        // The text and visibility of myTag both derive from tagText, so an empty tag clears the
        // text and hides the view together.
        TextViewBindingAdapter.setText(this.myTag, tagTextValue);
        this.myTag.setVisibility(myTagVisibility);
        TextViewBindingAdapter.setText(this.nickname, nicknameValue);
    }
  }

  /**
   * Null-tolerant accessor for the three photo slots: a null element yields a null URL and never
   * dereferences it.
   */
  private static java.lang.String filename(@Nullable NearListModel.NearBean.DynamicPhotoList photo) {
    return photo == null ? null : photo.getFilename();
  }

  /**
   * No observable fields are registered, so field changes never trigger a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
