/*
 * Shows one news item as covered by several media sources, and lets a signed-in user rate and
 * review each source's version. onCreate sets up the toolbar, the ads and the API client, then
 * getcomparenewslist fills the RecyclerView from the compare endpoint. Taps come back through the
 * NewsClick callbacks into ClickReview. That either opens the rating dialog, whose submit button
 * runs sendreview, or goes to ReviewList, first through an interstitial ad when one is loaded. The
 * ids and the rating are kept in fields because dialog and ad listeners run later and read them.
 */
package news.compare.punjabi_news_live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.adapter.detailnewsadapter;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.interfacenow.NewsClick;
import news.compare.punjabi_news_live.model.addreviewmodel.Addreview;
import news.compare.punjabi_news_live.model.newscomparemodel.DataItem;
import news.compare.punjabi_news_live.model.newscomparemodel.Newscompare;

public class NewsCompare extends AppCompatActivity implements NewsClick {
    private Toolbar toolbar;
    private RestApi restApi;
    Newscompare newscompare;
    ArrayList<DataItem> newslist;
    RecyclerView newslistview;
    detailnewsadapter detailnews;
    /**
     * Id from the "newsid" intent extra, sent encrypted as the only parameter of the compare
     * request.
     */
    String news_id;
    /**
     * Title shown on the rating dialog; ClickReview replaces it with the tapped source's name
     * before the dialog opens.
     */
    String Newsname = "This News";
    Dialog dialog;
    /**
     * Star count picked in the rating dialog, truncated to an int; 0 means nothing picked yet, and
     * submit refuses it.
     */
    int myrat = 0;
    /**
     * Detail id of the item being rated, read by sendreview after the dialog's submit tap.
     */
    String rating_detailid;
    Addreview addreview;
    String myreview;
    /**
     * Detail id saved for the interstitial's close listener, which opens ReviewList for it after
     * the ad.
     */
    String news_detailid;
    InterstitialAd interstitial;
    public AdRequest adRequest;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("News Comparison");
        news_id = getIntent().getStringExtra("newsid");
        adban();
        adin();
        // The Hawk value "More3" picks the API client: DemoApiBuilder when it equals the flag
        // string resource, otherwise RestApiBuilder; a missing key makes the equals call throw.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
        newslist = new ArrayList<>();
        newslistview = findViewById(R.id.newslist);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        newslistview.setLayoutManager(linearLayoutManager);
        // detailnews is still null here, so the list has no adapter until the compare response
        // creates one.
        newslistview.setAdapter(detailnews);

        getcomparenewslist();
    }


    /**
     * Sends the encrypted news id to the compare endpoint behind a non-cancelable progress dialog.
     * On a "true" status it appends the returned items to newslist and sets a new adapter over
     * that list; otherwise it toasts the server message.
     */
    public void getcomparenewslist() {

        Andyutil.showCustomProgressDialog(this, "Loading All Media News...", false);
        HashMap<String, String> map = new HashMap<>();
        try {
            // If encryption throws, the stack trace is printed and the request goes out without a
            // "news_id" entry.
            map.put("news_id", CryptoHelper.encrypt(news_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getnewscompare(map), (data) -> {

            try {
                newscompare = LoganSquare.parse(data, Newscompare.class);
                if (newscompare.getStatus().equals("true")) {
                    newslist.addAll(newscompare.getData());
                    detailnews = new detailnewsadapter(this, newslist, this);
                    newslistview.setAdapter(detailnews);
                } else {
                    Toast.makeText(NewsCompare.this, newscompare.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The progress dialog is removed on success, on a parse failure and on a network
                // error alike.
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();
            }


        }, (error) -> {
            Andyutil.removeCustomProgressDialog();
        });
    }


    @Override
    public void ClickReview(String detailid, boolean fromreview, String medianame) {
        if (fromreview) {
            // A null MainActivity.userid counts as signed out; finish() takes this screen off the
            // back stack behind the login screen.
            if (MainActivity.userid == null) {
                Toast.makeText(NewsCompare.this, "Please Login First...", Toast.LENGTH_SHORT).show();
                Intent loginactivit = new Intent(NewsCompare.this, LoginActivity.class);
                startActivity(loginactivit);
                finish();
            } else {
                Newsname = medianame;
                rating_detailid = detailid;
                showDialog("We hope you analyze full News before review");
            }

        } else {
            news_detailid = detailid;
            // With no interstitial ready, ReviewList opens directly; otherwise it opens from
            // onAdClosed in adin after the ad is dismissed.
            if (interstitial != null&& interstitial.isLoaded()) {
                interstitial.show();
            }else{
                Intent viewreview = new Intent(NewsCompare.this, ReviewList.class);
                viewreview.putExtra("type", "news");
                viewreview.putExtra("MediaID", detailid);
                startActivity(viewreview);
            }
        }

    }


    /**
     * Builds a fresh rating dialog on each call and stores it in the dialog field, so sendreview
     * can dismiss it. request is the line shown under the title.
     */
    public void showDialog(String request) {
        // Reset so a rating picked in an earlier dialog cannot be submitted from this one.
        myrat = 0;
        dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title = dialog.findViewById(R.id.titel);
        title.setText(Newsname);
        TextView msg = dialog.findViewById(R.id.request);
        msg.setText(request);
        final TextView Scale = dialog.findViewById(R.id.Scale);
        RatingBar rating = dialog.findViewById(R.id.ratingBar);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Scale.setText(String.valueOf(rating));
                myrat = (int) ratingBar.getRating();
                // Half stars are dropped by the int cast, for example 3.5 becomes 3 and shows
                // "Good"; 0 falls to the default and clears the label.
                switch ((int) ratingBar.getRating()) {
                    case 1:
                        Scale.setText("Very bad");
                        break;
                    case 2:
                        Scale.setText("Need some improvement");
                        break;
                    case 3:
                        Scale.setText("Good");
                        break;
                    case 4:
                        Scale.setText("Great");
                        break;
                    case 5:
                        Scale.setText("Awesome Media");
                        break;
                    default:
                        Scale.setText("");
                }
            }
        });

        final EditText review = dialog.findViewById(R.id.Review);

        Button dialogButton = dialog.findViewById(R.id.btnSubmit);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // myrat stays 0 until the bar has been moved, so submit needs at least one star.
                if (myrat < 1) {
                    Toast.makeText(NewsCompare.this, "Plase Select Star for Review. ", Toast.LENGTH_SHORT).show();
                } else {
                    // The review text may be empty; only the star count is checked.
                    myreview = review.getText().toString();
                    sendreview();
                }

            }
        });
        dialog.show();
    }


    /**
     * Sends the rating and review text for rating_detailid, both encrypted. The rating dialog closes
     * only when the server reports success, so on failure the user can retry without retyping.
     */
    public void sendreview() {

        Andyutil.showCustomProgressDialog(this, "Review Submitting...", false);
        HashMap<String, String> map = new HashMap<>();
        try {
            // Every value is sent encrypted; if any encrypt call throws, the remaining keys are
            // not added.
            map.put("news_detail_id", CryptoHelper.encrypt(rating_detailid));
            map.put("user_id", CryptoHelper.encrypt(MainActivity.userid));
            // The star count is sent as its decimal string, for example 4 becomes "4", before
            // encryption.
            map.put("rating", CryptoHelper.encrypt("" + myrat));
            map.put("review", CryptoHelper.encrypt(myreview));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.addreviewnews(map), (data) -> {

            try {
                addreview = LoganSquare.parse(data, Addreview.class);
                if (addreview.getStatus().equals("true")) {
                    dialog.dismiss();
                    // On success the server message is shown in a dismissible alert with an Ok
                    // button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewsCompare.this);
                    builder.setMessage(addreview.getMsg());
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } else {
                    Toast.makeText(NewsCompare.this, addreview.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                Toast.makeText(NewsCompare.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                Andyutil.removeCustomProgressDialog();
            }


        }, (error) -> {
            Toast.makeText(NewsCompare.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
            Andyutil.removeCustomProgressDialog();
        });
    }

    /**
     * Part of NewsClick; taps on a news item do nothing on this screen.
     */
    @Override
    public void Clicknews(String newsid) {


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
     * Part of NewsClick; has no effect in this activity.
     */
    @Override
    public void showfbnew() {

    }


    /**
     * Adds a banner ad to the admob container. The container is hidden when loading fails and
     * shown once an ad loads.
     */
    public void adban() {
        final RelativeLayout adContainer = findViewById(R.id.admob);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // Ad unit id comes from Hawk key "AdID1", which must hold a String.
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

    /**
     * Creates the interstitial with the unit id from Hawk key "AdID2" and keeps the request in
     * adRequest so onResume can reuse it. Its close listener opens the review list for
     * news_detailid.
     */
    public void adin() {
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(NewsCompare.this);
        interstitial.setAdUnitId(Hawk.get("AdID2"));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                // The "news" type makes ReviewList use the news-detail review endpoint rather than
                // the media one.
                Intent viewreview = new Intent(NewsCompare.this, ReviewList.class);
                viewreview.putExtra("type", "news");
                viewreview.putExtra("MediaID", news_detailid);
                startActivity(viewreview);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a new interstitial on every resume, including the first after onCreate, so one
        // can be ready for the next view-reviews tap. adin must have run first, because it creates
        // interstitial.
        interstitial.loadAd(adRequest);
    }

}
