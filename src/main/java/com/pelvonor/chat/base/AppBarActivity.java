/*
 * Base activity that wraps each subclass layout in a shared frame with an app bar holding a title,
 * a back button and two right-side buttons. onCreate installs the frame, builds one reusable set
 * of constraints for the content area and wires the bar's buttons. The setContentView overloads
 * then place the subclass view under the bar using those constraints. On KitKat and newer the
 * window is laid out behind the status bar, so the bar is pushed down by the status bar height,
 * and setTransparentAppBar edits the same constraints to let content start at the top.
 */
package com.pelvonor.chat.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.util.ScreenUtil;

abstract public class AppBarActivity extends RootActivity {
    private ConstraintLayout baseLayout;
    private ConstraintLayout appBar;
    private TextView title;
    private ImageView backButton;
    private ImageView rightImageButton;
    private TextView rightTextButton;
    /**
     * Single constraint set reused for every content view: full width, and height 0 so it
     * stretches between its top anchor and the parent bottom.
     */
    private ConstraintLayout.LayoutParams contentLayoutParams;
    /**
     * Current content view, kept so a later setContentView can remove it first.
     */
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class overrides setContentView to insert into
        // the frame instead.
        super.setContentView(R.layout.activity_app_bar);
        baseLayout = findViewById(R.id.baseLayout);
        contentLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        contentLayoutParams.topToBottom = R.id.appBar;
        contentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        appBar = findViewById(R.id.appBar);
        // From KitKat on, setWindowAttributes lets the window draw under the status bar, so the
        // bar gets a top margin equal to that bar's height to stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) appBar.getLayoutParams();
            params.topMargin = ScreenUtil.getStatusBarHeight(this);
            appBar.setLayoutParams(params);
        }
        initBaseView();
    }

    private void initBaseView() {
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(view -> onBackPressed());
        rightImageButton = findViewById(R.id.rightImageButton);
        // Both right buttons lead to the same hook, so subclasses override onRightButtonClick to
        // react to either.
        rightImageButton.setOnClickListener(view -> onRightButtonClick());
        rightTextButton = findViewById(R.id.rightTextButton);
        rightTextButton.setOnClickListener(view -> onRightButtonClick());
    }

    @Override
    protected void setWindowAttributes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Fullscreen layout flags plus a transparent status bar colour let content run
                // under the status bar with dark icons; before Lollipop the translucent flag is
                // used instead.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.DARK);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    protected void onRightButtonClick() {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The passed params are ignored; every content view uses the shared contentLayoutParams.
        setContentView(view);
    }


    @Override
    public void setContentView(View view) {
        // Requires onCreate to have run, since baseLayout is null before it; the old view is
        // removed so only one content view sits in the frame.
        if (contentView != null) {
            baseLayout.removeView(contentView);
        }
        // Index 0 draws the content first, so the app bar is drawn over it when
        // setTransparentAppBar lets them overlap.
        baseLayout.addView(view, 0, contentLayoutParams);
        contentView = view;
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title TextView exists only after onCreate, so this must not be called earlier.
        this.title.setText(title);
    }

    public void setTransparentAppBar(boolean transparent) {
        // Both top anchors are switched together so exactly one is set; content then runs from the
        // parent top beneath the bar, and a call made before any content exists still applies
        // because setContentView reuses these params.
        contentLayoutParams.topToBottom = transparent ? ConstraintLayout.LayoutParams.UNSET : R.id.appBar;
        contentLayoutParams.topToTop = transparent ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        if (contentView != null) {
            contentView.setLayoutParams(contentLayoutParams);
        }
    }

    public TextView getTitleView() {
        return title;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ConstraintLayout getAppBar() {
        return appBar;
    }

    public ImageView getRightImageButton() {
        return rightImageButton;
    }

    public TextView getRightTextButton() {
        return rightTextButton;
    }
}
