/*
 * Lists a media's links by name, one MediaDetailItem per row, and a tap starts WebActivity with
 * that link's URL under "link". The list is kept by reference and never changed here, so the item
 * count follows whatever the caller holds.
 */
package news.compare.punjabi_news_live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.WebActivity;
import news.compare.punjabi_news_live.model.detailmedia.MediaDetailItem;

/**
 * One row per link of a media; a tap opens the link in WebActivity.
 */
public class mediadetailadapter extends RecyclerView.Adapter<mediadetailadapter.MyViewHolder> {
    /**
     * Starts WebActivity from the row tap, so it should be an Activity context.
     */
    private Context mContext;
    private ArrayList<MediaDetailItem> catList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView linkname;

        public MyViewHolder(View view) {
            super(view);
            linkname = view.findViewById(R.id.linkname);
        }
    }

    public mediadetailadapter(Context mContext, ArrayList<MediaDetailItem> catList) {
        this.mContext = mContext;
        this.catList = catList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediadetail_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MediaDetailItem catN = catList.get(position);
        holder.linkname.setText(catN.getName());
        // The click listener is reset on each bind and captures that row's item, so recycled views
        // open the right URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("link", catN.getUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }
}
