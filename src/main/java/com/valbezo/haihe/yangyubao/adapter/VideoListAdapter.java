/*
 * Shows cameras as a list of cards, each with a preview image read by serial number through
 * BitmapUtil and the camera description below it. The card at oldPosition has its text in the
 * theme's primary color, and the rest use gray6. Tapping a card makes it oldPosition, recolors
 * that card at once and passes its VideoBean and index to IVideoListClickCallBack.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Interface.IVideoListClickCallBack;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.BitmapUtil;
import com.valbezo.haihe.yangyubao.Utils.CreateSelectorUtil;
import com.valbezo.haihe.yangyubao.javaBean.VideoBean;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private List<VideoBean> videoBeans;
    private Context context;
    private IVideoListClickCallBack iVideoListClickCallBack;
    /**
     * Index of the selected card; it is 0 unless the four-argument constructor sets it, so the
     * first card starts highlighted.
     */
    private int oldPosition = 0;


    public VideoListAdapter(List<VideoBean> videoBeans, Context context, IVideoListClickCallBack iVideoListClickCallBack) {
        this.videoBeans = videoBeans;
        this.context = context;
        this.iVideoListClickCallBack = iVideoListClickCallBack;
    }

    public VideoListAdapter(List<VideoBean> videoBeans, Context context, IVideoListClickCallBack iVideoListClickCallBack, int oldPosition) {
        this(videoBeans, context, iVideoListClickCallBack);
        this.oldPosition = oldPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_video, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int thePosition) {

        // A null result falls back to the default background and shows the tv_default label
        // instead of a preview.
        Bitmap bitmap = BitmapUtil.readBitmapFromFileDescriptor(context.getApplicationContext(), videoBeans.get(thePosition).getSerialno());
        if (bitmap != null) {
            holder.iv_preview.setImageBitmap(bitmap);
            holder.tv_default.setVisibility(View.GONE);
        } else {
            // Clearing the bitmap first drops any image a recycled view still held for another
            // camera.
            holder.iv_preview.setImageBitmap(null);
            holder.iv_preview.setImageResource(R.drawable.video_default_bg);
            holder.tv_default.setVisibility(View.VISIBLE);
        }
        if (thePosition == oldPosition) {
            holder.tv_video_sn.setTextColor(new CreateSelectorUtil().getColorPrimary(context));
        } else {
            holder.tv_video_sn.setTextColor(context.getResources().getColor(R.color.gray6));
        }

        // Serials longer than 9 characters always show the camera_l image, covering any preview
        // loaded above, while tv_default keeps the visibility set there.
        if (videoBeans.get(thePosition).getSerialno().length() > 9) {
            holder.iv_preview.setImageResource(R.drawable.camera_l);
        }

        holder.tv_video_sn.setText(videoBeans.get(thePosition).getDescription());
        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thePosition != oldPosition) {
                    oldPosition = thePosition;

                }
                // Only this card is recolored and no notify call is made, so the card highlighted
                // before keeps its color until it is bound again.
                holder.tv_video_sn.setTextColor(new CreateSelectorUtil().getColorPrimary(context));
                iVideoListClickCallBack.doClick(videoBeans.get(thePosition), thePosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has set itemView, so these lookups search
         * the inflated card.
         */
        ConstraintLayout cl_item=itemView.findViewById(R.id.cl_item);
        TextView tv_video_sn=itemView.findViewById(R.id.tv_video_sn);
        ImageView iv_preview=itemView.findViewById(R.id.iv_preview);
        TextView tv_default=itemView.findViewById(R.id.tv_default);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
