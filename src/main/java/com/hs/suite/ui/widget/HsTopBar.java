/*
 * A top bar whose background color, title color and size, and height come from the HsUiTopBar
 * styleable. Its children live in an inner RelativeLayout of that height, placed by addViewAt:
 * left and right items chain inward from the edges using generated view IDs kept as anchors, and
 * the title is a lazily built TextView placed in the center.
 */
package com.hs.suite.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.suite.R;
import com.hs.suite.util.view.DensityUtils;
import com.hs.suite.ui.widget.imageview.HsAlphaImageView;
import com.hs.suite.ui.widget.imageview.HsScaleImageView;

public class HsTopBar extends FrameLayout {


    /**
     * Pixel height from hsui_topbar_height, 0 when unset; also used to center icons in
     * addImageButton.
     */
    public int height;
    private int bgColor;
    private int titleColor;
    private int titleSize;
    private String title;
    private TextView titleView;
    /**
     * ID of the last left-side child, 0 before the first; the next left child is placed to its
     * right.
     */
    private int leftAnchorId;
    /**
     * Same as leftAnchorId for the right side, chaining leftwards.
     */
    private int rightAnchorId;

    private RelativeLayout contentLayout;

    public HsTopBar(Context context) {
        this(context, null);
    }

    public HsTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.HsUiTopBarStyle);
    }

    public HsTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.HsUiTopBar, defStyleAttr, 0);
        bgColor = a.getColor(R.styleable.HsUiTopBar_hsui_topbar_bg_color, Color.WHITE);
        titleColor = a.getColor(R.styleable.HsUiTopBar_hsui_topbar_title_text_color, Color.WHITE);
        // Title size and bar height fall back to 0 px when unset.
        titleSize = a.getDimensionPixelSize(R.styleable.HsUiTopBar_hsui_topbar_title_text_size, 0);
        height = a.getDimensionPixelSize(R.styleable.HsUiTopBar_hsui_topbar_height, 0);
        a.recycle();

        RelativeLayout contentLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, height);
        addView(contentLayout, lp);

        setBackgroundColor(bgColor);

        // Must be assigned before setPaddingHorizontal, which pads contentLayout through this
        // field.
        this.contentLayout = contentLayout;
        setPaddingHorizontal(DensityUtils.dp2px(14));

    }

    private void addCentered(View child, RelativeLayout.LayoutParams params) {
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(child, params);
    }

    /**
     * The first left child aligns to the parent's left edge; each later one sits right of the
     * previous with an 8 dp gap. Each child gets a generated ID, overwriting its own, which
     * becomes the new anchor, so calls with A, B, C give the row A, B, C from the left.
     */
    private void addToLeft(View child, RelativeLayout.LayoutParams params) {
        // add to left
        if (leftAnchorId == 0) {
            // left
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            // right of leftAnchorId
            params.addRule(RelativeLayout.RIGHT_OF, leftAnchorId);
            params.leftMargin = DensityUtils.dp2px(8);
        }
        // center vertical
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // If the anchor view is GONE, RelativeLayout aligns to the parent's edge instead.
        params.alignWithParent = true;

        // generate new anchor id for child id
        leftAnchorId = View.generateViewId();
        child.setId(leftAnchorId);

        // add child into contentLayout
        contentLayout.addView(child, params);
    }

    /**
     * Mirrors addToLeft: the first child hugs the right edge and later ones stack leftward, 8 dp
     * apart, in call order.
     */
    private void addToRight(View child, RelativeLayout.LayoutParams params) {
        // add to right
        if (rightAnchorId == 0) {
            // right
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // left of rightAnchorId
            params.addRule(RelativeLayout.LEFT_OF, rightAnchorId);
            params.rightMargin = DensityUtils.dp2px(8);
        }

        // center vertical
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.alignWithParent = true;

        // generate new anchor id for child id
        rightAnchorId = View.generateViewId();
        child.setId(rightAnchorId);

        // add child into contentLayout
        contentLayout.addView(child, params);
    }

    /**
     * Builds the title on first call and adds it centered via gravity 3; later calls return the
     * same view, so its styling is applied once.
     */
    private TextView getTitleView() {
        if (titleView == null) {
            TextView titleLabel = new TextView(getContext());
            titleLabel.setTextColor(titleColor);
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleLabel.setGravity(Gravity.CENTER);
            titleLabel.setSingleLine(true);
            titleLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // 60 dp margins on both sides cap the title's width, so long text is cut in the middle
            // before the edges.
            int padding = DensityUtils.dp2px(60);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = padding;
            params.rightMargin = padding;

            titleView = titleLabel;
            addViewAt(titleLabel, params, 3);
        }
        return titleView;
    }

    /**
     * Gravity takes the addViewAt codes; the returned view is a HsScaleImageView typed as its
     * HsAlphaImageView supertype.
     */
    public HsAlphaImageView addImageButton(int resId, int size, int gravity) {
        HsScaleImageView view = new HsScaleImageView(getContext());
        // Equal top and bottom padding leave a content band of the requested size for FIT_CENTER:
        // with height 132 px and the size converting to 72 px, padding is 30 px each.
        int padding = (height - DensityUtils.dp2px(size)) / 2;
        view.setPadding(0, padding, 0, padding);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(resId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addViewAt(view, params, gravity);
        return view;
    }


    /**
     * Adds a 1 px bottom line directly to the bar, not contentLayout, so it spans the full width
     * outside the 14 dp side padding.
     */
    public void addDivider(int color) {
        View view = new View(getContext());
        view.setBackgroundColor(color);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, 1);
        lp.gravity = Gravity.BOTTOM;
        view.setLayoutParams(lp);
        addView(view);

    }

    /**
     * @param view
     * @param params RelativeLayout.LayoutParams
     * @param gravity 1 左侧, 2 右侧, 3 居中
     */
    public void addViewAt(View view, RelativeLayout.LayoutParams params, int gravity) {
        // Null view or params are ignored, as is any gravity other than 1, 2 or 3.
        if (view == null || params == null) {
            return;
        }
        if (gravity == 1) {
            addToLeft(view, params);
        } else if (gravity == 2) {
            addToRight(view, params);
        } else if (gravity == 3) {
            addCentered(view, params);
        }
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public TextView getTitleTv() {
        return getTitleView();
    }

    protected void setPaddingHorizontal(int padding) {
        contentLayout.setPadding(padding, 0, padding, 0);
    }

    public void setTitle(int title) {
        setTitle(getContext().getString(title));
    }

    public void setTitle(String title) {
        this.title = title;
        getTitleView().setText(title);
    }
}
