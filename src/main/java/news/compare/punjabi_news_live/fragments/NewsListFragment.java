/*
 * Shows one category's news as a list that grows page by page, with an auto-advancing pager of up
 * to its first five items above it, and can swap the list for search results and back.
 * onCreateView reads the category id, onViewCreated picks the API service and fetches page one,
 * and the scroll listener fetches later pages when the list end is reached after a drag.
 * getnewslist appends each page to newslist and advances CURRENT_PAGE while the server reports
 * more pages. The first response either shows a loaded interstitial ad or calls firstloadnow,
 * which builds the pager and installs the list adapter. The static inpager and lastinpager hold
 * the pager count, set to zero while search results are shown.
 */
package news.compare.punjabi_news_live.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.facebook.ads.InterstitialAd;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import news.compare.punjabi_news_live.MainActivity;
import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.adapter.topnewsadapter;
import news.compare.punjabi_news_live.adapter.toppager;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.interfacenow.NewsClick;
import news.compare.punjabi_news_live.model.newslistmodel.DataItem;
import news.compare.punjabi_news_live.model.newslistmodel.Newslist;

/**
 * The lint check against fragments with argument constructors is suppressed because the second
 * constructor takes the click listener and the ad directly.
 */
@SuppressLint("ValidFragment")
public class NewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {





    /**
     * Leaves listener and interstitialFB null; interstitialFB is null-checked before every use,
     * while listener is handed to the adapters as is.
     */
    public NewsListFragment() {
    }

    @SuppressLint("ValidFragment")
    public NewsListFragment(NewsClick listener, InterstitialAd interstitialFB) {
        this.listener = listener;
        this.interstitialFB = interstitialFB;
    }

    /**
     * Read from the arguments in onCreateView and sent, encrypted, with every page request.
     */
    String catid;
    LinearLayoutManager linearLayoutManager;

    /**
     * These three are refreshed on every scroll event and compared to decide whether the last item
     * is on screen.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private RestApi restApi;

    /**
     * The most recently parsed page and search responses.
     */
    Newslist newslistmodel, searchmodel;

    /**
     * newslist accumulates every page in arrival order, searchlist is replaced on each search, and
     * newslistpage receives the first items for the pager.
     */
    ArrayList<DataItem> newslist, searchlist, newslistpage;
    RecyclerView newslistview;

    SwipeRefreshLayout swipelayout;

    private static ViewPager TopPager;

    topnewsadapter topnewslist,searchadapter;

    /**
     * Becomes false once the server's page number is not above CURRENT_PAGE, which stops further
     * scroll fetches.
     */
    private boolean HAS_MORE_ITEMS = true;
    /**
     * Gates scroll fetches: a drag sets it, reaching the end clears it, so one drag yields at most
     * one fetch.
     */
    private boolean userScrolled = true;
    /**
     * The page number to request next; it starts at 1 and rises only after a successful response
     * that reports more pages.
     */
    private int CURRENT_PAGE = 1;
    private int NEXT_PAGES = 1;

    /**
     * True until firstloadnow runs, so only the first successful response sets up the pager and
     * adapter.
     */
    private boolean firstget = true;


    /**
     * Set when the pager is touched and cleared on each timer tick; if still set when the pager's
     * scroll state changes, the auto-advance timer stops.
     */
    Boolean userchage = false;
    RelativeLayout topview;

    NewsClick listener;

    InterstitialAd interstitialFB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle holding catid, since
        // getArguments() is null otherwise.
        catid= getArguments().getString("catid");
        return inflater.inflate(R.layout.firstfragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipelayout = view.findViewById(R.id.swipe_container);
        swipelayout.setOnRefreshListener(this);

        // The stored "More3" value must exist; when it equals the flag string the demo service is
        // used, otherwise the regular one.
        if (Hawk.get("More3").equals(getString(R.string.flag)))
            restApi = DemoApiBuilder.buildRetrofitService();
        else
            restApi = RestApiBuilder.buildRetrofitService();

        newslist = new ArrayList<>();
        searchlist = new ArrayList<>();
        newslistpage = new ArrayList<>();
        // A recreated view gets a fresh timer because the old one may still be ticking, and a
        // cancelled Timer cannot schedule new tasks.
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();

        newslistview = view.findViewById(R.id.newslist);
        topview=view.findViewById(R.id.topview);




        linearLayoutManager = new LinearLayoutManager(getContext());

        newslistview.setLayoutManager(linearLayoutManager);
        // On first creation topnewslist is still null; firstloadnow installs the real adapter.
        newslistview.setAdapter(topnewslist);

        getnewslist();


        // Loads the next page once the user scrolls to the end of the list
        newslistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    userScrolled = true;


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = linearLayoutManager.getChildCount();
                Log.v("scr", visibleItemCount + "");
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: 6 visible rows, first visible at 14, 20 items in total gives 20 == 20,
                // so the next page is fetched once.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    userScrolled = false;
                    if (HAS_MORE_ITEMS) {
                        // Clears the shared showfb flag that getnewslist checks before showing the
                        // interstitial on a first load.
                        MainActivity.showfb= false;
                        getnewslist();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {


        // Nothing is reloaded here; the spinner is only hidden after one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipelayout.setRefreshing(false);
            }
        }, 1000);
    }
    public void getnewslist() {

        // Every response path below removes this dialog: success, a false status, a parse error
        // and a network failure.
        Andyutil.showCustomProgressDialog(getContext(), "News Loading...",false);

        HashMap<String, String> params = new HashMap<>();
        try {
            // If an encryption call throws, the parameters after it are skipped and the request
            // goes out with those put so far.
            params.put("page", CryptoHelper.encrypt(String.valueOf(CURRENT_PAGE)));
            params.put("state_id",CryptoHelper.encrypt(Hawk.get("StateID")));
            params.put("category_id", CryptoHelper.encrypt(catid));
        }catch (Exception e) {
            e.printStackTrace();
        }


        NetworkRequestNew.performAsyncRequest(restApi.getnewslist(params), response -> {
            // A reply that arrives after the fragment left its screen is dropped.
            if (!isAdded()) return;
            try {
                newslistmodel = LoganSquare.parse(response, Newslist.class);

                if (newslistmodel.getStatus().equals("true")) {
                    // Pages are appended without checking for items already present.
                    newslist.addAll(newslistmodel.getData());

                    NEXT_PAGES = newslistmodel.getPage();

                    // Only the first response goes to setup; later ones refresh the existing
                    // adapter.
                    if (firstget) {
                        if (MainActivity.showfb )
                            if (interstitialFB != null && interstitialFB.isAdLoaded() && !interstitialFB.isAdInvalidated()) {
                                interstitialFB.show();
                            } else {
                                firstloadnow();
                            }
                        else
                            firstloadnow();

                    } else {
                        if (newslist == null) {
                            topnewslist = new topnewsadapter(getContext(), newslist,listener);
                            newslistview.setAdapter(topnewslist);

                        } else {
                            topnewslist.notifyDataSetChanged();
                        }


                    }


                    // Example: with CURRENT_PAGE 1 and a server page of 3, CURRENT_PAGE becomes 2;
                    // a server page of 1 ends paging.
                    if (NEXT_PAGES > CURRENT_PAGE) {
                        HAS_MORE_ITEMS = true;
                        CURRENT_PAGE = CURRENT_PAGE + 1;
                    } else {
                        HAS_MORE_ITEMS = false;

                    }

                    swipelayout.setRefreshing(false);

                    Andyutil.removeCustomProgressDialog();

                } else {
                    Andyutil.removeCustomProgressDialog();

                    // The list and CURRENT_PAGE stay unchanged, so the next end-of-list fetch asks
                    // for the same page again.
                    Toast.makeText(getContext(), newslistmodel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();

                System.out.println(e.toString());
            }

        }, throwable -> {
            // A failed request also leaves CURRENT_PAGE as it was, so the same page is requested
            // on the next drag to the end.
            Andyutil.removeCustomProgressDialog();

            System.out.println("Some Issue");

        });

    }
    Timer swipeTimer;
    /**
     * Index of the pager page the timer shows next; it wraps to 0 after the last page.
     */
    private int currentPage = 0;
    /**
     * Number of pager items; lastinpager keeps it while a search sets inpager to zero.
     */
    public static int inpager;
    public static int lastinpager;




    /**
     * count must not exceed newslist.size(); the chosen items are appended to newslistpage, which
     * is never cleared here.
     */
    private void inittopnew(int count) {

        TopPager = getView().findViewById(R.id.pager);

        for (int j = 0; j < count; j++) {
            newslistpage.add(newslist.get(j));
        }

        TopPager.setAdapter(new toppager(getContext(), newslistpage,listener));
        CircleIndicator indicator = getView().findViewById(R.id.indicator);
        indicator.setViewPager(TopPager);
        TopPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {


            }

            @Override
            public void onPageScrollStateChanged(int i) {

                // Stops auto-advance only when the scroll change followed a touch, not a
                // timer-driven move.
                if (userchage)
                    swipeTimer.cancel();

            }
        });

        TopPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userchage = true;
                // Returning false leaves the touch to the pager's own handling.
                return false;
            }
        });

        /*After setting the adapter use the timer */
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Example with 5 pages: the index runs 0 to 4, and on reaching 5 it resets so page
                // 0 shows again.
                if (currentPage == newslistpage.size()) {
                    currentPage = 0;
                }
                // Cleared before the programmatic move so the scroll state change it causes does
                // not cancel the timer.
                userchage = false;
                TopPager.setCurrentItem(currentPage++, true);

            }
        };


        // The first tick runs at once and then every 7000 ms on the timer's thread, so each tick
        // posts Update through handler, bound to the thread that ran inittopnew.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 0, 7000);

    }

    /**
     * With isreset true the fragment returns to the category list and top pager without a request;
     * otherwise it searches for search and showtoast decides whether a failed search shows a toast.
     */
    public void NewsList(String search,Boolean showtoast,Boolean isreset) {
        // Restores the pager count saved before a search, on both branches.
        inpager = lastinpager;
        if (isreset) {
            MainActivity.iscloase = 0;
            topview.setVisibility(View.VISIBLE);
            topnewslist = new topnewsadapter(getContext(), newslist,listener);
            newslistview.setAdapter(topnewslist);
        } else {
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("state_id",CryptoHelper.encrypt(Hawk.get("StateID")));
                // The search term is sent unencrypted, unlike state_id.
                params.put("search", search);


            }catch (Exception e) {
                e.printStackTrace();
            }

            NetworkRequestNew.performAsyncRequest(restApi.searchnewslist(params), response -> {
                if (!isAdded()) return;
                try {
                    Log.d("logforserch", response);
                    searchmodel = LoganSquare.parse(response, Newslist.class);

                    if (searchmodel.getStatus().equals("true")) {

                        topview.setVisibility(View.GONE);

                        searchlist.clear();

                        searchlist.addAll(searchmodel.getData());

                        // Saves the pager count and zeroes it while search results are shown.
                        lastinpager=inpager;
                        inpager = 0;

                        searchadapter = new topnewsadapter(getContext(), searchlist,listener);
                        newslistview.setAdapter(searchadapter);

                        // Falls back to the category list when the search found nothing.
                        if (searchlist.size() == 0) {
                            MainActivity.iscloase = 0;
                            inpager = lastinpager;

                            topview.setVisibility(View.VISIBLE);
                            topnewslist = new topnewsadapter(getContext(), newslist,listener);
                            newslistview.setAdapter(topnewslist);
                            Toast.makeText(getContext(), "No Search Found", Toast.LENGTH_SHORT).show();

                        }



                    } else {

                        // A false search status restores the category list, and the toast appears
                        // only when showtoast is true.
                        topview.setVisibility(View.VISIBLE);
                        topnewslist = new topnewsadapter(getContext(), newslist,listener);
                        newslistview.setAdapter(topnewslist);
                        MainActivity.iscloase = 0;
                        if (showtoast)
                            Toast.makeText(getContext(), "No Search Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    // On a parse error the list keeps whichever adapter it already had.
                    System.out.println(e.toString());
                }

            }, throwable -> {
                System.out.println("Some Issue");

            });

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting pager changes after the fragment is gone.
        swipeTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    // Sets up the top pager and the news list after the first page arrives
    public void firstloadnow() {
        // Example: 12 items give a five-page pager and inpager 5; 3 items give a three-page pager
        // and inpager 3.
        if (newslist.size() > 4) {
            inittopnew(5);
            inpager = 5;
            lastinpager = 5;

        } else {
            inittopnew(newslist.size());
            inpager = newslist.size();
            lastinpager = newslist.size();
        }
        // Cleared here so later page responses only notify the adapter instead of rebuilding the
        // pager.
        firstget = false;
        if (newslist.size() > 0) {
            topnewslist = new topnewsadapter(getContext(), newslist,listener);
            newslistview.setAdapter(topnewslist);

        } else if (topnewslist != null) {

            // Runs when the first page is empty; topnewslist exists here only if a search set it.
            topnewslist.notifyDataSetChanged();
        }

        // Requests a new interstitial when none is loaded or the loaded one is invalidated, so a
        // later first load can show it.
        if (interstitialFB != null && (!interstitialFB.isAdLoaded() || interstitialFB.isAdInvalidated())) {

                interstitialFB.loadAd();


        }
    }


}
