/*
 * Builds a state-aware icon from a bitmap or drawable resource and puts it on one target: a view's
 * background, an image view, a text view's compound side or a menu item. The builder's fields feed
 * StateDrawable, which makes a layer per state with one variant faded to pressedAlpha and tints it
 * with color on each state change. Setters return the builder for chaining, and apply must come
 * last because each StateDrawable reads the fields when it is built.
 */
package com.vansuita.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.StateSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IconBuilder {

    private ImageView imageView;
    private MenuItem menuItem;
    private TextView textView;
    private int compoundSide;
    private View view;
    private Bitmap bitmap;
    /**
     * Alpha out of 255 for the inverted layer; 66 leaves it about a quarter opaque.
     */
    private int pressedAlpha = 66;
    /**
     * Either a color resource id or a raw color value; 0 means no tint.
     */
    private int color = 0;
    private int iconRes = 0;
    private boolean inverted = false;
    private boolean focusOnly = false;
    private boolean pressMode = true;

    IconBuilder(ImageView imageView) {
        this.imageView = imageView;
    }

    public static IconBuilder of(ImageView imageView) {
        return new IconBuilder(imageView);
    }

    public IconBuilder color(int color) {
        this.color = color;
        return this;
    }

    public IconBuilder bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public IconBuilder iconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * Only the first non-null target in the order view, imageView, textView, menuItem gets the
     * icon, and each drawable made here is a new StateDrawable.
     */
    public void apply() {
        if (this.view != null) {
            IconUtils.setBackground(view, new StateDrawable(this.view.getContext()));
        } else if (this.imageView != null) {
            this.imageView.setImageDrawable(new StateDrawable(this.imageView.getContext()));
        } else if (this.textView != null) {
            // From API 17 the relative call takes the LEFT and RIGHT drawables as start and end,
            // so they swap sides in right-to-left layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                this.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(sideDrawable(Gravity.LEFT), sideDrawable(Gravity.TOP), sideDrawable(Gravity.RIGHT), sideDrawable(Gravity.BOTTOM));
            else
                this.textView.setCompoundDrawablesWithIntrinsicBounds(sideDrawable(Gravity.LEFT), sideDrawable(Gravity.TOP), sideDrawable(Gravity.RIGHT), sideDrawable(Gravity.BOTTOM));
        } else if (this.menuItem != null) {
            Context context = IconUtils.contextOf(this.menuItem);
            // A menu item whose context cannot be found keeps its current icon.
            if (context != null)
                this.menuItem.setIcon(new StateDrawable(context));
        }
    }

    /**
     * Only the side equal to compoundSide gets a drawable; the other sides get null, which clears
     * them.
     */
    private Drawable sideDrawable(int side) {
        return compoundSide == side ? new StateDrawable(this.textView.getContext()) : null;
    }

    public class StateDrawable extends StateListDrawable {

        private Context context;
        private int cachedColor = 0;

        /**
         * addState order matters because the first matching state set wins, so the wildcard entry
         * goes last as the fallback. In press mode a pressed enabled view and a disabled view get
         * the !inverted layer and every other state gets the inverted one.
         */
        public StateDrawable(Context context) {
            this.context = context;

            if (focusOnly) {
                addState(new int[]{android.R.attr.state_focused}, createLayer(inverted));
                addState(StateSet.WILD_CARD, createLayer(!inverted));

            } else if (pressMode) {
                addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, createLayer(!inverted));
                addState(new int[]{-android.R.attr.state_enabled}, createLayer(!inverted));
                addState(StateSet.WILD_CARD, createLayer(inverted));

            } else {
                addState(StateSet.WILD_CARD, createLayer(inverted));
            }
        }

        // The color may be a resource id or a raw color value
        public int resolveColor() {
            // 0 marks the cache as empty, so a color that resolves to 0 is looked up again on each
            // call; if no color resource has that id, the value itself is used as the color.
            if (cachedColor == 0) {
                try {
                    cachedColor = ContextCompat.getColor(context, color);
                } catch (Resources.NotFoundException e) {
                    cachedColor = color;
                }
            }
            return cachedColor;
        }

        @Override
        protected boolean onStateChange(int[] states) {
            // SRC_IN keeps the icon's shape and alpha and replaces its colors with the tint.
            if (context != null && color != 0)
                setColorFilter(resolveColor(), PorterDuff.Mode.SRC_IN);
            return super.onStateChange(states);
        }

        private Drawable createLayer(boolean invert) {
            // A set bitmap wins over iconRes, and the resulting drawable must be a BitmapDrawable
            // for the cast below to work.
            Drawable drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : ContextCompat.getDrawable(context, iconRes);
            // invert true gives alpha pressedAlpha, false gives full opacity 255; this local
            // bitmap shadows the builder's field.
            Bitmap bitmap = IconUtils.withAlpha(((BitmapDrawable) drawable).getBitmap(), invert ? pressedAlpha : 255);
            return new BitmapDrawable(context.getResources(), bitmap);
        }

    }
}
