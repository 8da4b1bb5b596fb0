/*
 * Lists news items in a RecyclerView built from the topnewscard layout, but skips the first
 * NewsListFragment.inpager entries of its list. Every row position is shifted by that static
 * count, and getItemCount subtracts the same count, so the two must read the same value. Each bind
 * sets the headline (parsed as HTML and collapsed to three lines, with a Read More / Read Less
 * toggle), the review count, upload time, average rating and image. A tap on the row, or on its
 * review area, is passed to the NewsClick listener.
 */
package news.compare.punjabi_news_live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.fragments.NewsListFragment;
import news.compare.punjabi_news_live.interfacenow.NewsClick;
import news.compare.punjabi_news_live.model.newslistmodel.DataItem;

public class topnewsadapter extends RecyclerView.Adapter<topnewsadapter.MyViewHolder>{
    private Context mContext;
    /**
     * Receives both callbacks set in onBindViewHolder: a row tap and a tap on the review area.
     */
    NewsClick listener;
    private List<DataItem> catList;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titlenews,medianame,newstime,totalreview,Readmore;
        public ImageView newsimg;
        RatingBar retbar;
        LinearLayout sharenow;
        LinearLayout reviewmain;
        public MyViewHolder(View view) {
            super(view);
            titlenews=view.findViewById(R.id.titlenews);
            medianame=view.findViewById(R.id.medianame);
            newstime=view.findViewById(R.id.newstime);
            totalreview=view.findViewById(R.id.totalreview);
            Readmore=view.findViewById(R.id.Readmore);
            newsimg=view.findViewById(R.id.newsimg);
            retbar=view.findViewById(R.id.retbar);
            reviewmain=view.findViewById(R.id.reviewmain);
        }
    }
    public topnewsadapter(Context mContext, List<DataItem> catList, NewsClick listener) {
        this.mContext = mContext;
        this.catList = catList;
        this.listener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topnewscard, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
    // Maps a row to its list index; for example, with inpager at 5, row 0 shows item 5 and row 2
    // shows item 7.
    int posi=position+NewsListFragment.inpager;

      final DataItem catN=catList.get(posi);
        Typeface typeface = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),  "fonts/arial.ttf");
        holder.titlenews.setTypeface(typeface, Typeface.BOLD);
        // The headline may carry HTML markup, which is turned into styled text rather than shown
        // literally.
        holder.titlenews.setText(Html.fromHtml(catN.getHeadline()));
        // Reset to the collapsed three-line state on each bind, since a recycled holder may have
        // been left expanded.
        holder.titlenews.setMaxLines(3);
        holder.Readmore.setText("Read More");
        holder.Readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself records whether the headline is expanded, so changing
                // either string here or in the bind code breaks the toggle.
                if (holder.Readmore.getText().toString().equals("Read Less")) {
                    holder.titlenews.setMaxLines(3);
                    holder.Readmore.setText("Read More");
                }else {
                    holder.titlenews.setMaxLines(Integer.MAX_VALUE);
                    holder.Readmore.setText("Read Less");
                }
            }
        });
        holder.totalreview.setText(catN.getTotalReview()+" Review");
        holder.newstime.setText(catN.getUplodedAt());
        float f=0;
        try {
            // A null or non-numeric average rating is caught and leaves the bar at 0.
            f = Float.parseFloat(catN.getAvgRating());
        }catch (Exception e){}
        holder.retbar.setRating(f);
        // The image URL is trimmed first, so leading or trailing spaces from the data do not end
        // up in the request.
        Glide.with(mContext).load(catN.getImage().trim()).apply(new RequestOptions().placeholder(R.drawable.renamenews).error(R.drawable.renamenews)).into(holder.newsimg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // catN is final, so this listener always reports the item bound at the time the
                // listener was set.
                listener.Clicknews(catN.getNewsId());
            }
        });
        holder.reviewmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item's detail id, not its news id, together with the fixed values
                // false and "".
                listener.ClickReview(catN.getNewsDetailId(), false,"");
            }
        });


    }

    @Override
    public int getItemCount() {
        // Shrinks the count by the same offset used in onBindViewHolder; for example, 12 items
        // with inpager at 5 give 7 rows.
        return catList.size()-NewsListFragment.inpager;
    }
}
