package com.lorveno.ledmessager.ui.listView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.databinding.ItemPlayListInfoBinding;

import java.util.Collections;
import java.util.List;

/**
 * Shows the playlist rows. moveUp and moveDown swap items in the list given to the constructor,
 * so the caller's list holds the new order.
 */
public class PlayListViewAdapter extends BaseAdapter {
    private static final int FILE_TYPE_TEXT = 0;
    private static final int FILE_TYPE_PICTURE = 1;
    private static final int FILE_TYPE_VIDEO = 2;

    private Context mContext;
    private List<PlayListInfo> mList;
    private onItemDeleteListener mOnItemDeleteListener;
    private int itemSelected = -1; // -1: 没有选中项

    public PlayListViewAdapter(Context context, List<PlayListInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setmOnItemDeleteListener(onItemDeleteListener listener) {
        mOnItemDeleteListener = listener;
    }

    public void setItemBeSelect(int position) {
        itemSelected = position;
        notifyDataSetChanged();
    }

    public boolean moveUp(int position) {
        if (position <= 0 || position >= mList.size()) {
            return false;
        }
        Collections.swap(mList, position, position - 1);
        notifyDataSetChanged();
        return true;
    }

    public boolean moveDown(int position) {
        if (position < 0 || position >= mList.size() - 1) {
            return false;
        }
        Collections.swap(mList, position, position + 1);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemPlayListInfoBinding binding;
        if (convertView == null) {
            binding = ItemPlayListInfoBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemPlayListInfoBinding) convertView.getTag();
        }

        PlayListInfo info = mList.get(position);
        binding.tvItemId.setText(String.valueOf(position + 1));
        if (info.getRemark() == null || info.getRemark().isEmpty()) {
            binding.tvFileName.setText(info.getFileName());
        } else {
            binding.tvFileName.setText(info.getFileName() + " (" + info.getRemark() + ")");
        }

        switch (info.getFileType()) {
            case FILE_TYPE_TEXT:
                binding.ivContentType.setImageResource(R.drawable.baseline_article_24);
                break;
            case FILE_TYPE_VIDEO:
                binding.ivContentType.setImageResource(R.drawable.baseline_movie_24);
                break;
            case FILE_TYPE_PICTURE:
            default:
                binding.ivContentType.setImageResource(R.drawable.baseline_image_24);
                break;
        }

        boolean selected = (position == itemSelected);
        convertView.setSelected(selected);
        convertView.setBackgroundColor(selected
                ? ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.blue_primary), 0x40)
                : Color.TRANSPARENT);

        // A focusable button would take the list's item clicks away from the row.
        binding.ibRemoveContent.setFocusable(false);
        binding.ibRemoveContent.setEnabled(info.isButtonEnabled());
        binding.ibRemoveContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onDeleteClick(position);
                }
            }
        });
        return convertView;
    }
}
