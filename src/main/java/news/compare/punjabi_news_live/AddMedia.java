/*
 * Runs a form screen where the user submits a news media entry made of a name, a description, a
 * media type, a state, a language, one or more reference name/URL pairs and an optional logo. On
 * create it picks a demo or regular REST service and loads the state and language choices from the
 * server into two spinners. Reference pairs collect in newlist, which is shown through
 * addmediaadapter and trimmed through the onDeleteClick callback. Picking a logo goes through
 * EasyImage and stores a Base64 JPEG that loadJSON sends along with the encrypted text fields. The
 * reply's message is shown in a dialog whose OK button closes the screen through
 * FinishOnOkListener.
 */
package news.compare.punjabi_news_live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.compare.punjabi_news_live.Network.DemoApiBuilder;
import news.compare.punjabi_news_live.Network.NetworkRequestNew;
import news.compare.punjabi_news_live.Network.RestApi;
import news.compare.punjabi_news_live.Network.RestApiBuilder;
import news.compare.punjabi_news_live.adapter.addmediaadapter;
import news.compare.punjabi_news_live.helper.CryptoHelper;
import news.compare.punjabi_news_live.model.addmedias.addMedia;
import news.compare.punjabi_news_live.model.channellist.mediadetails;
import news.compare.punjabi_news_live.model.dataddmedia.dataforadd;
import news.compare.punjabi_news_live.model.mymedia.Datum2;
import news.compare.punjabi_news_live.model.state_language.LanguageItem;
import news.compare.punjabi_news_live.model.state_language.Response;
import news.compare.punjabi_news_live.model.state_language.StateItem;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Implements addmediaadapter.Deletitem so that the reference list adapter can hand row deletions
 * back to this activity, which owns the backing list.
 */
public class AddMedia extends AppCompatActivity implements View.OnClickListener, addmediaadapter.Deletitem {
    ProgressDialog pd;
    EditText name, description,refname,reflink;
    Spinner language,media_type,state;
    Button btnaddmedia,medianamebtn,mediadiscbtn,refnamebtn,reflinkbtn,uploadimg,addnmurl;
    byte[] Newimg;
    /**
     * imagelink holds the Base64 text of the last successfully encoded logo. st holds the text of
     * the current state spinner selection.
     */
    String imagelink, st;
    private RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    static ArrayList<String> urllist,namelist;
    addmediaadapter adaptor;
    /**
     * Tells loadJSON whether imagelink is current; it is true only while the most recent pick was
     * encoded without an exception.
     */
    boolean isimgtake = false;
    private Toolbar toolbar;
    public File newimgfile;
    /**
     * Caches the storage permission result taken in onCreate; it is refreshed only when the upload
     * button is tapped while it is false.
     */
    boolean permit;
    /**
     * Reference entries in the order they were added; submit refuses an empty list, and loadJSON
     * serializes it as media_detail.
     */
    ArrayList<dataforadd> newlist;
    ArrayList<mediadetails> data1;
    ArrayList<Datum2> data2;
    Response newsMediaAddList;
    ArrayList<String> medialanguage;
    RestApi restApi;
    /**
     * Mirrors the language spinner's selected text, updated by its listener.
     */
    String langtype;
    ArrayList<String> language2,state2;
    ArrayAdapter<String> spinnerArrayAdapter,spinnerArrayAdapter2;
    private ArrayList<Object> data;
    private Adapter adapter;
    addMedia reply;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_media);
        toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.maincolour));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add News Media");

        medianamebtn = findViewById(R.id.medianamebtn);
        mediadiscbtn = findViewById(R.id.mediadiscbtn);
        refnamebtn = findViewById(R.id.refnamebtn);
        reflinkbtn = findViewById(R.id.reflinkbtn);
        uploadimg = findViewById(R.id.uploadimg);

        medianamebtn.setOnClickListener(this);
        mediadiscbtn.setOnClickListener(this);
        refnamebtn.setOnClickListener(this);
        reflinkbtn.setOnClickListener(this);
        uploadimg.setOnClickListener(this);

        // Chooses the service before loadStateData runs, because loadStateData and loadJSON both
        // call through restApi.
        if (Hawk.get("More3").equals(this.getString(R.string.flag))){
            restApi = DemoApiBuilder.buildRetrofitService();
        }else {
            restApi = RestApiBuilder.buildRetrofitService();
        }

        language = findViewById(R.id.lang_type);
       state = findViewById(R.id.mediastate);


        // Both lists start empty, and the spinner adapters below wrap these same list objects, so
        // loadStateData only has to append to them and call notifyDataSetChanged.
        state2 = new ArrayList<>();
        language2 = new ArrayList<>();
        spinnerArrayAdapter = new ArrayAdapter<>(AddMedia.this, android.R.layout.simple_spinner_item, language2);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language.setAdapter(spinnerArrayAdapter);
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // Reads the selected entry's text; position 0 is the placeholder that loadStateData
               // inserts.
               langtype = language.getItemAtPosition(language.getSelectedItemPosition()).toString();
           }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {
           }
       });

        //Setting Adapter State Spinner.....

       spinnerArrayAdapter2 = new ArrayAdapter<>(AddMedia.this, android.R.layout.simple_spinner_item, state2);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(spinnerArrayAdapter2);
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                st = state.getItemAtPosition(state.getSelectedItemPosition()).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Only these two labels are offered; loadJSON maps "Newspaper" to code 1 and "Media" to
        // code 2.
        List<String> list = new ArrayList<String>();
        list.add("Newspaper");
        list.add("Media");

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(AddMedia.this, android.R.layout.simple_spinner_item, list);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        media_type = findViewById(R.id.media_type);
        media_type.setAdapter(arrayadapter);

        name = findViewById(R.id.medianame);
        description = findViewById(R.id.mediadisc);
        refname = findViewById(R.id.refname);
        reflink = findViewById(R.id.reflink);
        btnaddmedia = findViewById(R.id.submit);
        recyclerView = findViewById(R.id.newslistdata);
        addnmurl = findViewById(R.id.addtolist);

        // A span count of 1 makes the grid lay out as a single-column list.
        gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        data = new ArrayList<>();
        namelist = new ArrayList<>();
        medialanguage =new ArrayList<>();
        data1 =new ArrayList<>();
        data2 =new ArrayList<>();
        newlist = new ArrayList<>();
        urllist =new ArrayList<>();

        // The request is asynchronous, so both spinners stay empty until the response arrives.
        loadStateData();

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addnmurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mediaurl = reflink.getText().toString();

                if (refname.getText().toString().equals("") || reflink.getText().toString().equals("")) {
                    Toast.makeText(AddMedia.this, "Refer Name And URL Can Not Blank...", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.WEB_URL.matcher(mediaurl).matches() || !URLUtil.isValidUrl(mediaurl)){
                    Toast.makeText(AddMedia.this, "Media URL Must Web URL of media...", Toast.LENGTH_SHORT).show();
                }else {
                    dataforadd reference = new dataforadd();
                    reference.setName(refname.getText().toString());
                    reference.setUrl(reflink.getText().toString());
                    newlist.add(reference);
                    Log.v("AddMedia",""+newlist);
                    // Each accepted pair rebuilds the adapter over the same newlist. The two input
                    // fields are then cleared so the next pair can be typed.
                    adaptor = new addmediaadapter(newlist, R.layout.listofname, getApplicationContext(),AddMedia.this);
                    recyclerView.setAdapter(adaptor);
                    refname.setText("");
                    reflink.setText("");
                }
            }
        });


        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();
        Bitmap bmp = null;
        // Decodes an optional "byteArray" extra into a bitmap when the launching intent carried
        // one.
        if (arguments != null) {
            byte[] byteArray = getIntent().getByteArrayExtra("byteArray");
            if (byteArray != null) {
              bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }
        }

        data = new ArrayList<Object>();
        btnaddmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The R.string.state placeholder counts as blank. getSelectedItem is null while the
                // spinner is still empty, before loadStateData fills it.
                if (!name.getText().toString().equals("") && !state.getSelectedItem().toString().equals(getString(R.string.state)) && !description.getText().toString().equals("") && !(newlist.size()==0)) {
                    // Runs only when the name and description are filled, a real state is chosen
                    // and at least one reference has been added.
                    loadJSON();
                } else {
                    Toast.makeText(AddMedia.this, "fields can not be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // When the permission is missing, this call also shows the system request. Its answer does
        // not update permit, so a later upload tap checks again.
        permit = isStoragePermissionGranted();
        // Paired with EasyImage.clearConfiguration in onDestroy.
        EasyImage.configuration(this);
    }

    /**
     * Sends an empty parameter map to the state list endpoint and parses the reply with
     * LoganSquare into Response. Only a status string of exactly "true" fills the spinners.
     */
    public void loadStateData() {
        HashMap<String, String> hashMap = new HashMap<>();
        NetworkRequestNew.performAsyncRequest(
                restApi.statelist(hashMap),
                (responseString) -> {
                    try {
                        newsMediaAddList = LoganSquare.parse(responseString, Response.class);
                        if (newsMediaAddList.getStatus().equals("true")) {
                           ArrayList<StateItem> states = new ArrayList<>();
                            states.addAll(newsMediaAddList.getData().getState());

                            ArrayList<LanguageItem> languages = new ArrayList<>();
                            languages.addAll(newsMediaAddList.getData().getLanguage());

                            // The placeholder is added once, just before the first server entry,
                            // so an empty state list leaves the spinner with no entries at all.
                            // Entries equal to the placeholder are dropped. A null name makes
                            // equals(null) throw, and the empty catch then skips that entry. For
                            // example, names "A", null and "B" give [placeholder, "A", "B"].
                            for (int i = 0; i < states.size(); i++){
                                if (i == 0){
                                    state2.add(getString(R.string.state));
                                }
                                try {
                                    if (!states.get(i).getStateName().equals(null) && !states.get(i).getStateName().equals(getString(R.string.state))){
                                        state2.add(states.get(i).getStateName());
                                    }
                                }catch (Exception e){

                                }

                            }
                            // The adapter wraps state2 directly, so this notification is what
                            // makes the new entries appear.
                            spinnerArrayAdapter2.notifyDataSetChanged();



                            // Fills the language spinner by the same rules as the state loop,
                            // using R.string.lang as the placeholder.
                            for (int i = 0; i < languages.size(); i++){
                                if (i == 0){
                                    language2.add(getString(R.string.lang));
                                }
                                try {
                                    if (!languages.get(i).getLanguage().equals(null) && !languages.get(i).getLanguage().equals(getString(R.string.lang))){
                                        language2.add(languages.get(i).getLanguage());
                                    }
                                }catch (Exception e){

                                }

                            }
                            spinnerArrayAdapter.notifyDataSetChanged();


                        }else {
                            // On a non-"true" status both spinners stay empty, so submit cannot
                            // pass its state check.
                            Toast.makeText(this, "All State Will Load soon", Toast.LENGTH_SHORT).show();
                        }


                    } catch (IOException e) {
                        // Reached when the response body cannot be parsed into Response.
                        Toast.makeText(AddMedia.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                        Log.d("error_checke", e.toString());
                    }
                },
                (error) -> {
                    Toast.makeText(AddMedia.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                    System.out.println("Some Issue");
                    Log.d("error_checke", error.toString());
                }
        );

    }

    private void loadJSON() {
        Gson gson =  new Gson();
        // Gson turns each dataforadd in newlist into a JSON object inside one array, keeping the
        // order in which the pairs were added.
        JsonArray references=gson.toJsonTree(newlist, new TypeToken<List<dataforadd>>() {}.getType()).getAsJsonArray();

        HashMap<String, String> hashMap = new HashMap<>();

        try {

            // Each text value is encrypted with CryptoHelper before it goes into the map, but logo
            // and media_detail are sent as they are. If any call throws, the map keeps only the
            // keys put before the failure and the request is still sent.
            hashMap.put("app_id", CryptoHelper.encrypt(Hawk.get("AppID")));
            hashMap.put("user_id", CryptoHelper.encrypt(MainActivity.userid));
            Log.d("userid1",CryptoHelper.encrypt(MainActivity.userid));
            // Code "1" is the default; the checks below overwrite it by label, so "Media" ends up
            // as "2".
            hashMap.put("media_type", CryptoHelper.encrypt("1"));

            String mtype = media_type.getSelectedItem().toString();
            if (mtype.equals("Newspaper")) {
                hashMap.put("media_type", CryptoHelper.encrypt("1"));
            }
            if (mtype.equals("Media")) {
                hashMap.put("media_type", CryptoHelper.encrypt("2"));
            }
            if (mtype.equals("Other")) {
                hashMap.put("media_type", CryptoHelper.encrypt("3"));
            }

            hashMap.put("name", CryptoHelper.encrypt(name.getText().toString()));
            hashMap.put("description", CryptoHelper.encrypt(description.getText().toString()));
            // State and language are sent as their displayed text, not as server IDs.
            hashMap.put("state", CryptoHelper.encrypt(state.getSelectedItem().toString()));
            hashMap.put("language", CryptoHelper.encrypt(language.getSelectedItem().toString()));


        }catch (Exception e){
            e.printStackTrace();
        }

        // imagelink is Base64 JPEG data; isimgtake is set only when the last pick encoded.
        if (isimgtake){
            // A later failed pick clears isimgtake without clearing imagelink, so an older encoded
            // logo is not sent.
            hashMap.put("logo", imagelink);


        }else {
            hashMap.put("logo", "");

        }

        // String.valueOf on a JsonArray produces its compact JSON text.
        hashMap.put("media_detail",String.valueOf(references));
        Log.v("AddMedia", String.valueOf(references));
        Log.d("AddMediamemap>>",""+hashMap);


        // The reply is parsed into addMedia and its message is shown in a dialog. OK finishes the
        // activity, while cancelling with back only closes the dialog.
        NetworkRequestNew.performAsyncRequest(
                restApi.getJSON(hashMap),
                (response) -> {
                    Log.d("AddMediaID", " > > " + response);
                    try {
                        reply = LoganSquare.parse(response, addMedia.class);

                        DialogInterface.OnClickListener dialogClickListener = new FinishOnOkListener(AddMedia.this);

                        AlertDialog.Builder builder = new AlertDialog.Builder(AddMedia.this);
                        builder.setMessage(reply.getMsg().toString());
                        builder.setPositiveButton("OK", dialogClickListener);
                        builder.setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.show();

                    } catch (IOException e) {
                        // The activity stays open on a parse failure, so the user can submit
                        // again.
                        Toast.makeText(AddMedia.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                },
                (error) -> {
                    Log.d("ERROR_s ", "" + error);
                    Toast.makeText(AddMedia.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                }
        );

    }

    /**
     * Called by the adapter with the tapped row's position. Because the adapter holds the same
     * newlist, removing the item here and notifying is enough to update the list on screen.
     */
    @Override
    public void onDeleteClick(int position) {
        newlist.remove(position);
        adaptor.notifyDataSetChanged();
    }

    /**
     * Identifies the tapped view by reference. The four paste buttons copy the text of the first
     * clipboard item into their own field, and a non-text clip returns null, which setText shows
     * as an empty field.
     */
    @Override
    public void onClick(View v) {
        if (v == uploadimg) {
            // Without permission the tap does not open the gallery; it shows a toast and asks
            // again, so the user has to tap once more after granting.
            if (!permit) {
                Toast.makeText(AddMedia.this, "Try Again After Permition", Toast.LENGTH_LONG).show();
                permit = isStoragePermissionGranted();
            } else {

                // The picked file comes back through onActivityResult, with the 0 given here
                // passed to the callbacks as type.
                EasyImage.openGallery(this,0);

            }
        }

        if (v== medianamebtn){
            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (!(clipboard.hasPrimaryClip())) {

            } else {
                ClipData clipData = (clipboard.getPrimaryClip());
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence pasteData = item.getText();
                name.setText(pasteData);
            }
        }

        if (v== mediadiscbtn){
            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (!(clipboard.hasPrimaryClip())) {

            } else {
                ClipData clipData = (clipboard.getPrimaryClip());
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence pasteData = item.getText();
                description.setText(pasteData);
            }

        }
        if (v== refnamebtn){
            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (!(clipboard.hasPrimaryClip())) {

            } else {
                ClipData clipData = (clipboard.getPrimaryClip());
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence pasteData = item.getText();
                refname.setText(pasteData);
            }

        }
        if (v== reflinkbtn){
            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (!(clipboard.hasPrimaryClip())) {

            } else {
                ClipData clipData = (clipboard.getPrimaryClip());
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence pasteData = item.getText();
                reflink.setText(pasteData);
            }

        }

    }

    /**
     * Only logs the grant; permit is not changed here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("Permission", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * On API levels below 23 the permission counts as granted at install time. On higher levels a
     * missing grant starts an asynchronous request with code 1 and returns false right away,
     * without waiting for the user's answer.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission", "Permission is granted");
                return true;
            } else {
                Log.v("Permission", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Permission", "Permission is granted");
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage checks whether the result belongs to its picker and reports it through the
        // callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File newfile, EasyImage.ImageSource source, int type) {
                //Handle the image
                uploadimg.setSingleLine();
                // Shows the picked file's path on the upload button itself.
                uploadimg.setText(newfile.toString());
                newimgfile = newfile;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at full ARGB_8888 precision, re-encodes as JPEG at quality 100, and then
                // Base64-encodes the bytes. Base64.DEFAULT inserts line breaks into the output
                // text.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                try (FileInputStream in = new FileInputStream(newimgfile)) {
                    // decodeStream returns null for a file that cannot be decoded; compress then
                    // throws, and the catch clears the flag so no logo is sent.
                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    imagelink = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    isimgtake = true;
                } catch (Exception e) {
                    isimgtake = false;
                    e.printStackTrace();
                }
                Toast.makeText(AddMedia.this, newfile.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clear any configuration that was done!
        EasyImage.clearConfiguration(this);
        // Ends the EasyImage configuration set up in onCreate before the activity is torn down.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The action bar's Up button just closes this screen, so anything not yet
                // submitted is discarded.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
