/*
 * Shows one media outlet's details, opens its review list, and lets a signed-in user rate and
 * review it. onCreate reads the MediaID extra, sets up banner and interstitial ads, picks the REST
 * service and calls getmediadetail, whose callback fills the header views, the rating bar and the
 * list of detail items. The review-list button shows a loaded interstitial first, and that ad's
 * close listener then opens ReviewList, so both paths end there. Adding a review goes through
 * showDialog, which stores the chosen stars in myrat, and sendreview, which posts them with the
 * typed text and reports the server's reply.
 */
package news.compare.punjabi_news_live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.devs.readmoreoption.ReadMoreOption;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.adapter.mediadetailadapter;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.model.addreviewmodel.Addreview;
import news.compare.punjabi_news_live.model.detailmedia.MediaDetail;
import news.compare.punjabi_news_live.model.detailmedia.MediaDetailItem;

public class MediaDetails extends AppCompatActivity {
    private RestApi restApi;
    private Toolbar toolbar;
    /**
     * Taken from the MediaID intent extra; sent with both requests and passed on to ReviewList.
     */
    String Media_ID;
    TextView medianametext;
    TextView mediastate;
    TextView medialang;
    TextView mediadetailtext;
    TextView rattext;
    MediaDetail Mediadetail;
    /**
     * Default title for the rating dialog, replaced by the real name once the detail request
     * succeeds.
     */
    String Medianame = "This Media";
    RatingBar mediarat;
    RecyclerView mediabutton;
    ArrayList<MediaDetailItem> newstypelist;
    mediadetailadapter mediadetail;
    Button viewreview;
    Button ratemedia;
    Addreview addreview;
    Dialog dialog;
    /*Read More*/
    private ReadMoreOption readMoreOption;
    public AdRequest adRequest;
    InterstitialAd interstitial;
    /**
     * Star count picked in the rating dialog; 0 means none picked yet, and submit refuses anything
     * below 1.
     */
    int myrat = 0;
    String myreview;
    /**
     * Empty string when nobody is logged in, so the detail request still gets a user_id value to
     * encrypt.
     */
    String userreviewid = "";


    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_details);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Media Detail");
        Media_ID = getIntent().getStringExtra("MediaID");
        // adin must run in onCreate because onResume, which always follows it, reloads
        // interstitial with adRequest and needs both fields set.
        adban();
        adin();

        // Copies the logged-in id, or falls back to an empty string when MainActivity.userid is
        // null.
        if (MainActivity.userid == null) {
            userreviewid = "";
        } else {
            userreviewid = MainActivity.userid;
        }

        viewreview = findViewById(R.id.viewreview);
        ratemedia = findViewById(R.id.addmedia);
        medianametext = findViewById(R.id.medianame);
        mediastate = findViewById(R.id.mediastate);
        medialang = findViewById(R.id.medialang);
        rattext = findViewById(R.id.rattext);
        mediadetailtext = findViewById(R.id.mediadetail);
        // Collapsible description setup: getmediadetail later attaches the long text to
        // mediadetailtext through this object, with red READ MORE and blue LESS labels.
        readMoreOption = new ReadMoreOption.Builder(this)
                .textLength(3, ReadMoreOption.TYPE_LINE)
                .moreLabel("READ MORE")
                .lessLabel("LESS")
                .moreLabelColor(Color.RED)
                .lessLabelColor(Color.BLUE)
                .labelUnderLine(true)
                .expandAnimation(true)
                .build();
        mediarat = findViewById(R.id.mediarat);



        // Same service choice as the login screen: a stored Hawk value equal to the flag resource
        // selects the DemoApiBuilder service.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }

        newstypelist = new ArrayList<>();
        mediabutton = findViewById(R.id.mediago);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mediabutton.setLayoutManager(linearLayoutManager);
        // mediadetail is still unassigned here, so the list shows nothing until the detail
        // callback builds and sets a real adapter.
        mediabutton.setAdapter(mediadetail);
        getmediadetail();


        viewreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A loaded interstitial is shown instead of navigating; its onAdClosed listener
                // opens ReviewList afterwards, so the user reaches the list either way.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Intent viewreview = new Intent(MediaDetails.this, ReviewList.class);
                    viewreview.putExtra("type", "media");
                    viewreview.putExtra("MediaID", Media_ID);
                    startActivity(viewreview);
                }


            }
        });

        ratemedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login id the user is sent to LoginActivity and this screen closes, so
                // MediaDetails must be opened again afterwards.
                if (MainActivity.userid == null) {
                    Toast.makeText(MediaDetails.this, "Please Login First...", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MediaDetails.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showDialog("We hope you analyze full media before review");
                }
            }
        });


    }


    /**
     * Posts the encrypted media and user ids and fills the screen from the first entry of the
     * reply. A "true" status fills the views; any other status only shows the server's message.
     * The progress dialog is removed on every outcome.
     */
    public void getmediadetail() {
        Andyutil.showCustomProgressDialog(MediaDetails.this, "Loading Media Detail...", false);
        final Map<String, String> body = new HashMap<>();
        try {
            body.put("media_id", CryptoHelper.encrypt(Media_ID));
            body.put("user_id", CryptoHelper.encrypt(userreviewid));

        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getmediadetails(body),
                (data) -> {

                    try {
                        Mediadetail = LoganSquare.parse(data, MediaDetail.class);

                        if (Mediadetail.getStatus().equals("true")) {
                            medianametext.setText(Mediadetail.getData().get(0).getName());
                            Medianame = Mediadetail.getData().get(0).getName();
                            String LongText = Mediadetail.getData().get(0).getDescription();
                            readMoreOption.addReadMoreTo(mediadetailtext, LongText);
                            mediastate.setText(Mediadetail.getData().get(0).getState());
                            medialang.setText(Mediadetail.getData().get(0).getLanguage());
                            // The average rating arrives as text. For example, "4.2" sets the
                            // label to 4.2 and the bar to 4.2 stars. Text that is null or not a
                            // number leaves ratin at 0: the label keeps its layout text and the
                            // bar shows no stars.
                            float ratin = 0;
                            try {
                                ratin = Float.parseFloat(Mediadetail.getData().get(0).getAvgRating());
                            } catch (Exception e) {

                            }
                            if (ratin > 0)
                                rattext.setText(Mediadetail.getData().get(0).getAvgRating());
                            mediarat.setRating(ratin);
                            // Items are appended to newstypelist, and a fresh adapter over that
                            // list replaces the unset one from onCreate.
                            newstypelist.addAll(Mediadetail.getData().get(0).getMediaDetail());
                            mediadetail = new mediadetailadapter(MediaDetails.this, newstypelist);
                            mediabutton.setAdapter(mediadetail);


                        } else {
                            Toast.makeText(MediaDetails.this, Mediadetail.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        Andyutil.removeCustomProgressDialog();
                    } catch (IOException e) {
                        Andyutil.removeCustomProgressDialog();
                        Toast.makeText(MediaDetails.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                    }

                },
                error -> {
                    Andyutil.removeCustomProgressDialog();
                }
        );
    }

    /**
     * Builds a new rating dialog on every call and keeps it in the dialog field so sendreview can
     * dismiss it on success. msg becomes the request line under the media name.
     */
    public void showDialog(String msg) {
        myrat = 0;
        dialog = new Dialog(MediaDetails.this);
        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog);
        // Applied after setContentView so the dialog stretches to full screen width and wraps its
        // content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = dialog.findViewById(R.id.titel);

        title.setText(Medianame);
        ((TextView) dialog.findViewById(R.id.request)).setText(msg);
        final TextView Scale = dialog.findViewById(R.id.Scale);
        RatingBar rating = dialog.findViewById(R.id.ratingBar);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The numeric rating is written first and then replaced by a label from the
                // truncated value. For example, 3.5 stars truncates to 3 and shows Good, while 0
                // falls to default and clears the text. myrat keeps the same truncated value.
                Scale.setText(String.valueOf(rating));
                myrat = (int) ratingBar.getRating();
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
            public void onClick(View v) {
                // Submitting without picking a star only shows a toast and keeps the dialog open.
                if (myrat < 1) {
                    Toast.makeText(MediaDetails.this, "Plase Select Star for Review. ", Toast.LENGTH_SHORT).show();
                } else {
                    myreview = review.getText().toString();
                    sendreview();
                }
            }
        });

        dialog.show();

    }

    /**
     * Posts the app id, media id, logged-in user id, star count and review text, each encrypted.
     * On a "true" status it closes the rating dialog and shows the server message in an alert.
     * Otherwise the message appears as a toast and the dialog stays open for another try.
     */
    public void sendreview() {
        Andyutil.showCustomProgressDialog(MediaDetails.this, "Review Submitting...", false);

        final Map<String, String> body = new HashMap<>();
        try {
            body.put("app_id", CryptoHelper.encrypt(Hawk.get("AppID")));
            body.put("media_id", CryptoHelper.encrypt(Media_ID));
            body.put("user_id", CryptoHelper.encrypt(MainActivity.userid));
            // Concatenation turns the int into text; for example, 4 stars is sent as the encrypted
            // string "4".
            body.put("rating", CryptoHelper.encrypt("" + myrat));
            body.put("review", CryptoHelper.encrypt(myreview));

        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.addreview(body),
                (data) -> {

                    try {
                        addreview = LoganSquare.parse(data, Addreview.class);
                        if (addreview.getStatus().equals("true")) {
                            dialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(MediaDetails.this);
                            builder.setMessage(addreview.getMsg());
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This dialog parameter is the alert being clicked,
                                            // not the rating dialog field, which was already
                                            // dismissed above.
                                            dialog.cancel();
                                        }
                                    }
                            );
                            builder.create().show();
                        } else {
                            Toast.makeText(MediaDetails.this, addreview.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        Andyutil.removeCustomProgressDialog();
                    } catch (IOException e) {
                        // A reply that cannot be parsed and a network error both end in the same
                        // toast and remove the progress dialog.
                        Toast.makeText(MediaDetails.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                        Andyutil.removeCustomProgressDialog();
                    }
                },
                error -> {
                    Toast.makeText(MediaDetails.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                    Andyutil.removeCustomProgressDialog();
                }
        );
    }

    /**
     * The toolbar's up arrow, turned on in onCreate, arrives as android.R.id.home and simply
     * closes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*For add work */
    public void adban() {
        // The banner's container starts in its layout state and is hidden when loading fails, then
        // shown again once an ad loads.
        final RelativeLayout adContainer = findViewById(R.id.admob);
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Hawk.get("AdID1"));
        adContainer.addView(adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    public void adin() {
        // adRequest is stored in a field because onResume reuses it to reload the interstitial.
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Hawk.get("AdID2"));
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Runs once the user closes the interstitial and does the same navigation as the
                // button's no-ad branch.
                Intent viewreview = new Intent(MediaDetails.this, ReviewList.class);
                viewreview.putExtra("type", "media");
                viewreview.putExtra("MediaID", Media_ID);
                startActivity(viewreview);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads a fresh interstitial each time the screen comes back, so another ad can be shown
        // on the next review-list tap.
        interstitial.loadAd(adRequest);
    }
}
