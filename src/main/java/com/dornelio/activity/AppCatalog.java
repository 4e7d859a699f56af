/*
 * Shows a list screen of advertisers. A BaseAdapter over the advertisers field feeds the ListView,
 * and a tap opens the tapped entry's store page through Util.openMarket. With a network up,
 * Command.getInterstitialAd fills that same list on a worker thread and reports through a Handler
 * made in onCreate; the handler redraws the list and shows the no-ads text if the list is still
 * empty. Without a network, only the no-connection text shows and nothing is requested.
 */
package com.dornelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelio.R;
import com.dornelio.command.Command;
import com.dornelio.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** The "more games" screen: the exchange's advertisers, each opening its store page. */
public class AppCatalog extends Activity {
  /**
   * Read by the adapter and the click listener, and replaced by Command only from a Runnable
   * posted to the handler made in onCreate, so writes happen on the same thread as the reads.
   */
  private final List<Command.Advertiser> advertisers = new ArrayList<Command.Advertiser>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.more_activity);
    final TextView message = (TextView) findViewById(R.id.noAdsTextView);
    final BaseAdapter adapter = new BaseAdapter() {
      public int getCount() {
        return advertisers.size();
      }

      public Object getItem(int position) {
        return advertisers.get(position);
      }

      public long getItemId(int position) {
        return position;
      }

      public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when given one; inflating with attachToRoot false leaves adding
        // the row to the ListView.
        if (view == null) {
          view = getLayoutInflater().inflate(R.layout.more_listitem, parent, false);
        }
        Command.Advertiser advertiser = advertisers.get(position);
        ((ImageView) view.findViewById(R.id.dorneLioListitemAppIcon)).setImageBitmap(advertiser.image);
        ((TextView) view.findViewById(R.id.dorneLioListitemAppName)).setText(advertiser.name);
        ((TextView) view.findViewById(R.id.dorneLioListitemAppVendor)).setText(advertiser.vendor);
        ((TextView) view.findViewById(R.id.dorneLioListitemAppPrice)).setText(advertiser.price);
        return view;
      }
    };
    ListView list = (ListView) findViewById(R.id.moreList);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Util.openMarket(AppCatalog.this, advertisers.get(position).packageName);
      }
    });

    // Returning here leaves the list empty, so the screen shows only the no-connection text.
    if (!Util.isNetworkReady(this)) {
      message.setText(R.string.no_connection);
      return;
    }
    try {
      // A Handler built inside onCreate binds to the main looper, and its message arrives only
      // after the list's contents have already been swapped.
      Command.getInterstitialAd(advertisers, new Handler() {
        @Override
        public void handleMessage(Message msg) {
          adapter.notifyDataSetChanged();
          // An empty answer from the server leaves an empty list, so the no-ads text replaces it.
          if (advertisers.isEmpty()) {
            message.setText(R.string.no_ads);
          }
        }
      });
    } catch (UnsupportedEncodingException e) {
      // A failure while building the request leaves the list empty and the message text untouched.
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
