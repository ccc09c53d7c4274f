package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.model.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the banners of the app's lists with adverts: one picture per advert, turning every few
 * seconds when there are several; a tap on an advert of type "url" opens its link.
 */
public class ADHelper {

    /** How long each advert stays before the banner turns to the next (ms). */
    private static final long TURNING_TIME = 4000;

    private static final ADHelper INSTANCE = new ADHelper();

    public static ADHelper getInstance() {
        return INSTANCE;
    }

    private ADHelper() {
    }

    /** images holds the full picture address of each advert, in the same order as adListBeans. */
    public void bannerViewConfig(ConvenientBanner<String> bannerView, Context context,
                                 List<BannerBean> adListBeans, ArrayList<String> images) {
        final List<BannerBean> adverts = new ArrayList<>(adListBeans);
        bannerView.setPages(ImageHolder::new, images)
                .setCanLoop(images.size() > 1)
                .setOnItemClickListener(position -> onAdvertClick(adverts.get(position)));
        if (images.size() > 1) {
            bannerView.startTurning(TURNING_TIME);
        } else {
            bannerView.stopTurning();
        }
    }

    private void onAdvertClick(BannerBean advert) {
        if ("url".equals(advert.getType()) && !TextUtils.isEmpty(advert.getLink())) {
            H5.INSTANCE.url(advert.getLink());
        }
    }

    private static class ImageHolder implements Holder<String> {
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new SimpleDraweeView(context);
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageView.setImageURI(data);
        }
    }
}
