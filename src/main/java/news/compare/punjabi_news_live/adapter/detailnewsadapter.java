/*
 * Renders each newscomparemodel.DataItem as a row: media name, the headline with its HTML markup
 * rendered, upload time, review count and average rating. Tapping the row starts WebActivity with
 * the item's URL under "link", using the context given at construction. The rate and review
 * buttons both call NewsClick.ClickReview with the item's news_detail_id and media name, differing
 * only in the boolean they pass.
 */
package news.compare.punjabi_news_live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.WebActivity;
import news.compare.punjabi_news_live.interfacenow.NewsClick;
import news.compare.punjabi_news_live.model.newscomparemodel.DataItem;

/**
 * One row per media's version of a news item. The row opens the version in WebActivity; its
 * buttons ask the listener for the rating dialog or the reviews.
 */
public class detailnewsadapter extends RecyclerView.Adapter<detailnewsadapter.MyViewHolder> {
    /**
     * Used to start WebActivity from a row tap, so it should be an Activity context.
     */
    private Context mContext;
    private ArrayList<DataItem> catList;
    NewsClick listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView medianame, titlenews, newstime, totalreview;
        RatingBar retbar;
        Button ratenow, reviewnow;

        public MyViewHolder(View view) {
            super(view);
            medianame = view.findViewById(R.id.medianame);
            titlenews = view.findViewById(R.id.titlenews);
            newstime = view.findViewById(R.id.newstime);
            totalreview = view.findViewById(R.id.totalreview);
            retbar = view.findViewById(R.id.retbar);
            ratenow = view.findViewById(R.id.ratenow);
            reviewnow = view.findViewById(R.id.reviewnow);
        }
    }

    public detailnewsadapter(Context mContext, ArrayList<DataItem> catList, NewsClick listener) {
        this.mContext = mContext;
        this.catList = catList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detailnews_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DataItem catN = catList.get(position);
        holder.medianame.setText(catN.getMediaName());
        holder.titlenews.setText(Html.fromHtml(catN.getHeadline()));
        holder.newstime.setText(catN.getUplodedAt());
        // The count is shown as sent, so "3" becomes "3 Review".
        holder.totalreview.setText(catN.getTotalReview() + " Review");
        float f = 0;
        // avg_rating arrives as text: "4.5" gives 4.5 stars, while null or non-numeric text throws
        // here and leaves the rating at 0.
        try {
            f = Float.parseFloat(catN.getAvgRating());
        } catch (Exception e) {
        }
        holder.retbar.setRating(f);
        // Listeners are set again on every bind and each captures that bind's item, so a recycled
        // row never keeps the previous item's targets.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("link", catN.getUrl());
                mContext.startActivity(intent);
            }
        });
        holder.ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true marks the rate button and false the review button; MainActivity's handler
                // opens ReviewList for either value.
                listener.ClickReview(catN.getNewsDetailId(), true, catN.getMediaName());
            }
        });
        holder.reviewnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.ClickReview(catN.getNewsDetailId(), false, catN.getMediaName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }
}
