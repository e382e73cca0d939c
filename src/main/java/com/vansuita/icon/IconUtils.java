/*
 * Static helpers with no shared state, used by IconBuilder. setBackground passes a drawable to the
 * view, and contextOf gets a Context from a menu item's action view. withAlpha redraws a bitmap
 * onto a new canvas through a Paint, so the whole image fades by the same amount.
 */
package com.vansuita.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

/**
 * Helpers for IconBuilder.
 */
public class IconUtils {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The item's Context, read from its action view where the item has one, else null.
     */
    public static Context contextOf(MenuItem item) {
        // A menu item with no action view gives null, so callers must cope with having no Context.
        View actionView = item.getActionView();
        return actionView != null ? actionView.getContext() : null;
    }

    /**
     * A copy of the bitmap drawn at the given alpha (0 to 255).
     */
    public static Bitmap withAlpha(Bitmap bitmap, int alpha) {
        // The copy is always ARGB_8888 whatever the source config, so it can hold the fade; an
        // opaque pixel drawn with alpha 66 comes out with alpha 66, as PiecesTest checks.
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(copy).drawBitmap(bitmap, 0, 0, paint);
        return copy;
    }
}
