/*
 * Binds a caller-owned list of dataforadd name and URL pairs to rows inflated from the layout id
 * it is given. The list is held by reference, not copied, so the owner edits it and notifies the
 * adapter. A delete tap reports the row's current position to the Deletitem listener, which does
 * the removal.
 */
package news.compare.punjabi_news_live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.model.dataddmedia.dataforadd;

/**
 * Rows of the reference name/URL pairs of a new media, each with a delete button.
 */
public class addmediaadapter extends RecyclerView.Adapter<addmediaadapter.MyViewHolder> {
    /**
     * Shared with the caller; getItemCount and binding read it live.
     */
    private ArrayList<dataforadd> catList;
    /**
     * Row layout resource; it has to contain the itemname, itemurl and delete views the holder
     * looks up.
     */
    private int layout;
    Deletitem listener;

    public interface Deletitem {
        void onDeleteClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemname, itemurl;
        Button delete;

        public MyViewHolder(View view) {
            super(view);
            itemname = view.findViewById(R.id.itemname);
            itemurl = view.findViewById(R.id.itemurl);
            delete = view.findViewById(R.id.delete);
        }
    }

    public addmediaadapter(ArrayList<dataforadd> catList, int layout, Context mContext, Deletitem listener) {
        this.catList = catList;
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        dataforadd catN = catList.get(position);
        holder.itemname.setText(catN.getName());
        holder.itemurl.setText(catN.getUrl());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so rows shifted by earlier deletes report
                // their new index; while a row has no position it is RecyclerView.NO_POSITION
                // (-1), and the listener gets that value as is.
                listener.onDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }
}
