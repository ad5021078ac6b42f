/*
 * Lets a ListView adapter reuse both a row and the child views already found in it. get inflates a
 * fresh row when no recycled view is passed, and the constructor stores the holder in that row's
 * tag. For a recycled row, get reads the holder back from the tag. getView then looks each child
 * up by id only once and keeps it in a SparseArray, and the chainable setters all go through
 * getView.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One ListView row, kept in the row's tag so a recycled row reuses the views it found.
 */
public class CommonViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    /**
     * Setting the tag here is what get relies on later, so every convertView handed to get must
     * have been inflated by this constructor.
     */
    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * For a recycled row, layoutId is ignored and the old holder comes back. Reusing rows across
     * different layouts therefore yields views from the earlier layout.
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The cast is unchecked, so a wrong target type fails only at the caller's assignment. An id
     * that is not found caches null, and the next call searches for it again.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }

    public CommonViewHolder setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }
}
