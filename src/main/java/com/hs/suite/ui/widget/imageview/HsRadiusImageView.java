/*
 * Draws the image clipped to a circle or a rounded rectangle, with an optional border, a
 * pressed-state tint and a rounded solid background. Setting an image turns the drawable into a
 * bitmap and wraps it in a clamped BitmapShader on fillPaint. onDraw rebuilds the shader matrix
 * when the view size has changed or a new shader is pending, then paints the fill and the border
 * over one inset rect. The ImageView's own image drawing is never called, so scale type does not
 * affect the result.
 */
package com.hs.suite.ui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hs.suite.R;

/**
 * 圆角/圆形图片
 */
public class HsRadiusImageView extends AppCompatImageView {

    private int borderColor;
    private int borderColorPressed;
    private ColorFilter colorFilter;
    private boolean isCircle = false;
    /**
     * Set when a new shader is created and cleared by updateMatrix, so onDraw rebuilds the matrix
     * for a new image even when the size is unchanged.
     */
    private boolean shaderDirty = false;
    private int maskPressedColor;
    private int borderWidth;
    private BitmapShader shader;
    private Bitmap bitmap;
    private int viewWidth;
    private int viewHeight;
    private Matrix matrix;
    private Paint fillPaint;
    /**
     * 半径
     */
    private int radius;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    //背景颜色
    private int bgColor;
    //绘制区域
    private RectF rect = new RectF();
    private Paint borderPaint;

    public HsRadiusImageView(Context context) {
        this(context, null, R.attr.HsUiRadiusImageViewStyle);
    }

    public HsRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.HsUiRadiusImageViewStyle);
    }

    public HsRadiusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    private void updateShader() {
        final Bitmap bitmap = getBitmap();

        // Compared by reference: setting the same BitmapDrawable again, when it needs no
        // upscaling, yields the same bitmap, so nothing is rebuilt.
        if (bitmap == this.bitmap) {
            return;
        }
        this.bitmap = bitmap;

        if (bitmap == null) {
            // With no bitmap, onDraw skips the fill and draws only the border.
            shader = null;
        } else {
            shaderDirty = true;
            shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            // The paint is created lazily with the first bitmap; drawFill only runs when a shader
            // exists, so the paint is never null there.
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
            }
            fillPaint.setShader(shader);
            requestLayout();//重新布局
        }
        invalidate();//重绘
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        matrix = new Matrix();
        final TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.HsUiRadiusImageView, defStyle, 0);
        // The border defaults to 1px grey, and the pressed border colour falls back to the normal
        // one, so without that attribute pressing leaves the border unchanged.
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.HsUiRadiusImageView_hsui_border_width, 1);
        borderColor = typedArray.getColor(R.styleable.HsUiRadiusImageView_hsui_border_color, Color.GRAY);
        borderColorPressed = typedArray.getColor(R.styleable.HsUiRadiusImageView_hsui_border_color_pressed, borderColor);
        this.maskPressedColor = typedArray.getColor(R.styleable.HsUiRadiusImageView_hsui_mask_pressed_color, 0x00000000);
        bgColor = typedArray.getColor(R.styleable.HsUiRadiusImageView_hsui_bg_color, 0x00000000);
        isCircle = typedArray.getBoolean(R.styleable.HsUiRadiusImageView_hsui_isCircle, false);
        radius = typedArray.getDimensionPixelSize(R.styleable.HsUiRadiusImageView_hsui_radius, 0);
        typedArray.recycle();
        // A transparent mask means no filter, so while pressed drawFill sets a null filter and the
        // image is drawn untinted.
        if (this.maskPressedColor != 0x00000000) {
            colorFilter = new PorterDuffColorFilter(this.maskPressedColor, PorterDuff.Mode.DARKEN);
        }
        // The background uses the same corner radius as the image, in circle mode too, and the
        // framework draws it behind onDraw's content.
        if (bgColor != 0x00000000) {
            GradientDrawable bg = new GradientDrawable();
            //设置背景填充为指定色
            bg.setColor(bgColor);
            //设置背景颜色的倒角
            bg.setCornerRadius(radius);
            //将我们加工好的背景添加到view里
            setBackground(bg);
        }
    }

    private void drawFill(Canvas canvas, RectF rect) {
        // While pressed, the mask filter replaces any filter set through setColorFilter; on
        // release the ImageView's own filter is used again.
        final ColorFilter colorFilter = isPressed() ? this.colorFilter : getColorFilter();
        fillPaint.setColorFilter(colorFilter);
        if (isCircle) {
            // Centre and radius both come from the inset rect: its centre and half its shorter side;
            // e.g. 101x101 with border 1 gives rect 0.5..100.5, so centre (50.5, 50.5) and radius 50.
            float halfSize = Math.min(rect.width(), rect.height()) / 2;
            canvas.drawCircle(rect.centerX(), rect.centerY(), halfSize, fillPaint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }

    private void updateMatrix() {
        matrix.reset();
        shaderDirty = false;

        if (shader == null || bitmap == null) {
            return;
        }

        final float bitmapWidth = bitmap.getWidth();
        final float bitmapHeight = bitmap.getHeight();

        // Centre-crop: the larger ratio makes the bitmap cover the whole view, and the translation
        // centres the overflow. For example, a 100x100 bitmap in a 200x100 view gives scale 2, a
        // 200x200 image, shifted 0 across and -50 down.
        final float scale = Math
                .max(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate(-(bitmapWidth * scale - viewWidth) / 2, -(bitmapHeight * scale - viewHeight) / 2);

        shader.setLocalMatrix(matrix);
        fillPaint.setShader(shader);
    }

    private void drawBorder(Canvas canvas, RectF rect) {
        if (borderWidth <= 0) {
            return;
        }
        borderPaint.setColor(isPressed() ? borderColorPressed : borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        if (isCircle) {
            // This is the same circle as drawFill, so the stroke, centred on the rect edge,
            // straddles the fill's outline.
            float halfSize = Math.min(rect.width(), rect.height()) / 2;
            canvas.drawCircle(rect.centerX(), rect.centerY(), halfSize, borderPaint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }

    private Bitmap getBitmap() {
        if (getDrawable() == null) {
            return null;
        }

        if (getDrawable() instanceof BitmapDrawable) {
            Bitmap tempBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            if (tempBitmap == null) {
                return null;
            }

            float bitmapWidth = tempBitmap.getWidth();
            float bitmapHeight = tempBitmap.getHeight();
            // Zero-sized bitmaps give no image, so the ratios below are never computed against
            // zero.
            if (bitmapWidth == 0 || bitmapHeight == 0) {
                return null;
            }
            // Upscales only when the view's minimum width or height exceeds the bitmap's. For
            // example, a 200x200 minimum with a 100x50 bitmap gives ratios 2 and 4, so scale 4 and
            // a 400x200 copy. Smaller bitmaps are not shrunk; the shader matrix does the fitting.
            float viewWidth = getMinimumWidth();
            float viewHeight = getMinimumHeight();

            float widthRatio = viewWidth / bitmapWidth;
            float heightRatio = viewHeight / bitmapHeight;
            if (widthRatio > 1 || heightRatio > 1) {
                float max = Math.max(widthRatio, heightRatio);
                Matrix matrix = new Matrix();
                matrix.postScale(max, max);
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, false);
            }

            return tempBitmap;
        }

        try {
            Bitmap bitmap;

            // A colour has no intrinsic size, so a 2x2 bitmap filled with it is enough once the
            // shader stretches it.
            if (getDrawable() instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // Other drawables are rasterised at their intrinsic size. A drawable without one
                // reports -1, createBitmap throws, and null is returned, which leaves only the
                // border.
                bitmap = Bitmap.createBitmap(getDrawable().getIntrinsicWidth(),
                        getDrawable().getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            getDrawable().setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            getDrawable().draw(canvas);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0){
            return;
        }
        // Inset by half the border width so that a stroke centred on the rect stays inside the
        // view; for example, border 4 on a 100x80 view gives 2,2 to 98,78.
        rect.set(0.5f * borderWidth, 0.5f * borderWidth, width - 0.5f * borderWidth, height - 0.5f * borderWidth);
        if (bitmap != null && shader != null) {
            if (viewWidth != width || viewHeight != height || shaderDirty) {
                viewWidth = width;
                viewHeight = height;
                updateMatrix();//更新着色器矩阵
            }
            drawFill(canvas, rect);//填充图片
            drawBorder(canvas, rect);//画边框
        } else {
            drawBorder(canvas, rect);//画边框
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateShader();
    }
}
