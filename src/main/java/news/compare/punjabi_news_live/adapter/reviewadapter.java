/*
 * Shows a list of reviews in a RecyclerView, one row per ReviewItem, each built from the
 * reviewlist_sub layout. Each bind fills in the reviewer's name, review time, profile image and
 * star rating, and shows the review text collapsed to two lines. A Read More / Read Less label
 * expands or collapses that text. Holders are recycled, so every piece of row state, including the
 * collapsed text and the star caption, is set again on each bind.
 */
package news.compare.punjabi_news_live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.model.reviewlist.ReviewItem;

public class reviewadapter extends RecyclerView.Adapter<reviewadapter.MyViewHolder>{
        private Context mContext;
        /**
         * Kept by reference from the constructor, and getItemCount reads its size directly, so
         * changes made to this list elsewhere show up only after the adapter is notified.
         */
        private List<ReviewItem> catList;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView reviewat,review,name,rattext,Readmore;
            public ImageView image;
            RatingBar ratbar;
            public MyViewHolder(View view) {
                super(view);
                name=view.findViewById(R.id.username);
                reviewat=view.findViewById(R.id.reviewtime);
               review=view.findViewById(R.id.review);
                rattext=view.findViewById(R.id.rat);
            Readmore=view.findViewById(R.id.Readmore);
                image=view.findViewById(R.id.userimage);
                ratbar=view.findViewById(R.id.ratbar);
            }
        }
        public reviewadapter(Context mContext, List<ReviewItem> catList) {
            this.mContext = mContext;
            this.catList = catList;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reviewlist_sub, parent, false);
            return new MyViewHolder(view);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Position comes from RecyclerView and must lie within catList's current size.
            ReviewItem catN= catList.get(position);

            // The font is loaded from the app assets again on every bind, not cached.
            Typeface typeface = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),  "fonts/arial.ttf");

            holder.review.setTypeface(typeface, Typeface.BOLD);
            holder.review.setText(catN.getReview());
            // Collapse to two lines on every bind, because a recycled holder may still be expanded
            // from an earlier row.
            holder.review.setMaxLines(2);
            holder.Readmore.setText("Read More");
            holder.Readmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle keeps no flag of its own: the label text is the state, so both
                    // label strings must stay in step here and in the bind code above.
                    if (holder.Readmore.getText().toString().equals("Read Less")) {
                        holder.review.setMaxLines(2);
                        holder.Readmore.setText("Read More");
                    }else {
                        holder.review.setMaxLines(Integer.MAX_VALUE);
                        holder.Readmore.setText("Read Less");
                    }
                }
            });
            holder.name.setText(catN.getName());
            holder.reviewat.setText(catN.getCreatedAt());
            // The same drawable is shown while the image loads and if the load fails.
            Glide.with(mContext).load(catN.getUserProfile()).apply(new RequestOptions().placeholder(R.drawable.useroption).error(R.drawable.useroption)).into(holder.image);
            float f=0;
            // A missing or unparsable rating throws, and the catch leaves f at 0; for example
            // "4.5" gives four and a half stars, while "abc" gives an empty bar.
            try {
                f = Float.parseFloat(catN.getRating());
            }catch (Exception e){}
            holder.ratbar.setRating(f);
            // A rating of 0 clears the "Star" text a recycled row may still hold.
            if(f>0){
                // The caption uses the raw rating string, not the parsed float, so "4.0" shows as
                // "4.0 Star".
                holder.rattext.setText(catN.getRating()+" Star");
            } else {
                holder.rattext.setText("");
            }

        }

        @Override
        public int getItemCount() {
            return catList.size();
        }
    }
