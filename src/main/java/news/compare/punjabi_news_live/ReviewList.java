/*
 * Lists reviews for either a media source or a news detail, chosen by the "type" intent extra, and
 * loads one page at a time as the user scrolls. onCreate picks the API client and fetches the
 * first page. A scroll listener then calls the same fetch method again once the last item is on
 * screen after a drag. getmediareview and getnewsreview differ only in the endpoint and the id
 * key. Both share the page counter, the more-items flag, the first-response flag and a single list
 * that the adapter displays. A failed status ends in the no-review dialog.
 */
package news.compare.punjabi_news_live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.adapter.reviewadapter;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.model.reviewlist.ReviewItem;
import news.compare.punjabi_news_live.model.reviewlist.Reviewlist;

public class ReviewList extends AppCompatActivity{
    private Toolbar toolbar;
    private RestApi restApi;

    reviewadapter Reviewadapter;
    ArrayList<ReviewItem> reviewlist;
    RecyclerView reviewlistview;
    Reviewlist Reviewlistdata;
    /**
     * Sent as user_id in every request; an empty string when no user is signed in.
     */
    String userreviewid = "";

    /**
     * Cleared once a response shows no page beyond the current one; the scroll listener then stops
     * fetching.
     */
    private boolean HAS_MORE_ITEMS = true;
    /**
     * Gate that allows one fetch per reach of the list end. It starts true, and
     * onScrollStateChanged sets it again on each drag.
     */
    private boolean userScrolled = true;
    /**
     * Next page to request, starting at 1 and incremented after every successful response.
     */
    private int CURRENT_PAGE = 1;
    /**
     * Page value from the last response, compared with CURRENT_PAGE to decide whether more pages
     * exist.
     */
    private int NEXT_PAGES = 1;
    /**
     * True until the first successful response has been handled.
     */
    private boolean firstget = true;


    LinearLayoutManager linearLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Id from the "MediaID" extra. It is a media id or a news detail id, depending on type.
     */
    String Media_ID;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Review");
        Intent fromintent = getIntent();
        String type = fromintent.getStringExtra("type");
        Media_ID = fromintent.getStringExtra("MediaID");
        adban();
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
        reviewlist = new ArrayList<>();
        reviewlistview = findViewById(R.id.reviewlist);
        linearLayoutManager = new LinearLayoutManager(this);
        reviewlistview.setLayoutManager(linearLayoutManager);
        reviewlistview.setAdapter(Reviewadapter);
        // Signed out maps to an empty user id, so the encrypted user_id field is never built from
        // null.
        if (MainActivity.userid == null) {
            userreviewid = "";
        } else {
            userreviewid = MainActivity.userid;
        }
        // Only "media" selects the media endpoint; any other value, including the "news" sent by
        // NewsCompare, uses the news endpoint. A missing "type" extra makes this call throw.
        if (type.equals("media")) {
            getmediareview();
        } else {
            getnewsreview();
        }

        reviewlistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a touch drag re-arms loading, not a fling that continues on its own.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    userScrolled = true;
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                Log.v("scr", "" + visibleItemCount);
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // The end is reached when the first visible position plus the visible child count
                // equals the item count. For example, first 10 plus 5 visible with 15 items loads
                // more.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    // Cleared before the request so later onScrolled events at the same spot start
                    // no duplicate fetch; the next drag re-arms it.
                    userScrolled = false;
                    if (HAS_MORE_ITEMS) {
                        if (type.equals("media")) {
                            getmediareview();
                        } else {
                            getnewsreview();
                        }


                    }
                }
            }
        });

    }

    /*Get Media Review from server*/
    public void getmediareview() {

        // Builds the encrypted media_id, page, app_id and user_id parameters, then requests that
        // page of reviews for Media_ID.
        Andyutil.showCustomProgressDialog(this, "Loding Review...", false);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("media_id", CryptoHelper.encrypt(Media_ID));
            map.put("page", CryptoHelper.encrypt(String.valueOf(CURRENT_PAGE)));
            map.put("app_id", CryptoHelper.encrypt(Hawk.get("AppID")));
            map.put("user_id", CryptoHelper.encrypt(userreviewid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getreviewlist(map), (data) -> {

            try {
                Reviewlistdata = LoganSquare.parse(data, Reviewlist.class);
                if (Reviewlistdata.getStatus().equals("true")) {
                    // Only the reviews in the first element of the response's data list are used,
                    // appended after the earlier pages.
                    reviewlist.addAll(Reviewlistdata.getData().get(0).getReview());
                    NEXT_PAGES = Reviewlistdata.getPage();
                    // The first response creates the adapter only when there are reviews. Later
                    // responses create one if still missing, or else notify, since the adapter
                    // shows reviewlist itself.
                    if (firstget) {
                        firstget = false;
                        if (reviewlist.size() > 0) {
                            Reviewadapter = new reviewadapter(this, reviewlist);
                            reviewlistview.setAdapter(Reviewadapter);
                        } else if (Reviewadapter != null) {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    } else {
                        if (Reviewadapter == null) {
                            Reviewadapter = new reviewadapter(this, reviewlist);
                            reviewlistview.setAdapter(Reviewadapter);
                        } else {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }

                    // Both branches advance the page. For example, with CURRENT_PAGE 1 and a
                    // returned page of 3, more items remain and the next request asks for page 2;
                    // when the returned page is not above CURRENT_PAGE, fetching stops.
                    if (NEXT_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE++;
                    } else {
                        HAS_MORE_ITEMS = false;
                        CURRENT_PAGE++;
                    }
                    Andyutil.removeCustomProgressDialog();

                } else {
                    Andyutil.removeCustomProgressDialog();
                    // Any status other than "true" opens the no-review dialog, on a later page as
                    // well as on the first.
                    nodatafound();
                }
            } catch (IOException e) {
                Toast.makeText(ReviewList.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();
            }


        }, (error) -> {
            Toast.makeText(ReviewList.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();
        });

    }

    /*Get News Review from server*/
    public void getnewsreview() {

        // Same flow as getmediareview, but Media_ID is sent under news_detail_id to the news
        // review endpoint, sharing the same page state.
        Andyutil.showCustomProgressDialog(this, "Loding Review...", false);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("news_detail_id", CryptoHelper.encrypt(Media_ID));
            map.put("page", CryptoHelper.encrypt(String.valueOf(CURRENT_PAGE)));
            map.put("app_id", CryptoHelper.encrypt(Hawk.get("AppID")));
            map.put("user_id", CryptoHelper.encrypt(userreviewid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getreviewlistnews(map), (data) -> {

            try {
                Reviewlistdata = LoganSquare.parse(data, Reviewlist.class);
                if (Reviewlistdata.getStatus().equals("true")) {
                    reviewlist.addAll(Reviewlistdata.getData().get(0).getReview());
                    NEXT_PAGES = Reviewlistdata.getPage();
                    if (firstget) {
                        firstget = false;
                        if (reviewlist.size() > 0) {
                            Reviewadapter = new reviewadapter(this, reviewlist);
                            reviewlistview.setAdapter(Reviewadapter);
                        } else if (Reviewadapter != null) {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    } else {
                        if (Reviewadapter == null) {
                            Reviewadapter = new reviewadapter(this, reviewlist);
                            reviewlistview.setAdapter(Reviewadapter);
                        } else {
                            Reviewadapter.notifyDataSetChanged();
                        }
                    }

                    if (NEXT_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE++;
                    } else {
                        HAS_MORE_ITEMS = false;
                        CURRENT_PAGE++;
                    }
                    Andyutil.removeCustomProgressDialog();

                } else {
                    Andyutil.removeCustomProgressDialog();
                    nodatafound();
                }
            } catch (IOException e) {
                Toast.makeText(ReviewList.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();
            }


        }, (error) -> {
            Toast.makeText(ReviewList.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();
        });

    }

    /**
     * Tells the user no reviews exist. OK closes this activity, while cancelling the dialog with
     * back or an outside tap leaves the activity open.
     */
    public void nodatafound() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    finish();
                    break;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(ReviewList.this);
        builder.setTitle("No Review Found");
        builder.setMessage("We are gathering the review will Display Rating Soon.");
        builder.setPositiveButton("OK", dialogClickListener);
        builder.setCancelable(true);
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Adds a banner ad with the unit id from Hawk key "AdID1", hiding the container on load
     * failure and showing it once an ad loads.
     */
    public void adban() {
        final RelativeLayout adContainer = findViewById(R.id.admob);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Hawk.get("AdID1"));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });

    }
}
