/*
 * Builds the main screen from stored settings: one tab per stored news category, then the two
 * media tabs, with one fragment at a time swapped into the container as tabs change. Search
 * actions, back presses and the ad callback all act on whichever fragment is current, and its type
 * decides whether the news path or the media path runs. One Facebook interstitial is made here and
 * handed to each news fragment; when it is dismissed, its listener resumes that fragment's first
 * load through showfbnew. Menu choices and the NewsClick and MediaClick callbacks from the lists
 * start the other screens with the ids they carry.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import news.compare.punjabi_news_live.fragments.MediaListFragment;
import news.compare.punjabi_news_live.fragments.NewsListFragment;
import news.compare.punjabi_news_live.interfacenow.MediaClick;
import news.compare.punjabi_news_live.interfacenow.NewsClick;
import news.compare.punjabi_news_live.model.stepper.CategoryItem;

/**
 * Main screen: one news tab per stored category, then the newspaper and live news media tabs, a
 * search field and the menu. Taps in the tabs come back here and open the other screens.
 */
public class MainActivity extends AppCompatActivity implements NewsClick, MediaClick {
    /** Id of the signed-in user, null while nobody is signed in. */
    public static String userid;
    /** Whether a news tab's first load may show the Facebook interstitial. */
    public static boolean showfb;
    /** 1 while a news search replaces a tab's list; back then restores the category list. */
    public static int iscloase;
    /**
     * Read from Hawk in onCreate; its order sets the tab order, and showTab indexes it by tab
     * position.
     */
    List<CategoryItem> categories;
    /**
     * The fragment in R.id.container, replaced on every tab change.
     */
    Fragment current;
    InterstitialAd interstitialFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Hawk.get returns null when "user_id" is absent, which the add-media menu item treats as
        // not signed in.
        userid = Hawk.get("user_id");
        showfb = true;
        interstitialFB = new InterstitialAd(this, Hawk.get("AdID3"));
        interstitialFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is the only ad event acted on; the other five callbacks do nothing.
                showfbnew();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        categories = Hawk.get("NewsCategory");
        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Category tabs come first, so tab position i maps to categories.get(i).
        for (CategoryItem category : categories) {
            tabLayout.addTab(tabLayout.newTab().setText(category.getCategoryName()));
        }
        // The two media tabs follow the categories; with 3 categories they sit at positions 3 and
        // 4.
        tabLayout.addTab(tabLayout.newTab().setText("News Paper"));
        tabLayout.addTab(tabLayout.newTab().setText("Live News"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects the first tab as it is added, before the listener exists, so the first
        // fragment is shown here directly.
        showTab(0);

        final EditText search = findViewById(R.id.search);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false leaves any other editor action to default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return false;
            // showTab only ever sets these two fragment types, so anything that is not a news list
            // is the media list.
            if (current instanceof NewsListFragment) {
                // Marks the tab as showing search results, so the next back press restores the
                // category list instead of leaving.
                iscloase = 1;
                ((NewsListFragment) current).NewsList(search.getText().toString(), true, false);
            } else {
                ((MediaListFragment) current).mediafilter(search.getText().toString());
            }
            return true;
        });
    }

    /**
     * Puts the tab's fragment in place of the one shown. One news tab lives at a time, as
     * NewsListFragment keeps its pager state in static fields.
     */
    private void showTab(int position) {
        Bundle args = new Bundle();
        // Example with 3 categories: positions 0 to 2 send that category's id as "catid", and
        // positions 3 and 4 take the media branch.
        if (position < categories.size()) {
            args.putString("catid", categories.get(position).getCategoryId());
            current = new NewsListFragment(this, interstitialFB);
        } else {
            // Media type is 1-based after the categories: position 3 gives "1" (News Paper) and
            // position 4 gives "2" (Live News).
            args.putString("mediatype", String.valueOf(position - categories.size() + 1));
            current = new MediaListFragment(this);
        }
        current.setArguments(args);
        // A fresh fragment shows its category list, so search state from the previous tab is
        // cleared.
        iscloase = 0;
        // replace drops the previous fragment and nothing goes on the back stack, so back never
        // returns to an earlier tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, current).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.signin:
                startActivity(new Intent(this, LoginActivity.class));
                return true;
            case R.id.addmedia:
                // Adding media needs a signed-in user; without one, a short notice shows and the
                // login screen opens instead.
                if (userid == null) {
                    Toast.makeText(this, "Please Login First...", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, AddMedia.class));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first undoes a news search; only when no search is shown, or a media tab is
        // current, does the activity handle back normally.
        if (iscloase == 1 && current instanceof NewsListFragment) {
            ((NewsListFragment) current).NewsList("", false, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void ClickReview(String id, boolean fromreview, String medianame) {
        // Both review buttons lead here; the id is sent under "MediaID" with type "news",
        // whichever boolean and media name arrive.
        Intent intent = new Intent(this, ReviewList.class);
        intent.putExtra("type", "news");
        intent.putExtra("MediaID", id);
        startActivity(intent);
    }

    @Override
    public void Clicknews(String newsid) {
        Intent intent = new Intent(this, NewsCompare.class);
        intent.putExtra("newsid", newsid);
        startActivity(intent);
    }

    @Override
    public void ClickMedia(String mediaid) {
        Intent intent = new Intent(this, MediaDetails.class);
        intent.putExtra("MediaID", mediaid);
        startActivity(intent);
    }

    /** Goes on with the current news tab's first load, which a shown interstitial held back. */
    @Override
    public void showfbnew() {
        // If a media tab is current when the ad is dismissed, nothing resumes.
        if (current instanceof NewsListFragment) {
            ((NewsListFragment) current).firstloadnow();
        }
    }
}
