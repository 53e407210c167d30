/*
 * Shows the rows marked as favorites, opens a tapped row in TranslateActivity, and lets the user
 * unmark all of them from the menu. getList reads rows with fav equal to "1" through
 * SQLiteAdapter, stores them in Global.favoritelist and builds a ListAdapter on that same list
 * object. Because of that, the click handler and the clear action both work on the list the
 * adapter draws. The list is rebuilt in onCreate and again in onRestart and onResume. A banner ad
 * loads at start, and an interstitial is kept loaded for display when the clear action is
 * confirmed.
 */
package com.alderen.urduenglishtranslator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    /**
     * Created once in onCreate. Each database use opens it with openToRead or openToWrite and
     * closes it right after.
     */
    private SQLiteAdapter adp;
    /**
     * Empty-state label: hidden when favorites exist, shown with a message when none do.
     */
    private TextView tvFavorite;
    private ListView favoriteList;
    /**
     * Replaced on every getList call; it wraps Global.favoritelist by reference.
     */
    public ListAdapter listAdapter;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        //AddMobile Setup......................................
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //InterstitialAds Start here
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        // The listener requests a fresh ad whenever one is closed, so a shown interstitial is
        // replaced before the next confirm.
        mInterstitialAd.setAdListener(new InterstitialReloadListener());
        requestNewInterstitial();

        // getSupportActionBar returns null when the activity has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            // The title is set as HTML so the font tag makes it white, matching the tinted back
            // arrow.
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+"Favorite List"+"</font>"));
        }

        adp = new SQLiteAdapter(getApplicationContext());
        tvFavorite=findViewById(R.id.tvFavorite);
        favoriteList=findViewById(R.id.lvFavorite);

        // A failure while loading is only printed. The activity still opens, but no adapter is set
        // on the list.
        try{
            getList();
        }catch (Exception e){
            e.printStackTrace();
        }


        // Clicks are resolved by position in Global.favoritelist, which matches the rows because
        // the adapter draws that same list.
        favoriteList.setOnItemClickListener(new showDetail());


    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    private Drawable getColoredArrow() {
        Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable wrappedDrawable = DrawableCompat.wrap(backArrow);
        if (backArrow != null && wrappedDrawable != null) {
            // mutate gives this drawable its own state, so tinting it does not recolor the same
            // back arrow used elsewhere.
            backArrow.mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.WHITE);
        }
        return wrappedDrawable;
    }
    private void getList(){
        Global.favoritelist = new ArrayList<>();
        // The adapter built below wraps this exact object, which is what lets the clear action
        // empty the view by clearing the global list.
        Global.favoritelist=getfavoritelist("1");
        listAdapter = new ListAdapter(getApplicationContext(),Global.favoritelist);
        favoriteList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;

    }

    /**
     * Reads every row whose fav column equals the argument and turns each into a Message with
     * trimmed fields. It also sets the empty-state label, so it must run after tvFavorite is
     * found.
     */
    private ArrayList<Message> getfavoritelist(String fav) {
        ArrayList<Message> list = new ArrayList<Message>();
        adp.openToRead();
        Cursor cursor = adp.Favoritelist(fav);
        // The loop runs getCount times, moving one row per pass. On an empty cursor it is skipped
        // and the label is shown instead.
        cursor.moveToFirst();
        if (cursor.getCount()>0) {
            tvFavorite.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {
                Message message = new Message();
                // Every column is declared not null, so getString returns a string to trim. The
                // integer _id comes back as its decimal text; for example, 7 becomes "7".
                message.setID(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.ID)).trim());
                message.setStrLang1(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.strLang1)).trim());
                message.setStrLang2(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.strLang2)).trim());
                message.setTagLang1(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.tagLang1)).trim());
                message.setTagLang2(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.tagLang2)).trim());
                message.setFav(cursor.getString(cursor.getColumnIndex(SQLiteAdapter.Fav)).trim());

                list.add(message);
                cursor.moveToNext();
            }
        }else {
            tvFavorite.setText("No Favorite Data Found");
            tvFavorite.setVisibility(View.VISIBLE);
        }
        // The cursor and the helper are closed on both paths before the list is returned.
        cursor.close();
        adp.close();
        return list;

    }
    /**
     * Opens TranslateActivity with the tapped row's fields as extras, keyed by the Message field
     * names.
     */
    class showDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

            Intent i = new Intent(FavoriteActivity.this,TranslateActivity.class);
            i.putExtra("ID", Global.favoritelist.get(pos).getID());
            i.putExtra("strLang1", Global.favoritelist.get(pos).getStrLang1());
            i.putExtra("strLang2", Global.favoritelist.get(pos).getStrLang2());
            i.putExtra("tagLang1", Global.favoritelist.get(pos).getTagLang1());
            i.putExtra("tagLang2", Global.favoritelist.get(pos).getTagLang2());
            i.putExtra("Fav", Global.favoritelist.get(pos).getFav());
            // CLEAR_TOP: if TranslateActivity is already in the task, the activities above it are
            // removed rather than a new copy being stacked on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, and delete-all asks for confirmation first. In both cases the superclass
        // result is returned.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete_all:
                showClearAllFavoritesDialog();
                break;
        }
        return super.onOptionsItemSelected(item);

    }
    private void showClearAllFavoritesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this);
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.msg_8));
        // Because the dialog is cancelable, back or an outside tap dismisses it with no change.
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.confirm),new ClearFavoritesConfirmListener());
        builder.setNegativeButton(getString(R.string.cancel), new DialogCancelListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
    /**
     * On confirm, shows the interstitial only if it has finished loading, then sets fav to "0" on
     * every row. The rows stay in the table, so they still appear in history.
     */
    class ClearFavoritesConfirmListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }

            adp.openToWrite();
            // True when the update touched any row. With no where clause, that means any row in
            // the table, favorite or not.
            boolean cleared = adp.UnFavorite();
            adp.close();
            if (cleared) {
                // Clearing in place empties the list the adapter holds, so notifyDataSetChanged
                // redraws it as empty.
                Global.favoritelist.clear();
                listAdapter.notifyDataSetChanged();
                Toast.makeText(FavoriteActivity.this, getString(R.string.msg_7), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from being stopped. onResume follows and reads the
        // table again.
        try{
            getList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        // onResume follows both onCreate and onRestart, so the list is re-read every time the
        // screen becomes active, picking up table changes made elsewhere.
        super.onResume();
        try{
            getList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class InterstitialReloadListener extends AdListener {
        @Override
        public void onAdClosed() {
            requestNewInterstitial();
        }
    }
}
