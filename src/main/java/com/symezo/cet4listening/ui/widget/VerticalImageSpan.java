/*
 * Draws an image span centered vertically on the text line instead of sitting on the baseline.
 */
package com.symezo.cet4listening.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan是通过Drawable对象来显示图片的，因此我们要做的第一件事就是实现一个继承自ImageSpan的子类：VerticalImageSpan 。
 * 更核心的，图片的对齐是通过重写ImageSpan中的draw(…)方法来实现的，因此在该方法中进行图片垂直居中的逻辑处理。
 */
public class VerticalImageSpan extends ImageSpan {
    // 图片和文本都竖直居中显示的一个ImageSpan
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the midpoint of the glyph box (baseline plus ascent and descent) minus half the
        // drawable height; bounds.bottom is taken as the height, so bounds should start at 0.
        // Example: y=100, ascent=-40, descent=10, bottom=30 gives 170/2-15=70, so the image spans
        // 70 to 100 around the center at 85.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
