package com.lorveno.ledmessager.ui.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorveno.ledmessager.databinding.ItemLedBoardInfoBinding;
import com.lorveno.ledmessager.ui.listView.onItemDeleteListener;

import java.util.List;

/**
 * Shows each board's name and panel size; the list is used as given, so changes to it show after
 * notifyDataSetChanged.
 */
public class MainGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<LedBoardInfo> mList;
    private onItemDeleteListener mOnItemDeleteListener;

    public MainGridViewAdapter(Context context, List<LedBoardInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setmOnItemDeleteListener(onItemDeleteListener listener) {
        mOnItemDeleteListener = listener;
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
        ItemLedBoardInfoBinding binding;
        if (convertView == null) {
            binding = ItemLedBoardInfoBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemLedBoardInfoBinding) convertView.getTag();
        }

        LedBoardInfo info = mList.get(position);
        binding.itemLedboardName.setText(info.getName());
        binding.itemPanelSize.setText(info.getWidth() + "X" + info.getHeight());

        // A focusable button would take the grid's item clicks away from the row.
        binding.itemDeleteButton.setFocusable(false);
        binding.itemDeleteButton.setOnClickListener(new View.OnClickListener() {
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
