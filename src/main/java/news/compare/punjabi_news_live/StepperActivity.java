/*
 * Runs as the launch step that fetches this app's remote configuration before the user can
 * continue. onCreate initialises the push and ad SDKs, plays two text animations, keeps Next
 * disabled and calls getinfodata with the encrypted package name. On success the response is
 * parsed with LoganSquare and the app details, ad unit ids and a news category list are stored in
 * Hawk, where adban later reads AdID1. The trynext flag, set by each callback, decides whether the
 * next tap on Next retries the request or opens MainActivity. Hawk must be initialised before
 * getinfodata runs, because its callbacks write to Hawk.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.model.stepper.CategoryItem;
import news.compare.punjabi_news_live.model.stepper.Stepper;

public class StepperActivity extends AppCompatActivity {
    /**
     * Filled from string resources on every onCreate; being static, the values stay readable
     * through the class after this activity finishes.
     */
    public static String username,password,SecretKey, isopen;
    Button Next;
    TextView abovetext,belowtext;
    private RestApi restApi;
    /**
     * Selects what Next does: true means the last request failed and a tap retries it, false means
     * configuration is stored and a tap opens MainActivity.
     */
    Boolean trynext = false;
    Stepper stepper;
    /**
     * Collects the categories written to Hawk under "NewsCategory", either the three fixed entries
     * or the server list.
     */
    ArrayList<CategoryItem> NewsCat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSignal.startInit(this).init();
        setContentView(R.layout.activity_stepper);
        MobileAds.initialize(this,getString(R.string.admob_app_id));

        restApi = RestApiBuilder.buildRetrofitService();
        username = getString(R.string.username);
        password = getString(R.string.password);
        SecretKey = getString(R.string.Encryptkey);
        isopen = "close";
        Next = findViewById(R.id.next);
        // Next stays disabled until one of getinfodata's callbacks re-enables it, so the user
        // cannot leave before the request has ended.
        Next.setText("Loding...");
        Next.setEnabled(false);
        abovetext=findViewById(R.id.abovetext);
        belowtext=findViewById(R.id.belowtext);
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.rotatetext);
        animation.reset();
        abovetext.clearAnimation();
        abovetext.startAnimation(animation);
        // One full turn of belowtext about its own centre over 4000 ms, played once because the
        // repeat count is 0.
        RotateAnimation rotateAnimation=new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(0);
        belowtext.setAnimation(rotateAnimation);
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the retry so that repeated taps cannot start
                // several requests while one is pending.
                if (trynext){
                    Next.setEnabled(false);
                    getinfodata();
                }
                else {
                    // finish() takes this screen off the back stack, so pressing back in
                    // MainActivity does not return to the stepper.
                    Intent intent = new Intent(StepperActivity.this, MainActivity.class);
                    intent.putExtra("islogin", "no");
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Must run before getinfodata below, since both the success path and adban read and write
        // Hawk.
        Hawk.init(this).build();
        NewsCat = new ArrayList<>();
        // Encrypt/decrypt round trip printed to stdout
        try {
            System.out.println("input:" +  "Text to encrypt");
            String cipher = CryptoHelper.encrypt("Text to encrypt");
            System.out.println("cipher:" + cipher);
            String output = CryptoHelper.decrypt(cipher);
            System.out.println("output:" + output);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getinfodata();



    }

    /**
     * Sends the package name, encrypted by CryptoHelper, as the "package_name" POST field; if
     * encryption throws, the map stays empty and the request is still sent. Every outcome
     * re-enables Next: success with Click To Start, and a false status, a parse failure or a
     * network error with Try Again and trynext set to true.
     */
    public void getinfodata() {
        Map<String, String> PostParams = new HashMap<>();
        try {
            PostParams.put("package_name", CryptoHelper.encrypt("news.compare.punjabi_news_live"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        NetworkRequestNew.performAsyncRequest(restApi.getinfo(PostParams),
                (data) -> {
                    try {
                        // A malformed body throws IOException here and falls to the catch below,
                        // which sets the same retry state as a network error.
                        stepper = LoganSquare.parse(data, Stepper.class);

                        // The status is compared as the string "true", so any other value,
                        // including "false", takes the retry branch and shows the server's
                        // message.
                        if (stepper.getStatus().equals("true")) {
                            Hawk.put("AppID", stepper.getData().getAppDetail().getAppId());
                            Hawk.put("StateID", stepper.getData().getAppDetail().getStateId());
                            Hawk.put("AppName", stepper.getData().getAppDetail().getAppName());
                            Hawk.put("AdID1", stepper.getData().getAppDetail().getUnit1());
                            Hawk.put("AdID2", stepper.getData().getAppDetail().getUnit2());
                            Hawk.put("AdID3", stepper.getData().getAppDetail().getUnit3());
                            Hawk.put("More1", stepper.getData().getAppDetail().getMore1());
                            Hawk.put("More2", stepper.getData().getAppDetail().getMore2());
                            Hawk.put("More3", stepper.getData().getAppDetail().getMore3());
                            Hawk.put("Other", stepper.getData().getAppDetail().getOther());
                            Hawk.put("declaration", stepper.getData().getAppDetail().getDeclaration());
                            Hawk.put("email", stepper.getData().getAppDetail().getEmail());
                            // When the stored More3 value equals the flag resource, three fixed
                            // categories (Top News, National and State with ids "1", "2" and "3",
                            // all of type "main") are stored; otherwise the server's category list
                            // is stored.
                            if (Hawk.get("More3").equals(getString(R.string.flag))){
                                CategoryItem categoryItem=new CategoryItem();
                                categoryItem.setCategoryName("Top News");
                                categoryItem.setCategoryId("1");
                                categoryItem.setType("main");
                                CategoryItem categoryItem2=new CategoryItem();
                                categoryItem2.setCategoryName("National");
                                categoryItem2.setCategoryId("2");
                                categoryItem2.setType("main");
                                CategoryItem categoryItem3=new CategoryItem();
                                categoryItem3.setCategoryName("State");
                                categoryItem3.setCategoryId("3");
                                categoryItem3.setType("main");
                                NewsCat.add(categoryItem);
                                NewsCat.add(categoryItem2);
                                NewsCat.add(categoryItem3);
                                Hawk.put("NewsCategory", NewsCat);
                            }else {
                                NewsCat.addAll(stepper.getData().getCategory());
                                Hawk.put("NewsCategory", NewsCat);
                            }

                            Next.setText("Click To Start...");
                            Next.setEnabled(true);
                            trynext = false;
                            // The banner is built only after AdID1 has been stored, because adban
                            // reads its unit id from Hawk.
                            adban();

                        } else {
                            // The server answered but refused, so its own msg is shown rather than
                            // the generic text.
                            trynext = true;
                            Toast.makeText(StepperActivity.this, stepper.getMsg(), Toast.LENGTH_SHORT).show();
                            Next.setText("Try Again...");
                            Next.setEnabled(true);
                        }

                    } catch (IOException e) {
                        trynext = true;
                        Toast.makeText(StepperActivity.this, "Please Try Again.", Toast.LENGTH_SHORT).show();
                        Next.setText("Try Again...");
                        Next.setEnabled(true);
                    }
                },
                (error) -> {
                    trynext = true;
                    Toast.makeText(StepperActivity.this, "Please Try Again.", Toast.LENGTH_SHORT).show();
                    Next.setText("Try Again...");
                    Next.setEnabled(true);
                });
    }

    /**
     * Builds an AdMob banner whose unit id is read from Hawk's AdID1, so it may only be called
     * after a successful getinfodata has stored that key. The container becomes visible when an ad
     * loads and invisible when loading fails.
     */
    public void adban() {
        final RelativeLayout adContainer = findViewById(R.id.AdId);
        final AdView adView = new AdView(StepperActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Hawk.get("AdID1"));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // INVISIBLE rather than GONE keeps the container's space in the layout, so the
                // screen does not shift when no ad arrives.
                adContainer.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);

            }
        });

    }
    }
