/*
 * Shows each medialist.DataItem as a grid cell with its name and a Glide-loaded logo, and passes
 * the item's media_id to MediaClick on a tap. setFilter swaps in another list as a whole and
 * redraws every cell. A filtered set replaces the full one this way, without the adapter keeping
 * the original.
 */
package news.compare.punjabi_news_live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.interfacenow.MediaClick;
import news.compare.punjabi_news_live.model.medialist.DataItem;

/**
 * Grid cells of media: logo and name; a tap hands the media's id to the listener.
 */
public class medialistadapter extends RecyclerView.Adapter<medialistadapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<DataItem> catList;
    MediaClick listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView medianame;
        public ImageView medialogo;

        public MyViewHolder(View view) {
            super(view);
            medianame = view.findViewById(R.id.medianame);
            medialogo = view.findViewById(R.id.medialogo);
        }
    }

    public medialistadapter(Context mContext, ArrayList<DataItem> catList, MediaClick listener) {
        this.mContext = mContext;
        this.catList = catList;
        this.listener = listener;
    }

    /** Shows the given list instead of the current one. */
    public void setFilter(ArrayList<DataItem> newList) {
        // The new list is taken by reference; later changes to it only show after another notify
        // call.
        catList = newList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medialist_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DataItem catN = catList.get(position);
        holder.medianame.setText(catN.getName());
        // renamenews stays in place while the logo loads and if loading fails, so a missing or
        // broken logo URL still leaves the cell showing an image.
        Glide.with(mContext).load(catN.getLogo()).apply(new RequestOptions().placeholder(R.drawable.renamenews).error(R.drawable.renamenews)).into(holder.medialogo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity opens MediaDetails with this id.
                listener.ClickMedia(catN.getMediaId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }
}
