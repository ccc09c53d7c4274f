/*
 * Shows a bottom-sheet dialog where the user tunes face-reshaping values, picks a preset face
 * theme, picks a filter and its strength, and picks a video sticker, passing each change to a
 * BeautyCallback. The constructor parses item lists from a bundled asset JSON on a background
 * thread. Preset themes load from per-folder asset JSON when setFaceValues is called, and stickers
 * come from a network request started in onAttach. Four tab buttons swap which of four adapters
 * feeds one horizontal RecyclerView, and one seek bar edits either the selected face value or the
 * filter strength. Face values are restored through getFaceValuesFromLocal and saved to
 * preferences on dismiss.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brivivo.wutasdk.FaceType;
import com.peldanex.wtbeautylibrary.callback.BeautyCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Beauty;
import com.pelvonor.chat.model.BeautyBean;
import com.pelvonor.chat.model.FaceTheme;
import com.pelvonor.chat.model.VideoEffect;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;
import com.pelvonor.chat.modules.me.BeautyCaptureVideoActivity;
import com.pelvonor.chat.modules.me.WTBeautyActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.BaseWidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.BaseRoomPresenter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BeautyDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Prefix for the icon file names in the list data; Uri.parse of this prefix plus a name gives
     * an asset URI that the drawee views load.
     */
    private static final String BEAUTY_DIR = "asset:///beauty/";
    private ArrayList<Beauty> beautyData = new ArrayList<>();
    private BeautyAdapter beautyAdapter;
    /**
     * Position of the highlighted item in the beauty or style list, or -1 for none. It is shared
     * by both adapters, so a tab switch resets it to -1, or to the saved style when the style tab
     * opens.
     */
    private int selected = -1;
    /**
     * Active tab: 1 beauty, 2 style, 3 sticker, 4 filter. The seek-bar listener uses it to decide
     * what a progress change edits.
     */
    private int currentType = 1;
    private RecyclerView mRecyclerView;
    private TextView btn_beauty;
    private TextView btn_style;
    private TextView btn_sticker;
    private TextView btn_filter;
    private BeautyCallback mBeautyCallback;
    /**
     * Current strength for each face type. getFaceValues and getFaceValuesFromLocal return this
     * same map object rather than a copy, and style clicks merge theme values into it.
     */
    private Map<FaceType, Integer> mFaceValues = new HashMap<>();
    private Map<FaceType, Integer> preSetFaceValues = new HashMap<>();
    private SeekBar sb_seek_bar;
    private ArrayList<Beauty> styleData = new ArrayList<>();
    private ArrayList<Beauty> lvjData = new ArrayList<>();
    /**
     * Theme maps keyed by style position: 0 is a built-in default, 1 the preset from
     * setFaceValues, and higher keys come from asset folders. Code that reads or rebuilds it
     * synchronizes on the map itself.
     */
    private Map<Integer, Map<FaceType, Integer>> faceThemes = new HashMap<>();
    /**
     * Chosen style position, read from preferences at construction. It becomes -1 once the user
     * drags the seek bar on the beauty tab, and it is saved again on dismiss.
     */
    private int style = PreferenceManager.getInstance().getRoomBeautyStyle();
    private StyleAdapter styleAdapter;
    private LVJAdapter lvjAdapter;
    private VideoEffectAdapter videoEffectAdapter;
    private Context context;
    private List<VideoEffect> videoEffects;
    /**
     * Static, so the chosen filter, the chosen sticker and the filter strength outlive this dialog
     * instance and are restored the next time a dialog opens in the same process.
     */
    private static int filter_selected = -1;
    private static int effect_selected = -1;
    private static int filter_alpha = 50;

    public BeautyDialogFragment() {
        // Asset reading happens off the main thread. Filling the lists and notifying adapters is
        // posted back to the main looper, because RecyclerView data may only change there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BeautyBean beautyBean = getBeautyBean();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                // A null bean means the asset could not be read or parsed, so all three lists stay
                // empty.
                if (beautyBean != null) {
                    for (int i = 0; i < beautyBean.getFace().size(); i++) {
                        BeautyBean.FaceBean faceBean = beautyBean.getFace().get(i);
                        // Entries named a_facetheme or a_lvjing are groups whose components become
                        // style and filter items. Every other entry is one face-reshaping slider
                        // item with a normal icon and a hover icon.
                        if (faceBean.getName().equalsIgnoreCase("a_facetheme")) {
                            for (int j = 0; j < faceBean.getComponents().size(); j++) {
                                BeautyBean.FaceBean.ComponentsBean componentsBean = faceBean.getComponents().get(j);
                                styleData.add(new Beauty(componentsBean.getName(), componentsBean.getLabel(), componentsBean.getIcon(), ""));
                            }
                        } else if (faceBean.getName().equalsIgnoreCase("a_lvjing")) {
                            for (int j = 0; j < faceBean.getComponents().size(); j++) {
                                BeautyBean.FaceBean.ComponentsBean componentsBean = faceBean.getComponents().get(j);
                                lvjData.add(new Beauty(componentsBean.getName(), componentsBean.getLabel(), componentsBean.getIcon(), ""));
                            }
                        } else {
                            beautyData.add(new Beauty(faceBean.getName(), faceBean.getLabel(), faceBean.getIcon(), faceBean.getIconHover()));
                        }
                    }
                    // The adapters exist only after onCreateDialog has run. If parsing finishes
                    // first, the adapters are created later and read the already filled lists, so
                    // no notify is needed.
                    if (beautyAdapter != null) {
                        beautyAdapter.notifyDataSetChanged();
                        styleAdapter.notifyDataSetChanged();
                        lvjAdapter.notifyDataSetChanged();
                    }
                }
                    }
                });
            }
        }).start();
    }

    /**
     * 保存面值到本地
     */
    private void saveFaceValuesToLocal() {
        // Each entry is stored as a string such as "a_dayan=40", because the preference holds a
        // set of strings rather than a map. faceTypeToStr gives the key part.
        Set<String> set = new HashSet<>();
        Iterator iter = mFaceValues.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            set.add(faceTypeToStr((FaceType) entry.getKey()) + "=" + entry.getValue());
        }
        PreferenceManager.getInstance().setRoomBeautySet(set);
        PreferenceManager.getInstance().setRoomBeautyStyle(style);
    }

    public Map<FaceType, Integer> getFaceValues() {
        return mFaceValues;
    }

    /**
     * Keeps the given map as the preset theme, then rebuilds faceThemes on a background thread.
     */
    public void setFaceValues(Map<FaceType, Integer> mFaceValues) {
        this.preSetFaceValues = mFaceValues;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holding the map's own lock keeps a style click from reading faceThemes while it
                // is cleared and refilled.
                synchronized (faceThemes) {
                // Runs before the two puts below, so key 0 always holds the default and key 1
                // always holds the preset, replacing any asset theme stored under key 1.
                getFaceThemeFromAssets();
                Map<FaceType, Integer> defaultTheme = new HashMap<>();
                defaultTheme.put(FaceType.MO_PI, 0);
                defaultTheme.put(FaceType.XIAO_LIAN, 0);
                defaultTheme.put(FaceType.SHOU_LIAN, 0);
                defaultTheme.put(FaceType.XIA_BA, 50);
                defaultTheme.put(FaceType.SHOU_BI, 0);
                defaultTheme.put(FaceType.DA_YAN, 0);
                defaultTheme.put(FaceType.ZUI_XING, 50);
                faceThemes.put(0, defaultTheme);
                faceThemes.put(1, preSetFaceValues);
                }
            }
        }).start();
    }

    /**
     * 从本地取面值
     */
    public Map<FaceType, Integer> getFaceValuesFromLocal() {
        // The set is parsed only when it has exactly 7 entries, one per face type that
        // faceTypeToStr knows. Any other size leaves mFaceValues unchanged.
        Set<String> set = PreferenceManager.getInstance().getRoomBeautySet();
        if (set.size() == 7) {
            for (String f : set) {
                String ss[] = f.split("=");
                // Entries with no '=' are skipped, and unknown names map to null and are dropped.
                // Integer.valueOf still throws NumberFormatException if the part after '=' is not
                // an integer.
                if (ss.length < 2) {
                    continue;
                }
                FaceType faceType = strToFaceType(ss[0]);
                if (faceType != null) {
                    mFaceValues.put(faceType, Integer.valueOf(ss[1]));
                }
            }
        }
        return mFaceValues;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        if (activity instanceof BeautyCaptureVideoActivity) {
            mBeautyCallback = ((BeautyCaptureVideoActivity) activity).getWTBeauty();
        } else if (activity instanceof WTBeautyActivity) {
            mBeautyCallback = ((WTBeautyActivity) activity).getWTBeauty();
        }
        initVideoEffectData();
    }

    public void setBeautyCallback(BeautyCallback beautyCallback) {
        mBeautyCallback = beautyCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Resetting selected and currentType makes each newly created dialog start on the beauty
        // tab with no item highlighted and the seek bar hidden, as the layout defines it.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_beauty_layout);
        dialog.setCanceledOnTouchOutside(true);
        selected = -1;
        currentType = 1;
        initView(dialog);
        // Pins the window to the bottom edge at full screen width, so it shows as a bottom sheet.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        dialog.getWindow().getAttributes().windowAnimations = R.style.beautyDialogAnim;
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        saveFaceValuesToLocal();
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            BaseRoomPresenter presenter = baseRoomHelper.getBaseRoomPresenter();
            if (presenter != null) {
                final BaseWidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    widgetsHelper.showRelativeAvatar();
                }
            }
        }
    }


    /**
     * Creates all four adapters at once but attaches only the beauty adapter. Each item listener
     * is registered here before any item can be clicked, because three of the adapters call their
     * listener with no null check.
     */
    private void initView(Dialog dialog) {
        dialog.findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
        sb_seek_bar = dialog.findViewById(R.id.sb_seek_bar);
        sb_seek_bar.setLeft(0);
        sb_seek_bar.setRight(100);
        sb_seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        btn_beauty = dialog.findViewById(R.id.btn_beauty);
        btn_beauty.setOnClickListener(this);
        btn_style = dialog.findViewById(R.id.btn_style);
        btn_style.setOnClickListener(this);
        btn_sticker = dialog.findViewById(R.id.btn_sticker);
        btn_sticker.setOnClickListener(this);
        btn_filter = dialog.findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(this);
        mRecyclerView = dialog.findViewById(R.id.lrv_list);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        beautyAdapter = new BeautyAdapter();
        styleAdapter = new StyleAdapter();
        lvjAdapter = new LVJAdapter();
        videoEffectAdapter = new VideoEffectAdapter();
        mRecyclerView.setAdapter(beautyAdapter);
        beautyAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Moves the seek bar to the stored value of the tapped face type. Names that are
                // not face types, or types with no stored value, leave the bar where it was.
                FaceType faceType = strToFaceType(beautyData.get(position).getName());
                if (faceType != null) {
                    Integer integer = mFaceValues.get(faceType);
                    if (integer != null) {
                        sb_seek_bar.setProgress(mFaceValues.get(faceType));
                    }
                }
                // The seek bar stays hidden until an item is tapped, so its listener only runs on
                // the beauty tab once selected points at a real item.
                if (sb_seek_bar.getVisibility() != View.VISIBLE) {
                    sb_seek_bar.setVisibility(View.VISIBLE);
                }
            }
        });
        styleAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                synchronized (faceThemes) {
                    // The tapped position is used directly as a theme key. For example, position 2
                    // applies faceThemes key 2, an asset theme, by merging its seven values into
                    // mFaceValues and passing the map to the callback.
                    if (position < faceThemes.size()) {
                        Map<FaceType, Integer> setFace = faceThemes.get(position);
                        mFaceValues.putAll(setFace);
                        mBeautyCallback.onStyleChanged(setFace);
                        style = position;
                    }
                }
            }
        });
        lvjAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // filter_selected has already been set by the adapter before this runs. Each new
                // filter starts at strength 50, and setting the bar to 50 sends that strength back
                // through the seek-bar listener on tab 4.
                mBeautyCallback.onFilterChanged(50, position);
                sb_seek_bar.setProgress(50);
                if (sb_seek_bar.getVisibility() != View.VISIBLE) {
                    sb_seek_bar.setVisibility(View.VISIBLE);
                }
            }
        });
        videoEffectAdapter.setOnClickListener(new setOnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Stores the chosen sticker's file name in VideoEffectHelper's static field for
                // other code to read, then hands the same path to the callback.
                VideoEffectHelper.current_effect_path = videoEffects.get(position).getFilename();
                mBeautyCallback.onStickerChanged(VideoEffectHelper.current_effect_path);
            }
        });
    }

    /**
     * Maps preference and asset names to face types. It is the inverse of faceTypeToStr, and any
     * other name gives null, which callers treat as "not a face slider".
     */
    private FaceType strToFaceType(String s) {
        FaceType faceType = null;
        switch (s) {
            case "a_xiaolian":
                faceType = FaceType.XIAO_LIAN;
                break;
            case "a_shoulian":
                faceType = FaceType.SHOU_LIAN;
                break;
            case "a_dayan":
                faceType = FaceType.DA_YAN;
                break;
            case "a_xiaba":
                faceType = FaceType.XIA_BA;
                break;
            case "a_shoubi":
                faceType = FaceType.SHOU_BI;
                break;
            case "a_zuixing":
                faceType = FaceType.ZUI_XING;
                break;
            case "a_mopi":
                faceType = FaceType.MO_PI;
                break;
        }
        return faceType;
    }

    /**
     * Builds the key used in saved entries. A type outside the seven listed cases gives an empty
     * string.
     */
    private String faceTypeToStr(FaceType ft) {
        String s = "";
        switch (ft) {
            case XIAO_LIAN:
                s = "a_xiaolian";
                break;
            case SHOU_LIAN:
                s = "a_shoulian";
                break;
            case DA_YAN:
                s = "a_dayan";
                break;
            case XIA_BA:
                s = "a_xiaba";
                break;
            case SHOU_BI:
                s = "a_shoubi";
                break;
            case ZUI_XING:
                s = "a_zuixing";
                break;
            case MO_PI:
                s = "a_mopi";
                break;

        }
        return s;
    }

    @Override
    public void onClick(View v) {
        // Unknown view ids fall back to type 1. Tapping the tab that is already active changes
        // nothing, so the current highlight and seek-bar state stay as they are.
        int type = 1;
        switch (v.getId()) {
            case R.id.btn_beauty:
                type = 1;
                break;
            case R.id.btn_style:
                type = 2;
                break;
            case R.id.btn_sticker:
                type = 3;
                break;
            case R.id.btn_filter:
                type = 4;
                break;
        }
        if (currentType != type) {
            currentType = type;
            // Hiding the bar and clearing selected on every tab switch keeps the seek bar from
            // editing a value that belongs to the previous tab.
            sb_seek_bar.setVisibility(View.GONE);
            selected = -1;
            setTextColor(v);
        }
    }

    /**
     * Greys all four tab labels, highlights the clicked one, then swaps in that tab's adapter.
     * Each list also scrolls to its remembered choice so the selection is visible.
     */
    private void setTextColor(View v) {
        btn_beauty.setTextColor(getResources().getColor(R.color.black9));
        btn_style.setTextColor(getResources().getColor(R.color.black9));
        btn_sticker.setTextColor(getResources().getColor(R.color.black9));
        btn_filter.setTextColor(getResources().getColor(R.color.black9));
        TextView textView = (TextView) v;
        textView.setTextColor(getResources().getColor(R.color.global_color));
        switch (v.getId()) {
            case R.id.btn_beauty:
                mRecyclerView.setAdapter(beautyAdapter);
                break;
            case R.id.btn_style:
                // Restores the highlight from the saved style. A value of -1, after a manual
                // slider drag, leaves nothing highlighted.
                selected = style;
                mRecyclerView.setAdapter(styleAdapter);
                if (selected != -1) {
                    mRecyclerView.scrollToPosition(selected);
                }
                break;
            case R.id.btn_filter:
                // With a filter already chosen, the bar reappears at the remembered strength.
                // setProgress can fire onProgressChanged on tab 4, which passes that same strength
                // back to the callback.
                if (filter_selected != -1) {
                    sb_seek_bar.setProgress(filter_alpha);
                    if (sb_seek_bar.getVisibility() != View.VISIBLE) {
                        sb_seek_bar.setVisibility(View.VISIBLE);
                    }
                }
                mRecyclerView.setAdapter(lvjAdapter);
                if (filter_selected != -1) {
                    mRecyclerView.scrollToPosition(filter_selected);
                }
                break;
            case R.id.btn_sticker:
                mRecyclerView.setAdapter(videoEffectAdapter);
                if (effect_selected != -1) {
                    mRecyclerView.scrollToPosition(effect_selected);
                }
                break;
        }
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only tabs 1 and 4 use the bar; style and sticker changes come from item taps alone.
            // On tab 1, selected must index beautyData, which holds because the bar becomes
            // visible only after a beauty item tap.
            switch (currentType) {
                case 1:
                    FaceType faceType = strToFaceType(beautyData.get(selected).getName());
                    if (faceType != null) {
                        // Records the value so saveFaceValuesToLocal and later item taps see it,
                        // then applies it through the callback.
                        mFaceValues.put(faceType, progress);
                        mBeautyCallback.onBeautyChanged(progress, faceType);
                    }
                    break;
                case 4:
                    // Remembered statically so reopening the filter tab, even in a new dialog,
                    // restores this strength.
                    filter_alpha = progress;
                    mBeautyCallback.onFilterChanged(progress, filter_selected);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging a single face slider means the values no longer match a preset, so the
            // style choice is cleared and saved as -1.
            if (currentType == 1) {
                style = -1;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    class BeautyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_icon;
        private TextView tv_label;

        public BeautyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Binds beauty slider items from beautyData. The highlighted row shows its hover icon instead
     * of its normal icon.
     */
    class BeautyAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty, parent, false);
            return new BeautyViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            BeautyViewHolder viewHolder = (BeautyViewHolder) holder;
            Beauty beauty = beautyData.get(position);
            viewHolder.tv_label.setText(beauty.getLabel());
            Uri uriSelect = Uri.parse(BEAUTY_DIR + beauty.getIconHover());
            Uri uri = Uri.parse(BEAUTY_DIR + beauty.getIcon());
            viewHolder.iv_icon.setImageURI(selected == position ? uriSelect : uri);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updating selected and redrawing every row moves the highlight before the
                    // listener runs, because the listener and the seek bar depend on selected.
                    selected = position;
                    notifyDataSetChanged();
                    onClickListener.onItemClickListener(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return beautyData.size();
        }
    }

    class StyleViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_icon;
        private SimpleDraweeView civ_icon_hover;
        private TextView tv_label;

        public StyleViewHolder(View itemView) {
            super(itemView);
            civ_icon = itemView.findViewById(R.id.civ_icon);
            civ_icon_hover = itemView.findViewById(R.id.civ_icon_hover);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Binds preset themes from styleData. The shared selected index draws a circle stroke behind
     * the chosen theme's icon.
     */
    class StyleAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style, parent, false);
            return new StyleViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            StyleViewHolder viewHolder = (StyleViewHolder) holder;
            Beauty beauty = styleData.get(position);
            Uri uri = Uri.parse(BEAUTY_DIR + beauty.getIcon());
            viewHolder.civ_icon.setImageURI(uri);
            viewHolder.civ_icon_hover.setBackgroundResource(selected == position ? R.drawable.shape_circle_stroke : R.color.transparent);
            viewHolder.tv_label.setText(beauty.getLabel());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    notifyDataSetChanged();
                    onClickListener.onItemClickListener(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return styleData.size();
        }
    }

    /**
     * Binds filters from lvjData and reuses StyleViewHolder, so the item_lvj layout must have
     * views with the civ_icon, civ_icon_hover and tv_label ids. Its highlight follows the static
     * filter_selected instead of selected.
     */
    class LVJAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lvj, parent, false);
            return new StyleViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            StyleViewHolder viewHolder = (StyleViewHolder) holder;
            Beauty beauty = lvjData.get(position);
            Uri uri = Uri.parse(BEAUTY_DIR + beauty.getIcon());
            viewHolder.civ_icon.setImageURI(uri);
            viewHolder.civ_icon_hover.setBackgroundResource(filter_selected == position ? R.drawable.shape_circle_stroke : R.color.transparent);
            viewHolder.tv_label.setText(beauty.getLabel());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter_selected = position;
                    notifyDataSetChanged();
                    onClickListener.onItemClickListener(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return lvjData.size();
        }
    }

    class VideoEffectHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_icon;
        private SimpleDraweeView civ_icon_hover;

        public VideoEffectHolder(View itemView) {
            super(itemView);
            civ_icon = itemView.findViewById(R.id.civ_icon);
            civ_icon_hover = itemView.findViewById(R.id.civ_icon_hover);
        }
    }

    /**
     * Binds stickers from the network list, loading icons by URL through OtherUtils. It reports
     * zero items until the request has filled videoEffects, and its listener call is null-guarded,
     * unlike the other adapters.
     */
    class VideoEffectAdapter extends RecyclerView.Adapter {
        private setOnItemClickListener onClickListener;

        public void setOnClickListener(setOnItemClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
            return new VideoEffectHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            VideoEffectHolder viewHolder = (VideoEffectHolder) holder;
            VideoEffect videoEffect = videoEffects.get(position);
            OtherUtils.displayImage(context, videoEffect.getUrl(), viewHolder.civ_icon);
            viewHolder.civ_icon_hover.setBackgroundResource(effect_selected == position ? R.drawable.shape_circle_stroke : R.color.transparent);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    effect_selected = position;
                    notifyDataSetChanged();
                    if (onClickListener != null) {
                        onClickListener.onItemClickListener(v, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return videoEffects == null ? 0 : videoEffects.size();
        }
    }

    public interface setOnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    /**
     * Rebuilds faceThemes from asset subfolders whose names start with "face_theme", each holding
     * an index.json of fractional strengths.
     */
    private void getFaceThemeFromAssets() {
        try {
            faceThemes.clear();
            String[] childFolder = MyApplication.applicationContext.getAssets().list("face_theme_json");
            for (String s : childFolder) {
                if (s.startsWith("face_theme")) {
                    // Only the character right after the 10-character "face_theme" prefix is read
                    // as the index. For example, "face_theme3" gives 3 and is stored under key 4,
                    // while "face_theme12" also reads as 1.
                    Integer index = Integer.valueOf(s.substring(10, 11));
                    InputStream is = MyApplication.applicationContext.getAssets().open("face_theme_json/" + s + "/index.json");
                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    isr.close();
                    FaceTheme faceTheme = JSON.parseObject(sb.toString(), FaceTheme.class);
                    Map<FaceType, Integer> faceThemeMap = new HashMap<>();
                    // Asset values are fractions scaled to the seek bar's 0–100 range and
                    // truncated. For example, 0.355 becomes 35.
                    faceThemeMap.put(FaceType.MO_PI, (int) (faceTheme.getA_mopi() * 100));
                    faceThemeMap.put(FaceType.XIAO_LIAN, (int) (faceTheme.getA_xiaolian() * 100));
                    faceThemeMap.put(FaceType.SHOU_LIAN, (int) (faceTheme.getA_shoulian() * 100));
                    faceThemeMap.put(FaceType.XIA_BA, (int) (faceTheme.getA_xiaba() * 100));
                    faceThemeMap.put(FaceType.SHOU_BI, (int) (faceTheme.getA_shoubi() * 100));
                    faceThemeMap.put(FaceType.DA_YAN, (int) (faceTheme.getA_dayan() * 100));
                    faceThemeMap.put(FaceType.ZUI_XING, (int) (faceTheme.getA_zuixing() * 100));
                    faceThemes.put(index + 1, faceThemeMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole component asset into one string. Joining lines without newlines does not
     * change the JSON. Any read or parse failure returns null.
     */
    private BeautyBean getBeautyBean() {
        try {
            InputStream inputStream = MyApplication.applicationContext.getAssets().open("component_wuta.json");  //拿到json文件
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            return JSON.parseObject(stringBuilder.toString(), BeautyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when this instance already has a non-empty sticker list. Otherwise it queues a
     * Volley GET for the video_effect endpoint on the shared request queue.
     */
    private void initVideoEffectData() {
        if (videoEffects != null && videoEffects.size() != 0) {
            return;
        }
        String url = ApiUtils.getApiUserInfo("video_effect");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The list is replaced only when MySingleton.showErrorCode returns
                            // false and the key is present. A missing key makes JSONObject.get
                            // throw, and the catch ignores it. Adapters are not notified here, so
                            // the sticker list shows the new data the next time it is bound or its
                            // item count is read.
                            if (!MySingleton.showErrorCode(context, response) && response.get("video_effect") != null) {
                                videoEffects = JSON.parseArray(response.getString("video_effect"), VideoEffect.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Each attempt waits 5000 ms, with up to 3 retries. A backoff multiplier of 1.0 keeps
        // every retry at the same 5-second timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
