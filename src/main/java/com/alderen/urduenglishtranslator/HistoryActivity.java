/*
 * Lists every row of the translation table as history, opens a tapped row in TranslateActivity,
 * and offers a menu action that deletes the non-favorite rows. getList reads the table into
 * Global.historylist and installs a ListAdapter on that same list. The click handler indexes that
 * list and the delete action clears it. Loading happens in onCreate and again in onRestart and
 * onResume. A banner ad is requested at start, and an interstitial is kept loaded, reloading after
 * each close, for display when deletion is confirmed.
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

public class HistoryActivity extends AppCompatActivity {
    private ListView historyList;
    /**
     * Created once in onCreate. Each read or delete opens it and closes it right after.
     */
    private SQLiteAdapter adp;
    private TextView tvHistory;
    /**
     * Replaced by each getList call and bound to Global.historylist by reference.
     */
    public ListAdapter listAdapter;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        //AddMobile Setup......................................
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //InterstitialAds Start here
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        // After an interstitial is closed, the listener loads another so the next confirm can show
        // one.
        mInterstitialAd.setAdListener(new InterstitialReloadListener());
        requestNewInterstitial();

        // The null check covers activities that have no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            // Passing HTML lets the font tag color the title white, like the tinted arrow.
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+"History List"+"</font>"));
        }
        adp = new SQLiteAdapter(getApplicationContext());
        tvHistory=findViewById(R.id.tvHistory);
        historyList =findViewById(R.id.lvHistory);

        // Errors during loading are printed and swallowed, so the screen still opens without a
        // list adapter set.
        try{
            getList();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Tap positions index Global.historylist directly, which lines up with the rows because
        // the adapter wraps that list.
        historyList.setOnItemClickListener(new showDetail());
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private Drawable getColoredArrow() {
        Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable wrappedDrawable = DrawableCompat.wrap(backArrow);
        if (backArrow != null && wrappedDrawable != null) {
            // mutate separates this drawable's state, so the white tint does not spread to other
            // uses of the same resource.
            backArrow.mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.WHITE);
        }
        return wrappedDrawable;
    }
    private void getList(){
        historyList =findViewById(R.id.lvHistory);
        Global.historylist = new ArrayList<>();
        // The adapter created next wraps this very object, so clearing Global.historylist later
        // empties what the list view shows.
        Global.historylist=gethistorylist();
        listAdapter = new ListAdapter(getApplicationContext(),Global.historylist);
        historyList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Reads every row, favorites included. With no ORDER BY, rows come in whatever order SQLite
     * returns them.
     */
    private ArrayList<Message> gethistorylist() {
        ArrayList<Message> list = new ArrayList<Message>();
        adp.openToRead();
        Cursor cursor = adp.Historylist();
        cursor.moveToFirst();
        // The empty-state label is hidden when rows exist. Otherwise the loop is skipped and the
        // label is shown.
        if (cursor.getCount()>0) {
            tvHistory.setVisibility(View.GONE);
            // One row is consumed per pass, getCount passes in total, and the cursor advances at
            // the end of each.
            for (int i = 0; i < cursor.getCount(); i++) {
                Message message = new Message();
                // Columns are declared not null, so trim always has a string. The integer _id is
                // read as text, for example 12 as "12".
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
            // setText is not called here, so the label keeps whatever text it already has.
            tvHistory.setVisibility(View.VISIBLE);
        }
        // The cursor and the database helper are closed before returning, whether or not rows were
        // found.
        cursor.close();
        adp.close();
        return list;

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
        // Returning true makes the inflated menu visible. Its delete-all item is handled in
        // onOptionsItemSelected.
        return true;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        try{
            // onRestart is followed by onResume, which reloads the list as well.
            getList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Runs after onCreate and after every restart, so the list reflects table changes made
            // while another screen was in front.
            getList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, and delete-all opens a confirmation dialog. The superclass result is
        // returned either way.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete_all:
                showClearAllHistoryDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void showClearAllHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.msg_8));
        // Cancelable: back or an outside tap closes the dialog without deleting.
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.confirm),new ClearHistoryConfirmListener());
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
     * Shows the interstitial only when one is loaded, then removes only the rows whose fav is "0".
     * Favorites stay in the table.
     */
    class ClearHistoryConfirmListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }

            adp.openToWrite();
            // True when at least one non-favorite row was deleted. When there were none, the list
            // and the toast are left alone.
            boolean deleted = adp.deleteRow(SQLiteAdapter.MYDATABASE_TABLE);
            adp.close();
            if (deleted) {
                // The whole in-memory list is emptied, favorites included. They are still in the
                // table, so the next getList brings them back.
                Global.historylist.clear();
                listAdapter.notifyDataSetChanged();
                Toast.makeText(HistoryActivity.this, getString(R.string.msg_9), Toast.LENGTH_SHORT).show();

            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the tapped row's id, both texts, both tags and the fav flag to TranslateActivity as
     * extras.
     */
    class showDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

            Intent i = new Intent(HistoryActivity.this,TranslateActivity.class);
            i.putExtra("ID", Global.historylist.get(pos).getID());
            i.putExtra("strLang1", Global.historylist.get(pos).getStrLang1());
            i.putExtra("strLang2", Global.historylist.get(pos).getStrLang2());
            i.putExtra("tagLang1", Global.historylist.get(pos).getTagLang1());
            i.putExtra("tagLang2", Global.historylist.get(pos).getTagLang2());
            i.putExtra("Fav", Global.historylist.get(pos).getFav());
            // CLEAR_TOP reuses an existing TranslateActivity in the task by removing the
            // activities above it instead of stacking another.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

    }
    class InterstitialReloadListener extends AdListener {
        @Override
        public void onAdClosed() {
            requestNewInterstitial();
        }
    }
}
