/*
 * Builds the pages of a ViewPager from a list of news items, one page per item, each inflated from
 * the slide layout. instantiateItem fills in the headline, rating, review count, time and image,
 * wires the click handlers, adds the page to the container and returns the page view itself as the
 * page key. isViewFromObject matches pages by that key and destroyItem removes the same view, so
 * all three depend on it being the View. Taps on the page and on its review area go to the
 * NewsClick listener, and the share area passes the headline and URL to Andyutil.shareapp.
 */
package news.compare.punjabi_news_live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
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

import java.util.ArrayList;

import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.interfacenow.NewsClick;
import news.compare.punjabi_news_live.model.newslistmodel.DataItem;

public class toppager extends PagerAdapter {

    /**
     * Held by reference; getCount reads its size, so the pager must be told when this list
     * changes.
     */
    private ArrayList<DataItem> Newstop;
    private LayoutInflater inflater;
    private Context context;
    NewsClick listener;//clicks on a page are passed on to the class implementing NewsClick

    public toppager(Context context, ArrayList<DataItem> Newstop, NewsClick listener) {
        this.context = context;
        this.Newstop=Newstop;
        this.listener=listener;
        // The inflater is created once here and reused for every page.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Newstop.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching it, because it is added to the container by hand
        // further down.
        View myImageLayout = inflater.inflate(R.layout.slide, container, false);
        final DataItem catN= Newstop.get(position);
        ImageView newsimg= myImageLayout.findViewById(R.id.image);
        TextView titlenews=myImageLayout.findViewById(R.id.titlenews);
        TextView medianame=myImageLayout.findViewById(R.id.medianame);
        TextView newstime=myImageLayout.findViewById(R.id.newstime);
        TextView totalreview=myImageLayout.findViewById(R.id.totalreview);
        RatingBar retbar=myImageLayout.findViewById(R.id.retbar);
        LinearLayout sharenow=myImageLayout.findViewById(R.id.sharenow);
        // The review area has the id reviwlist in this layout.
        LinearLayout reviewmain=myImageLayout.findViewById(R.id.reviwlist);

        Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),  "fonts/arial.ttf");
        titlenews.setTypeface(typeface, Typeface.BOLD);
        titlenews.setText(Html.fromHtml(catN.getHeadline()));
        totalreview.setText(catN.getTotalReview()+" Review");
        newstime.setText(catN.getUplodedAt());
        float f=0;
        try {
            // A null or non-numeric rating is caught and leaves the bar empty.
            f = Float.parseFloat(catN.getAvgRating());
        }catch (Exception e){}
        retbar.setRating(f);
        // The URL is trimmed so stray whitespace from the data does not reach the image request.
        Glide.with(context).load(catN.getImage().trim()).apply(new RequestOptions().placeholder(R.drawable.renamenews).error(R.drawable.renamenews)).into(newsimg);
        myImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Clicknews(catN.getNewsId());
            }
        });
        reviewmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ClickReview(catN.getNewsDetailId(),false,"");
            }
        });
        sharenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The headline is turned from HTML into plain text, so the shared message carries
                // no markup.
                String sharebody=Html.fromHtml(catN.getHeadline()).toString();
              Andyutil.shareapp(context,sharebody,catN.getUrl());
            }
        });


        // The page is added and then returned as its own key, which isViewFromObject compares
        // against.
        container.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the key returned by instantiateItem, which is the page view itself.
        return view.equals(object);
    }
}
