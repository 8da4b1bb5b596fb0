/*
 * Shows a three-column grid of media entries whose type comes from the "mediatype" argument. A
 * value of "1" shows the newspaper loading message, and any other value shows the live news one.
 * Once the view exists, it picks an API service by a stored flag, requests the full media list and
 * the language list, and fills an AutoCompleteTextView dropdown with language names. Choosing a
 * language looks up its id and requests media filtered by state, language and type. Every request
 * encrypts its parameters with CryptoHelper and parses the reply with LoganSquare. A successful
 * media reply refills medialist and sets a new medialistadapter on the grid, and mediafilter
 * narrows what that adapter shows by name.
 */
package news.compare.punjabi_news_live.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.R;
import news.compare.punjabi_news_live.adapter.medialistadapter;
import news.compare.punjabi_news_live.extra.Andyutil;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.interfacenow.MediaClick;
import news.compare.punjabi_news_live.model.langmedia.LanguageItem;
import news.compare.punjabi_news_live.model.langmedia.Medialanglist;
import news.compare.punjabi_news_live.model.medialist.DataItem;
import news.compare.punjabi_news_live.model.medialist.Medialist;

/**
 * The framework recreates it through the no-argument constructor, without its listener. The
 * listener is only set when the other constructor is called directly.
 */
@SuppressLint("ValidFragment")
public class MediaListFragment extends Fragment implements View.OnClickListener{
    RecyclerView medialistview;
    private RestApi restApi;
    /**
     * Holds the entries of the last successful media reply; both fetches clear and refill it, and
     * mediafilter searches it.
     */
    ArrayList<DataItem> medialist;
    /**
     * Null until the first successful media reply, then replaced with a new instance on every
     * later success.
     */
    medialistadapter medialistadapter;
    Medialist Mediadata;
    AutoCompleteTextView lang;
    ArrayAdapter langAdapter;
    MediaClick listener;
    /**
     * The last parsed language reply, used later to turn a chosen language name into its id.
     */
    Medialanglist newsMedialangList;
    /**
     * This same list instance is given to langAdapter, so clearing and refilling it and then
     * calling notifyDataSetChanged updates the dropdown.
     */
    ArrayList<String> Language;
    /**
     * Set when a language is chosen and sent by getslectedmedia; it stays null until then.
     */
    String langid;
    String newstype;
    public MediaListFragment() {
    }

    @SuppressLint("ValidFragment")
    public MediaListFragment(MediaClick listener) {
    this.listener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with arguments, and newstype is read here, before
        // onViewCreated starts the requests that send it.
        newstype=getArguments().getString("mediatype");
        return inflater.inflate(R.layout.fragment_media_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A value must already be stored under "More3", since equals is called on it; a match with
        // the flag string picks the demo service, otherwise the regular one.
        if (Hawk.get("More3").equals(getString(R.string.flag))) {
            restApi = DemoApiBuilder.buildRetrofitService();
        } else {
            restApi = RestApiBuilder.buildRetrofitService();
        }
        lang=view.findViewById(R.id.lang);
        lang.setOnClickListener(this);
        Language=new ArrayList<>();
        // Lifting the finger clears any error and opens the list; false is returned in both
        // branches, so the view still handles the touch itself.
        lang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lang.setError(null);
                    lang.showDropDown();
                } else {
                    return false;
                }
                return false;
            }
        });
        medialist=new ArrayList<>();
        medialistview=view.findViewById(R.id.medialistview);
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(getContext(), 3);
        // medialistadapter is still null here; the grid gets a real adapter only when the media
        // reply arrives.
        medialistview.setLayoutManager(mLayoutManager2); medialistview.setAdapter(medialistadapter);
        getmediadata();
        // langAdapter is created just after this request is started, and the reply handler calls
        // notifyDataSetChanged on it.
        getlanglist();
        langAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, Language);
        lang.setAdapter(langAdapter);
        lang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                lang.showDropDown();
                lang.clearFocus();
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                String languagename = (String) parent.getItemAtPosition(pos);
                // The typed text is cleared and the chosen name is shown as the hint instead.
                lang.setText(null);
                lang.setHint(languagename);
                // Linear scan over the last language reply; with duplicate names the last match
                // wins, and with no match langid keeps its earlier value.
                for (int i=0;i<newsMedialangList.getData().getLanguage().size();i++){
                    if (newsMedialangList.getData().getLanguage().get(i).getLanguage().equals(languagename)) {
                        langid=newsMedialangList.getData().getLanguage().get(i).getLanguageId();
                    }
                }
                getslectedmedia();
            }
        });
    }
    public void getmediadata(){
        if (newstype.equals("1")){
            Andyutil.showCustomProgressDialog(getContext(), "News Paper Loading...", false);
        }else {
            Andyutil.showCustomProgressDialog(getContext(), "Live News Loading...", false);
        }
        HashMap<String, String> params = new HashMap<>();
        try {
            // If encryption throws, the remaining keys are skipped and the request is still sent
            // with whatever was already put.
            params.put("app_id", CryptoHelper.encrypt(Hawk.get("AppID")));
            params.put("media_type", CryptoHelper.encrypt(newstype));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getmedia(params), data -> {
            // A reply that arrives after the fragment left its screen is dropped.
            if (!isAdded()) return;
            try {
                Mediadata = LoganSquare.parse(data, Medialist.class);
               // Success is the status string "true"; anything else shows the server's message and
               // leaves the grid unchanged.
               if (Mediadata.getStatus().equals("true")){
                   medialist.clear();
                    medialist.addAll(Mediadata.getData());
                   // A new adapter is built and set on each success rather than notifying the old
                   // one.
                   medialistadapter =new  medialistadapter(getContext(),medialist,listener);
                   medialistview.setAdapter(medialistadapter);
               }else {
                   Toast.makeText(getContext(), Mediadata.getMsg(), Toast.LENGTH_SHORT).show();
               }
                // The progress dialog is removed on success, on a parse failure and in the error
                // handler, so it never stays open after a reply.
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();
                System.out.println(e.toString());
            }
        }, anError -> {
            Andyutil.removeCustomProgressDialog();
            System.out.println("Some Issue"); });
    }
    /**
     * Case-insensitive substring match on the name: for example "tri" keeps "The Tribune", and an
     * empty string keeps every item. medialist itself is not changed, so a shorter query brings
     * back items hidden by a longer one.
     */
    public void mediafilter(String text) {
        text = text.toLowerCase();
        ArrayList<DataItem> newList = new ArrayList<>();
        for(DataItem item : medialist){
            if(item.getName().toLowerCase().contains(text)){
                newList.add(item);
            }
        }
        medialistadapter.setFilter(newList);
    }

    @Override
    public void onClick(View view) {
        // A plain click also opens the language dropdown, in addition to the touch handler above.
        if (view==lang){
            lang.showDropDown();
        }
    }
    /**
     * Runs without a progress dialog and sends the media type and stored state id.
     */
    public  void getlanglist(){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("media_type", CryptoHelper.encrypt(newstype));
            params.put("state_id", CryptoHelper.encrypt(Hawk.get("StateID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.langlist(params), data -> {
            if (!isAdded()) return;
            try {
                newsMedialangList = LoganSquare.parse(data, Medialanglist.class);
                if (newsMedialangList.getStatus().equals("true")) {
                    Language.clear();
                    for (int i = 0; i < newsMedialangList.getData().getLanguage().size(); i++) {
                        // An item whose name lookup throws is skipped, and the remaining names are
                        // still added.
                        try {
                            Language.add(newsMedialangList.getData().getLanguage().get(i).getLanguage());
                        }catch (Exception e){}
                    }
                    langAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), newsMedialangList.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                Toast.makeText(getContext(),"Please Try Again Later.", Toast.LENGTH_SHORT).show();
            }
        }, anError -> {
            // Unlike the media requests, this error handler checks isAdded before showing its
            // toast.
            if (!isAdded()) return;
            Toast.makeText(getContext(),"Please Try Again Later.", Toast.LENGTH_SHORT).show();
        });
    }
    /**
     * Same flow as getmediadata, but it calls the selected-media endpoint and also sends the state
     * id and the langid chosen in the dropdown.
     */
    public void getslectedmedia(){
        if (newstype.equals("1")){
            Andyutil.showCustomProgressDialog(getContext(), "News Paper Loading...", false);
        }else {
            Andyutil.showCustomProgressDialog(getContext(), "Live News Loading...", false);
        }
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("app_id", CryptoHelper.encrypt(Hawk.get("AppID")));
            params.put("state_id", CryptoHelper.encrypt(Hawk.get("StateID")));
            // langid is whatever the last dropdown choice set.
            params.put("language_id", CryptoHelper.encrypt(langid));
            params.put("media_type", CryptoHelper.encrypt(newstype));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkRequestNew.performAsyncRequest(restApi.getselctedmedia(params), data -> {
            if (!isAdded()) return;
            try {
                Mediadata = LoganSquare.parse(data, Medialist.class);
                if (Mediadata.getStatus().equals("true")){
                    medialist.clear();
                    medialist.addAll(Mediadata.getData());
                    medialistadapter =new medialistadapter(getContext(),medialist,listener);
                    medialistview.setAdapter(medialistadapter);
                }else {
                    Toast.makeText(getContext(), Mediadata.getMsg(), Toast.LENGTH_SHORT).show();
                }
                Andyutil.removeCustomProgressDialog();
            } catch (IOException e) {
                Andyutil.removeCustomProgressDialog();
                System.out.println(e.toString());
            }
        }, anError -> {
            Andyutil.removeCustomProgressDialog();
            System.out.println("Some Issue"); });
    }
}
