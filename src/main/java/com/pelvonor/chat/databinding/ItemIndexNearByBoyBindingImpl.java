/*
 * Concrete binding that copies the fields of a NearBean into the nearby-item views.
 * setNearBeanModel stores the bean and sets dirty bit 0x1, and invalidateAll sets 0x2; either one
 * schedules executeBindings. executeBindings takes and clears the dirty bits under the object lock
 * and touches the views only when one of those two bits is set. While it runs, it records each
 * derived condition (has photos, online, which strings are empty) as a branch bit in its local
 * copy of the flags. The photo slots then use those bits to decide which list entries to read. The
 * views listed in sViewsWithIds are only looked up and are never written here.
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

public class ItemIndexNearByBoyBindingImpl extends ItemIndexNearByBoyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Views that have ids but no binding expressions; mapBindings places them at slots 13 to 17 of
   * the bindings array, after the bound views at slots 0 to 12.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sdv_online_icon, 13);
    sViewsWithIds.put(R.id.online, 14);
    sViewsWithIds.put(R.id.cb_mass_message, 15);
    sViewsWithIds.put(R.id.llFav, 16);
    sViewsWithIds.put(R.id.fav, 17);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before any
   * binding runs; every read and write happens inside synchronized(this).
   */
  private long mDirtyFlags = -1L;

  public ItemIndexNearByBoyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree once and returns an 18-slot array filled by binding tag
    // or by the sViewsWithIds mapping.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ItemIndexNearByBoyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count is 0 because nothing observable is tracked; each index must match the slot
    // mapBindings filled, for example avatar at 1 and cbMassMessage at 15.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.CheckBox) bindings[15]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
        , (android.widget.ImageView) bindings[17]
        , (com.pelvonor.chat.customview.GenderAgeView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[13]
        );
    // Clears the tags that mapBindings used to locate each bound view.
    this.avatar.setTag(null);
    this.city.setTag(null);
    this.constellation.setTag(null);
    this.dot.setTag(null);
    this.dynamicPic1.setTag(null);
    this.dynamicPic2.setTag(null);
    this.dynamicPic3.setTag(null);
    this.genderAgeView.setTag(null);
    this.job.setTag(null);
    this.location.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nickname.setTag(null);
    this.onlineLayout.setTag(null);
    // Tags the root with this binding so DataBindingUtil can find this instance from the root
    // view.
    setRootTag(root);
    // Forces the first executeBindings to fill every view even if no bean is ever set; in that
    // case every text is null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x2 alone is enough, because executeBindings treats 0x1 and 0x2
        // alike through its 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any dirty bit is set, that is, between a setter or invalidateAll call and the
    // next executeBindings.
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
    // 7 is the same property id this class passes to notifyPropertyChanged; any other id returns
    // false, so the caller knows this layout has no such variable.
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
    // The field is written before the lock is taken; the dirty bit set under the lock is what
    // makes the next executeBindings read it again.
    this.mNearBeanModel = NearBeanModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Listeners are told about the change, then requestRebind schedules executeBindings instead of
    // running it inline.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Snapshot and clear happen together under the lock, so a setter that arrives during the
        // pass sets a fresh bit for a later pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once into a local, so every view in this pass reflects the same bean even if the field
    // is replaced meanwhile.
    NearListModel.NearBean nearBeanModel = mNearBeanModel;
    ArrayList<NearListModel.NearBean.DynamicPhotoList> dynamicPhotoListValue = null;
    boolean hasPhotos = false;
    java.lang.String cityValue = null;
    java.lang.String nicknameValue = null;
    java.lang.String constellationValue = null;
    java.lang.String distanceTextValue = null;
    java.lang.String avatarValue = null;
    java.lang.String jobValue = null;
    int dotVisibility = 0;
    int cityVisibility = 0;
    int constellationVisibility = 0;
    int onlineLayoutVisibility = 0;
    int locationVisibility = 0;
    int jobVisibility = 0;

    // 0x3 is the bean bit or the invalidate-all bit; with neither set, the defaults above stay and
    // no view is touched.
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String isOnlineValue = null;
        java.lang.String lastOnlineAtTextValue = null;

        // A null bean leaves every value null, so every optional row goes GONE and hasPhotos is
        // false.
        if (nearBeanModel != null) {
            // read nearBeanModel.dynamic_photo_list
            dynamicPhotoListValue = nearBeanModel.getDynamic_photo_list();
            // read nearBeanModel.is_online
            isOnlineValue = nearBeanModel.is_online();
            // read nearBeanModel.city
            cityValue = nearBeanModel.getCity();
            // read nearBeanModel.nickname
            nicknameValue = nearBeanModel.getNickname();
            // read nearBeanModel.constellation
            constellationValue = nearBeanModel.getConstellation();
            // read nearBeanModel.distance_text
            distanceTextValue = nearBeanModel.getDistance_text();
            // read nearBeanModel.avatar
            avatarValue = nearBeanModel.getAvatar();
            // read nearBeanModel.last_online_at_text
            lastOnlineAtTextValue = nearBeanModel.getLast_online_at_text();
            // read nearBeanModel.job
            jobValue = nearBeanModel.getJob();
        }

        // read nearBeanModel.dynamic_photo_list != null
        hasPhotos = dynamicPhotoListValue != null;
        // read nearBeanModel.is_online.equals("1")
        boolean isOnlineValueEqual = TextUtils.equals(isOnlineValue, "1");
        // TextUtils.isEmpty is true for both null and "", so a missing field and a blank one hide
        // the same way.
        boolean cityValueIsEmpty = TextUtils.isEmpty(cityValue);
        boolean constellationValueIsEmpty = TextUtils.isEmpty(constellationValue);
        boolean distanceTextValueIsEmpty = TextUtils.isEmpty(distanceTextValue);
        boolean lastOnlineAtTextValueIsEmpty = TextUtils.isEmpty(lastOnlineAtTextValue);
        boolean jobValueIsEmpty = TextUtils.isEmpty(jobValue);
        if ((dirtyFlags & 0x3L) != 0) {
            // Records which branch was taken in the local flags; with photos, 0x20, 0x80000 and
            // 0x20000000 are set, which later enable the size checks for the third, first and
            // second slots.
            if (hasPhotos) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x10000000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isOnlineValueEqual) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (cityValueIsEmpty) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (constellationValueIsEmpty) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (distanceTextValueIsEmpty) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (lastOnlineAtTextValueIsEmpty) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (jobValueIsEmpty) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }

        // Only the exact string "1" shows the dot; null or any other value hides it, since
        // TextUtils.equals accepts null.
        dotVisibility = ((isOnlineValueEqual) ? (View.VISIBLE) : (View.GONE));
        cityVisibility = ((cityValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
        constellationVisibility = ((constellationValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
        onlineLayoutVisibility = ((lastOnlineAtTextValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
        locationVisibility = ((distanceTextValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
        jobVisibility = ((jobValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
    }
    // batch finished
    boolean hasThirdPhoto;
    boolean hasSecondPhoto;
    boolean hasFirstPhoto;
    // 0x20080020 is the union of the three has-photos bits, so this block runs only when the photo
    // list is non-null.
    if ((dirtyFlags & 0x20080020L) != 0) {
        int dynamicPicsSize = 0;
        if (dynamicPhotoListValue != null) {
            // read nearBeanModel.dynamic_photo_list.size()
            dynamicPicsSize = dynamicPhotoListValue.size();
        }
        // Example: a list of 2 photos gives a size of 2, so the third slot is false because 2 > 2
        // fails, while the second and first slots are true.
        hasThirdPhoto = (dirtyFlags & 0x20L) != 0 && dynamicPicsSize > 2;
        hasSecondPhoto = (dirtyFlags & 0x20000000L) != 0 && dynamicPicsSize > 1;
        hasFirstPhoto = (dirtyFlags & 0x80000L) != 0 && dynamicPicsSize > 0;
    }
    else {
        // With no has-photos bit set, every slot is treated as empty.
        hasFirstPhoto = false;
        hasSecondPhoto = false;
        hasThirdPhoto = false;
    }
    int dynamicPic1Visibility;
    int dynamicPic2Visibility;
    int dynamicPic3Visibility;
    if ((dirtyFlags & 0x3L) != 0) {
        // Re-applies the no-photos rule so all three slots stay hidden whenever the list is null.
        if (!hasPhotos) {
            hasThirdPhoto = false;
            hasFirstPhoto = false;
            hasSecondPhoto = false;
        }
        // Each slot's result is recorded as a bit; 0x80, 0x8000 and 0x800 allow items 2, 0 and 1
        // to be read below. In the 2-photo example, 0x8000 and 0x800 are set and 0x80 is not, so
        // get(2) is never attempted.
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasThirdPhoto) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasFirstPhoto) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x4000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasSecondPhoto) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x100000L;
            }
        }
        dynamicPic3Visibility = ((hasThirdPhoto) ? (View.VISIBLE) : (View.GONE));
        dynamicPic1Visibility = ((hasFirstPhoto) ? (View.VISIBLE) : (View.GONE));
        dynamicPic2Visibility = ((hasSecondPhoto) ? (View.VISIBLE) : (View.GONE));
    }
    else {
        // These values are never applied, because the view updates below are gated by the same 0x3
        // test.
        hasFirstPhoto = false;
        hasSecondPhoto = false;
        dynamicPic3Visibility = 0;
        hasThirdPhoto = false;
        dynamicPic1Visibility = 0;
        dynamicPic2Visibility = 0;
    }
    java.lang.String dynamicPic3Filename = null;
    // Only reached when the third slot is shown, so the list holds at least 3 items; a null entry
    // leaves the filename null.
    if ((dirtyFlags & 0x80L) != 0) {
        NearListModel.NearBean.DynamicPhotoList dynamicPhoto = null;
        if (dynamicPhotoListValue != null) {
            // read nearBeanModel.dynamic_photo_list.get(2)
            dynamicPhoto = getFromList(dynamicPhotoListValue, 2);
        }
        if (dynamicPhoto != null) {
            dynamicPic3Filename = dynamicPhoto.getFilename();
        }
    }
    java.lang.String dynamicPic2Filename = null;
    if ((dirtyFlags & 0x800L) != 0) {
        NearListModel.NearBean.DynamicPhotoList dynamicPhoto = null;
        if (dynamicPhotoListValue != null) {
            // read nearBeanModel.dynamic_photo_list.get(1)
            dynamicPhoto = getFromList(dynamicPhotoListValue, 1);
        }
        if (dynamicPhoto != null) {
            dynamicPic2Filename = dynamicPhoto.getFilename();
        }
    }
    java.lang.String dynamicPic1Filename = null;
    if ((dirtyFlags & 0x8000L) != 0) {
        NearListModel.NearBean.DynamicPhotoList dynamicPhoto = null;
        if (dynamicPhotoListValue != null) {
            // read nearBeanModel.dynamic_photo_list.get(0)
            dynamicPhoto = getFromList(dynamicPhotoListValue, 0);
        }
        if (dynamicPhoto != null) {
            dynamicPic1Filename = dynamicPhoto.getFilename();
        }
    }
    java.lang.String dynamicPic1Url = null;
    java.lang.String dynamicPic2Url = null;
    java.lang.String dynamicPic3Url = null;
    if ((dirtyFlags & 0x3L) != 0) {
        // A slot hidden above receives an empty string in place of a filename, while a shown slot
        // whose entry has a null filename passes null.
        dynamicPic2Url = ((hasSecondPhoto) ? (dynamicPic2Filename) : (""));
        dynamicPic1Url = ((hasFirstPhoto) ? (dynamicPic1Filename) : (""));
        dynamicPic3Url = ((hasThirdPhoto) ? (dynamicPic3Filename) : (""));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Every view is written in this one block, and only when 0x3 was set; loadImage and
        // setGenderAndAge come from IndexBindingAdapterKt and may receive null values.
        IndexBindingAdapterKt.loadImage(this.avatar, avatarValue);
        TextViewBindingAdapter.setText(this.city, cityValue);
        this.city.setVisibility(cityVisibility);
        TextViewBindingAdapter.setText(this.constellation, constellationValue);
        this.constellation.setVisibility(constellationVisibility);
        this.dot.setVisibility(dotVisibility);
        this.dynamicPic1.setVisibility(dynamicPic1Visibility);
        IndexBindingAdapterKt.loadImage(this.dynamicPic1, dynamicPic1Url);
        this.dynamicPic2.setVisibility(dynamicPic2Visibility);
        IndexBindingAdapterKt.loadImage(this.dynamicPic2, dynamicPic2Url);
        this.dynamicPic3.setVisibility(dynamicPic3Visibility);
        IndexBindingAdapterKt.loadImage(this.dynamicPic3, dynamicPic3Url);
        // Receives the whole bean, which is null when no model has been set.
        IndexBindingAdapterKt.setGenderAndAge(this.genderAgeView, nearBeanModel);
        TextViewBindingAdapter.setText(this.job, jobValue);
        this.job.setVisibility(jobVisibility);
        TextViewBindingAdapter.setText(this.location, distanceTextValue);
        this.location.setVisibility(locationVisibility);
        TextViewBindingAdapter.setText(this.nickname, nicknameValue);
        // nickname has no visibility rule; onlineLayout hides when last_online_at_text is empty,
        // independently of the is_online rule that drives the dot.
        this.onlineLayout.setVisibility(onlineLayoutVisibility);
    }
  }

  /**
   * No observable fields are registered (local field count 0), so there is never a field change to
   * react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
