package com.pelvonor.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.base.ActivityList;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.net.HeartBeat;
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter;
import com.pelvonor.chat.im.IMManager;
import com.pelvonor.chat.refactor.troll.service.OkHttpClientSingletonService;
import com.pelvonor.chat.refactor.troll.service.RetrofitSingletonService;
import com.pelvonor.chat.refactor.troll.util.HeaderInjectHelper;
import com.pelvonor.chat.utils.LocationHelper;
import com.pelvonor.common.log.Log;

/**
 * The application: sets up the preferences, the refactored layer with the API hosts of the
 * host setting (res/values/config.xml), and image loading, and holds what the rest of the app
 * reaches statically.
 */
public class MyApplication extends Application {

    public static Context applicationContext;

    /** The device's advertising id; the Android id stands in until one is known. */
    public static String OAID = "";

    public static int VERSION_CODE;
    public static String VERSION_NAME = "";
    /** The distribution channel, from the manifest's CHANNEL_NAME meta-data. */
    public static String CHANNEL_NAME = "";

    /** Whether the beauty renderer is available for rooms and calls. */
    public static boolean wtEnabled;

    public static LocationHelper locHelper;

    private static MyApplication instance;

    private final long startTime = SystemClock.elapsedRealtime();

    /** The app's flavours; n is sent to the web pages. */
    public enum PackageNameEnum {
        MAIN("com.peldanex.liaoke2", 1),
        SECOND("com.peldanex.qingshu", 2);

        public final String packageName;
        public final int n;

        PackageNameEnum(String packageName, int n) {
            this.packageName = packageName;
            this.n = n;
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getOAID() {
        if (TextUtils.isEmpty(OAID)) {
            String androidId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        }
        return OAID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        readPackageInfo();
        PreferenceManager2.init(this);
        RefactorLibrary.INSTANCE.init(this, getString(R.string.api_host), getString(R.string.asset_host));
        HeaderInjectHelper.INSTANCE.init(this);
        OkHttpClientSingletonService.Companion.init();
        RetrofitSingletonService.Companion.init();
        Requester.setGlobalHeaders(HeaderInjectHelper.INSTANCE::userHeaders);
        RefactorLibrary.INSTANCE.setHandleOriginalHeartBeat(HeartBeat.INSTANCE);
        RefactorLibrary.INSTANCE.setIBridgeListener(AppBridgeListener.INSTANCE);
        MsgCenter.INSTANCE.init(this);
        IMManager.init();
        // Fresco's own native code is left off (it can't load on the JVM, the host here): images are held in Java
        // buffers and decoded with Android's decoders
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build(), null, false);
        AssetsPreLoader.INSTANCE.init(this);
        locHelper = new LocationHelper(this);
    }

    private void readPackageInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            VERSION_CODE = packageInfo.versionCode;
            VERSION_NAME = packageInfo.versionName;
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                CHANNEL_NAME = applicationInfo.metaData.getString("CHANNEL_NAME", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Starts the heartbeat that tells the server the signed-in user is online. */
    public void launcherHeartBeat() {
        HeartBeat.INSTANCE.startHeartBeat();
    }

    public void removeHeartBeat() {
        HeartBeat.INSTANCE.removeHeartBeat();
    }

    /** The channel's own default for the server's channel check; 0 shows everything. */
    public int getChannel_check_default() {
        return getResources().getInteger(R.integer.channel_check_default);
    }

    public PackageNameEnum getPackageNameEnum() {
        for (PackageNameEnum value : PackageNameEnum.values()) {
            if (value.packageName.equals(getPackageName())) {
                return value;
            }
        }
        return PackageNameEnum.MAIN;
    }

    /** Whether this is the XiaoXinDong flavour (a dark-themed one); neither flavour built here is. */
    public boolean isXiaoXinDong() {
        return false;
    }

    /** Whether a live or voice room screen is open (the activity of the room session). */
    public boolean hasRoomActivity() {
        BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
        return helper != null && helper.getActivity() != null && !helper.getActivity().isFinishing();
    }

    public Activity getTopActivityStance() {
        return ActivityList.getTopActivity();
    }

    /** Logs how long the app has run when a start-up step is reached. */
    public void timeConsuming(String step) {
        Log.d("timeConsuming", step + " " + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
