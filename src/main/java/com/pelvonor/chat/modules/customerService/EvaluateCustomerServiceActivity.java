/*
 * Collects a customer's rating of a support chat: a one-to-five-star score, optional preset
 * comment options, up to 250 characters of text and up to nine photos, then sends them to the
 * staff-grade API. When the screen opens it fills the header from intent extras and fetches the
 * per-star option and tip lists. Tapping a star rebuilds the option list, the tip and the hint
 * through selectStar. Submitting first uploads any picked photos and then passes their
 * comma-joined URLs to submitToServer; with no photos it calls submitToServer directly. The shared
 * contentArrayList backs the option grid, and its checked entries become the star_content_id
 * parameter.
 */
package com.pelvonor.chat.modules.customerService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.NoScrollGridView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class EvaluateCustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView mAvatarView;
    private TextView mNicknameView;
    private TextView mMsgContentView;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private TextView mStarTextView;
    private TextView mStarTipsView;
    private EditText mEditContentView;
    private TextView mContentCountView;
    private NoScrollGridView mGridView;

    /**
     * Stays empty unless the launching intent carries a non-empty id; it is sent as the
     * chat_text_id parameter.
     */
    private String chat_text_id = "";
    /**
     * Zero means no rating; selectStar keeps it in 0..5 and it is sent unchanged as the star
     * parameter.
     */
    private int starNum = 0;

    private RecyclerView mRecyclerView;
    private RecyclerAdapter recyclerAdapter;
    private StaffSerStarContentListModel staff_ser_star_content_list;
    private StaffSerStarTipListModel staff_ser_star_tip_list;
    /**
     * Holds the options for the current rating only; selectStar clears and refills it, and both
     * adapters and the submit step read it.
     */
    private ArrayList<StaffSerStarContentListModel.StarBean> contentArrayList = new ArrayList<>();
    private LayoutInflater inflater;

    private boolean isShowCamera = false;
    private GridAdapter gridAdapter;
    /**
     * Set while photos upload, so a second submit or an add-photo tap is ignored until the upload
     * callback clears it.
     */
    private boolean isSending = false;

    // Toggles the checked state of the tapped content option
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position written in onBindViewHolder, so it indexes
            // contentArrayList directly.
            int position = (Integer) v.getTag();
            StaffSerStarContentListModel.StarBean starBean = contentArrayList.get(position);
            starBean.setChecked(!starBean.isChecked());
            recyclerAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns without starting anything when chat_text_id is empty, because a rating cannot be
     * sent without it.
     */
    public static void start(Context context, String avatar, String nickname, String msgContent, String chat_text_id) {
        if (TextUtils.isEmpty(chat_text_id)) return;

        Intent intent = new Intent(context, EvaluateCustomerServiceActivity.class);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        intent.putExtra("msgContent", msgContent);
        intent.putExtra("chat_text_id", chat_text_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_customer_service);

        inflater = LayoutInflater.from(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Views must exist before parseIntent writes the extras into them, so initView runs first.
        initView();
        parseIntent();
        getDataFromServer();
    }

    private void initView() {
        findViewById(R.id.backBtn).setOnClickListener(this);

        mAvatarView = findViewById(R.id.avatar);
        mNicknameView = findViewById(R.id.nickname);
        mMsgContentView = findViewById(R.id.msgContent);

        mStar1 = findViewById(R.id.star1);
        mStar2 = findViewById(R.id.star2);
        mStar3 = findViewById(R.id.star3);
        mStar4 = findViewById(R.id.star4);
        mStar5 = findViewById(R.id.star5);
        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);
        mStar5.setOnClickListener(this);

        mStarTextView = findViewById(R.id.starText);
        mStarTipsView = findViewById(R.id.starTips);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Six spans let the first three options sit three to a row (2 spans each) and the later
        // ones two to a row (3 spans each).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < 3 ? 2 : 3;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first five positions get set offsets: the middle item of the first row
                // gets 6dp on both sides, and items 3 and 4 get a 12dp top gap and a 48dp inset on
                // their outer side.
                int position = parent.getChildAdapterPosition(view);
                switch (position) {
                    case 0:
                    case 2:
                        outRect.set(0, 0, 0, 0);
                        break;
                    case 1:
                        outRect.set(OtherUtils.dpToPx(6), 0, OtherUtils.dpToPx(6), 0);
                        break;
                    case 3:
                        outRect.set(OtherUtils.dpToPx(48), OtherUtils.dpToPx(12), 0, 0);
                        break;
                    case 4:
                        outRect.set(0, OtherUtils.dpToPx(12), OtherUtils.dpToPx(48), 0);
                        break;
                }
            }
        });
        recyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(recyclerAdapter);

        mEditContentView = findViewById(R.id.editContent);
        // Caps the input at 250 characters and shows the running count
        mEditContentView.addTextChangedListener(new TextWatcher() {
            // sunCount is the counted length; start, count and the selection are saved in
            // onTextChanged so afterTextChanged can trim the text that was just inserted.
            private int selectionStart;
            private int selectionEnd;
            private int start;
            private int count;
            private int sunCount;
            boolean flag = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the running count whenever the field is empty, so the count cannot drift
                // from the real text.
                if (mEditContentView.getText().toString().equalsIgnoreCase("")) {
                    sunCount = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                selectionStart = mEditContentView.getSelectionStart();
                selectionEnd = mEditContentView.getSelectionEnd();
                // Removed characters lower the count, except during the trimming delete done
                // below, which sets flag so the removed excess is not subtracted twice.
                if (before != 0 && flag == false) {
                    if (before == 1) {
                        if (sunCount != 0) {
                            sunCount -= 1;
                        }
                    } else {
                        sunCount = Math.max(0, sunCount - before);
                    }
                }
                flag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An insert that fits is added to the count. Otherwise the excess is cut from the
                // end of the insertion; for example, 248 counted plus a 5-character paste gives
                // 248 + 5 - 250 = 3 characters deleted, and the count becomes 250.
                if (sunCount + count <= 250) {
                    sunCount += count;
                } else {
                    flag = true;
                    mEditContentView.setSelection(selectionEnd - (count + sunCount - 250));
                    // This delete re-enters the watcher; the nested pass skips the decrement
                    // because of flag, and the outer pass then sets the count to 250.
                    s.delete(selectionStart - (count + sunCount - 250), selectionEnd);
                    sunCount = 250;
                }
                mContentCountView.setText(sunCount + "/250");
            }
        });
        mContentCountView = findViewById(R.id.contentCount);

        mGridView = findViewById(R.id.gridView);
        gridAdapter = new GridAdapter();
        mGridView.setAdapter(gridAdapter);

        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String avatar = intent.getStringExtra("avatar");
            if (!TextUtils.isEmpty(avatar)) {
                mAvatarView.setImageURI(OtherUtils.getFileUrl(avatar));
            }
            String nickname = intent.getStringExtra("nickname");
            if (!TextUtils.isEmpty(nickname)) {
                mNicknameView.setText(nickname);
            }
            String msgContent = intent.getStringExtra("msgContent");
            if (!TextUtils.isEmpty(msgContent)) {
                mMsgContentView.setText(msgContent);
            }
            String chat_text_id = intent.getStringExtra("chat_text_id");
            if (!TextUtils.isEmpty(chat_text_id)) {
                this.chat_text_id = chat_text_id;
            }
        }
    }

    private void getDataFromServer() {
        // The pipe-joined key asks for both lists in one request; the response holds each under
        // its own key as a JSON string.
        String apiUrl = ApiUtils.getApiUserInfo("staff_ser_star_content_list|staff_ser_star_tip_list");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUrl, null, response -> {
            try {
                // The two models are parsed only when showErrorCode returns false for the
                // response.
                if (!MySingleton.showErrorCode(EvaluateCustomerServiceActivity.this, response)) {
                    staff_ser_star_content_list = JSONUtil.fromJSON(response.optString("staff_ser_star_content_list"), StaffSerStarContentListModel.class);
                    staff_ser_star_tip_list = JSONUtil.fromJSON(response.optString("staff_ser_star_tip_list"), StaffSerStarTipListModel.class);
                    setData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(EvaluateCustomerServiceActivity.this, error);
        });
        // Five-second timeout, up to three retries, with the timeout kept the same between
        // retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.star1:
                // Tapping an unselected star sets the rating to that star; tapping a selected one
                // sets it to one below. With a rating of 4, tapping star 2 gives 1 and tapping
                // star 1 gives 0.
                selectStar(v.isSelected() ? 0 : 1);
                break;
            case R.id.star2:
                selectStar(v.isSelected() ? 1 : 2);
                break;
            case R.id.star3:
                selectStar(v.isSelected() ? 2 : 3);
                break;
            case R.id.star4:
                selectStar(v.isSelected() ? 3 : 4);
                break;
            case R.id.star5:
                selectStar(v.isSelected() ? 4 : 5);
                break;
            case R.id.submitBtn:
                submit();
                break;
        }
    }

    private void selectStar(int starNum) {
        // Until the option lists arrive (or when they never do) a rating has no options and no tip.
        if (staff_ser_star_content_list == null) staff_ser_star_content_list = new StaffSerStarContentListModel();
        if (staff_ser_star_tip_list == null) staff_ser_star_tip_list = new StaffSerStarTipListModel();
        mStar1.setSelected(false);
        mStar2.setSelected(false);
        mStar3.setSelected(false);
        mStar4.setSelected(false);
        mStar5.setSelected(false);
        // The cases fall through on purpose, so a rating of N selects stars N down to 1.
        switch (starNum) {
            case 5:
                mStar5.setSelected(true);
            case 4:
                mStar4.setSelected(true);
            case 3:
                mStar3.setSelected(true);
            case 2:
                mStar2.setSelected(true);
            case 1:
                mStar1.setSelected(true);
        }
        this.starNum = starNum;
        contentArrayList.clear();
        // The list is cleared and the adapter notified before refilling, so no view keeps rows for
        // the old rating; checked flags from an earlier rating are not carried over.
        recyclerAdapter.notifyDataSetChanged();
        String starTips = "";
        mRecyclerView.setVisibility(View.VISIBLE);
        switch (starNum) {
            case 1:
                mStarTextView.setText(R.string.very_dissatisfied);
                starTips = staff_ser_star_tip_list.getStar_1();
                contentArrayList.addAll(staff_ser_star_content_list.getStar_1());
                mEditContentView.setHint(R.string.evaluate_hint_1);
                break;
            case 2:
                mStarTextView.setText(R.string.not_satisfied);
                starTips = staff_ser_star_tip_list.getStar_2();
                contentArrayList.addAll(staff_ser_star_content_list.getStar_2());
                mEditContentView.setHint(R.string.evaluate_hint_1);
                break;
            case 3:
                mStarTextView.setText(R.string.evaluate_normal);
                starTips = staff_ser_star_tip_list.getStar_3();
                contentArrayList.addAll(staff_ser_star_content_list.getStar_3());
                mEditContentView.setHint(R.string.evaluate_hint_2);
                break;
            case 4:
                mStarTextView.setText(R.string.evaluate_satisfied);
                starTips = staff_ser_star_tip_list.getStar_4();
                contentArrayList.addAll(staff_ser_star_content_list.getStar_4());
                mEditContentView.setHint(R.string.evaluate_hint_2);
                break;
            case 5:
                mStarTextView.setText(R.string.very_satisfied);
                starTips = staff_ser_star_tip_list.getStar_5();
                contentArrayList.addAll(staff_ser_star_content_list.getStar_5());
                mEditContentView.setHint(R.string.evaluate_hint_2);
                break;
            // A rating of 0 hides the option grid and shows the neutral hint.
            default:
                mStarTextView.setText("");
                mRecyclerView.setVisibility(View.GONE);
                mEditContentView.setHint(R.string.evaluate_hint_3);
                break;
        }
        if (TextUtils.isEmpty(starTips)) {
            mStarTipsView.setVisibility(View.GONE);
        } else {
            mStarTipsView.setText(starTips);
            mStarTipsView.setVisibility(View.VISIBLE);
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // The grid shows the add tile plus one tile per photo, so a child count above one means at
        // least one photo was picked.
        if (mGridView.getChildCount() > 1) {
            uploadPhoto();
        } else {
            submitToServer(null);
        }
    }

    private void uploadPhoto() {
        if (isSending) {
            ToastUtils.getInstance().showToast(this, getString(R.string.uploading_file));
            return;
        }

        isSending = true;

        PopLoading.INSTANCE.setText(getString(R.string.pop_is_uploading)).isColours(false).show(this);

        // Each picked path is queued in grid order; the callback gets the uploaded URLs, or null
        // when the upload failed.
        UploadFileUtil.UploadTask uploadTask = UploadFileUtil.INSTANCE.newUploadTask();
        for (ImageItem item : gridAdapter.getImageItems()) {
            uploadTask.addFile(item.path);
        }
        uploadTask.start(res -> {
            isSending = false;

            if (res != null) {
                // Joins the returned URLs with commas: for two URLs a and b the extra parameter
                // becomes &pics=a,b.
                StringBuilder filed = new StringBuilder();
                for (String url : res.getData()) {
                    if (!TextUtils.isEmpty(filed)) {
                        filed.append(",");
                    }
                    filed.append(url);
                }
                submitToServer("&pics=" + filed);
            } else {
                PopLoading.INSTANCE.hide();
                ToastUtils.getInstance().showToast(EvaluateCustomerServiceActivity.this, getString(R.string.save_error_with_unknow));
            }

            // The callback must return a value, so it returns null.
            return null;
        });
    }

    private void submitToServer(String pic_field) {
        // In the photo path the popup is already showing; this only switches its text.
        PopLoading.INSTANCE.setText(getString(R.string.handling)).show(this);

        StringBuilder starContentId = new StringBuilder();
        // Only checked options of the current rating are sent, as comma-joined ids; with none
        // checked the parameter is empty.
        for (StaffSerStarContentListModel.StarBean bean : contentArrayList) {
            if (bean.isChecked()) {
                if (!TextUtils.isEmpty(starContentId)) {
                    starContentId.append(",");
                }
                starContentId.append(bean.getId());
            }
        }
        String _starContentId = TextUtils.isEmpty(starContentId) ? "" : starContentId.toString();
        String content = TextUtils.isEmpty(mEditContentView.getText()) ? "" : mEditContentView.getText().toString();
        // Only the free text is URL-encoded; the id, star and option ids are appended as they are.
        String field = "&chat_text_id=" + chat_text_id + "&star=" + starNum + "&star_content_id=" + _starContentId + "&content=" + Uri.encode(content);

        String apiUrl = ApiUtils.getApiStaffGrade(pic_field != null ? (field + pic_field) : field);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUrl, null, response -> {
            try {
                PopLoading.INSTANCE.hide();

                if (!MySingleton.showErrorCode(EvaluateCustomerServiceActivity.this, response)) {
                    ToastUtils.getInstance().showToast(EvaluateCustomerServiceActivity.this, getResources().getString(R.string.evaluate_success));
                    // The screen closes only after a response that showErrorCode does not flag; on
                    // a network error only the popup is hidden and the user stays on the form.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.INSTANCE.hide();
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    public class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.evaluate_customer_service_content_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            StaffSerStarContentListModel.StarBean starBean = contentArrayList.get(position);
            holder.checkBox.setText(starBean.getContent());
            holder.checkBox.setChecked(starBean.isChecked());
            // The position is stored on the checkbox so the shared clickListener can find the
            // matching option.
            holder.checkBox.setTag(position);
        }

        @Override
        public int getItemCount() {
            return contentArrayList == null ? 0 : contentArrayList.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.textView);
            // The listener is attached once per holder; rebinding changes only the tag, so one
            // listener serves every position.
            checkBox.setOnClickListener(clickListener);
        }
    }

    public class GridAdapter extends BaseAdapter {

        private List<ImageItem> imageItems = new ArrayList<>();
        /**
         * Tiles are square: the screen width minus 40dp and three 12dp gaps, divided by four. For
         * example, on a 1080-pixel screen where those come to 120 and 108 pixels, each tile is
         * (1080 - 228) / 4 = 213 pixels.
         */
        private int size = (OtherUtils.getScreenWidth(EvaluateCustomerServiceActivity.this) - OtherUtils.dpToPx(40) - OtherUtils.dpToPx(3 * 12)) / 4;

        public GridAdapter() {
        }

        public void addImageItems(List<ImageItem> imageItems) {
            this.imageItems.addAll(imageItems);
            notifyDataSetChanged();
        }

        public List<ImageItem> getImageItems() {
            return imageItems;
        }

        @Override
        public int getCount() {
            // Below nine photos one extra position is the add tile; at nine the add tile is
            // dropped, so no more than nine can be chosen.
            if (imageItems.size() >= 9) {
                return 9;
            } else {
                return imageItems.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(EvaluateCustomerServiceActivity.this).inflate(R.layout.report_photo_item, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position just past the last photo is the add tile, which shows the current count
            // out of nine.
            if (position == imageItems.size()) {
                holder.picView.setActualImageResource(R.color.gray_f7);
                if (position == 9) {
                    holder.picView.setVisibility(View.GONE);
                    holder.deleteBtn.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.countView.setVisibility(View.GONE);
                } else {
                    holder.picView.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(imageItems.size() + "/9");
                }
                convertView.setOnClickListener(v -> {
                    // Picking is blocked while an upload runs, so the list being uploaded does not
                    // change.
                    if (isSending) return;

                    // If an audio or video call is in progress, endDating runs first and is given
                    // pickPhotos as the callback.
                    if (AVChatManager.INSTANCE.isIdle()) {
                        pickPhotos();
                    } else {
                        SpeedDatingConstants.endDating(EvaluateCustomerServiceActivity.this, this::pickPhotos);
                    }
                    OtherUtils.hideSoftInputFromWindow(mEditContentView);
                });
            } else {
                holder.picView.setImageURI(OtherUtils.getFileUrl("file://" + imageItems.get(position).path));
                holder.picView.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.countView.setVisibility(View.GONE);
                holder.deleteBtn.setOnClickListener(v -> {
                    // The position captured at bind time is removed, and the grid is rebuilt so
                    // later tiles get their new positions.
                    imageItems.remove(position);
                    notifyDataSetChanged();
                });
                convertView.setOnClickListener(v -> {
                    Intent intent = new Intent(EvaluateCustomerServiceActivity.this, PhotoViewerActivity.class);
                    // The viewer gets the tapped index and the full list of file URIs, so it opens
                    // on the tapped photo.
                    intent.putExtra("id", position);
                    intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                    intent.putExtra("flag", "dynamiclist");
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < imageItems.size(); i++) {
                        list.add("file://" + imageItems.get(i).path);
                    }
                    intent.putStringArrayListExtra("photo_list", list);
                    startActivity(intent);
                });
            }
            return convertView;
        }

        private void pickPhotos() {
            // Asks only for the remaining slots: with four photos already picked, up to five more
            // can be chosen.
            AppHelper.pickPhotos(EvaluateCustomerServiceActivity.this, 9 - imageItems.size(), isShowCamera, false,
                    (selected, isOriginal) -> addImageItems(selected));
        }

        public class ViewHolder {

            private final SimpleDraweeView picView;
            private final ImageView deleteBtn;
            private final ImageView imageView;
            private final TextView countView;

            public ViewHolder(View itemView) {
                picView = itemView.findViewById(R.id.pic);
                deleteBtn = itemView.findViewById(R.id.deleteBtn);
                imageView = itemView.findViewById(R.id.image);
                countView = itemView.findViewById(R.id.count);
                // Resizes the picture to the square tile size, assuming the item layout's root is
                // a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                picView.setLayoutParams(layoutParams);
                // The holder is stored as the view's tag so that getView can reuse it when the
                // view is recycled.
                itemView.setTag(this);
            }

        }

    }
}
