/*
 * Client for the exchange server at DorneLio.getServer(). Every call builds a JSON object that
 * starts with DorneLio's key and secret, URL-encodes it into a single "data" form field, and POSTs
 * it on a new thread through request, which returns the body or throws on any answer but 200. Ping
 * and InstalledFromAd go through post and ignore the body, and only InstalledFromAd runs a
 * callback after a 200. getInterstitialAd parses the body into Advertiser objects, fetches each
 * image, and hands the finished batch to the caller's Handler. Errors on the worker threads are
 * printed and dropped.
 */
package com.dornelio.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.dornelio.DorneLio;
import com.dornelio.util.DeviceInformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The exchange's calls. Each talks to the server on a background thread, never the caller's. */
public class Command {
  /** The message that the handler of getInterstitialAd gets once its list has changed. */
  public static final int ADVERTISERS_CHANGED = 1;

  /** An advertiser of the exchange: its app and the image that shows it. */
  public static class Advertiser {
    /**
     * These fields are filled from the ad object's "package", "name", "vendor", "price" and
     * "description" keys, and the image is decoded from the URL in its "image" key.
     */
    public String packageName;
    public String name;
    public String vendor;
    public String price;
    public String description;
    public Bitmap image;
  }

  /**
   * Sends the DeviceInformation facts with a null callback, so the server's answer is ignored.
   */
  public static void Ping(Context context) throws UnsupportedEncodingException, JSONException {
    DeviceInformation device = DeviceInformation.getDeviceInformation(context);
    JSONObject params = params();
    params.put("model", device.model);
    params.put("version", device.version);
    params.put("package", device.packageName);
    params.put("country", device.country);
    post("ping", params, null);
  }

  /** Fills the list on the handler's thread from the server's advertisers, then tells the handler. */
  public static void getInterstitialAd(final List<Advertiser> list, final Handler handler)
      throws UnsupportedEncodingException, JSONException {
    // Encoding happens on the caller's thread, so a JSON or encoding error is thrown to the caller
    // before any thread starts.
    final String data = encode(params());
    new Thread(new Runnable() {
      public void run() {
        try {
          // Any failure here drops the whole batch, whether a non-200 answer, bad JSON, a missing
          // key or a failed image fetch. In that case the caller's list stays as it was and no
          // message is sent.
          JSONArray ads = new JSONArray(request("ads", data));
          final List<Advertiser> advertisers = new ArrayList<Advertiser>();
          for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            Advertiser advertiser = new Advertiser();
            advertiser.packageName = ad.getString("package");
            advertiser.name = ad.getString("name");
            advertiser.vendor = ad.getString("vendor");
            advertiser.price = ad.getString("price");
            advertiser.description = ad.getString("description");
            InputStream image = new URL(new URL(DorneLio.getServer()), ad.getString("image")).openStream();
            // decodeStream returns null for data it cannot decode, and the advertiser is still
            // added, with a null image.
            advertiser.image = BitmapFactory.decodeStream(image);
            image.close();
            advertisers.add(advertiser);
          }
          // Clearing and refilling inside the handler's thread means readers on that thread only
          // ever see a complete batch. The message is sent after the swap, so its receiver sees
          // the new contents.
          handler.post(new Runnable() {
            public void run() {
              list.clear();
              list.addAll(advertisers);
              handler.sendEmptyMessage(ADVERTISERS_CHANGED);
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  /** Reports the install; once the server accepts it, it is not sent again. */
  public static void InstalledFromAd(String fromPackage, String packageName, String advType)
      throws UnsupportedEncodingException, JSONException {
    JSONObject params = params();
    params.put("from", fromPackage);
    params.put("package", packageName);
    params.put("type", advType);
    // This callback runs on post's worker thread, and only after request returned normally, which
    // means a 200.
    post("installed", params, new Runnable() {
      public void run() {
        DorneLio.getContext().getSharedPreferences("DorneLioAdvertiserState", Context.MODE_PRIVATE).edit()
            .putInt("install_post_successful", 1).commit();
      }
    });
  }

  /**
   * Every request carries the key and secret first; each caller then adds its own fields.
   */
  private static JSONObject params() throws JSONException {
    JSONObject params = new JSONObject();
    params.put("key", DorneLio.getKey());
    params.put("secret", DorneLio.getSecret());
    return params;
  }

  private static String encode(JSONObject params) throws UnsupportedEncodingException {
    // For example, the parameters {"a":1} become data=%7B%22a%22%3A1%7D.
    return "data=" + URLEncoder.encode(params.toString(), "UTF-8");
  }

  private static void post(final String path, JSONObject params, final Runnable accepted)
      throws UnsupportedEncodingException {
    final String data = encode(params);
    new Thread(new Runnable() {
      public void run() {
        try {
          request(path, data);
          // Ping passes null here, so nothing runs after it.
          if (accepted != null) {
            accepted.run();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  private static String request(String path, String data) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(DorneLio.getServer() + path).openConnection();
    try {
      // Writing to the output stream turns the request into a POST that carries the form body.
      connection.setDoOutput(true);
      OutputStream out = connection.getOutputStream();
      out.write(data.getBytes("UTF-8"));
      out.close();
      // A non-200 answer becomes an IOException naming the path and the code, so post skips its
      // callback and getInterstitialAd drops its batch.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException(path + " answered " + connection.getResponseCode());
      }
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Copies the body in 4 KB chunks until read returns -1.
      for (int n; (n = in.read(buffer)) != -1;) {
        body.write(buffer, 0, n);
      }
      in.close();
      return body.toString("UTF-8");
    } finally {
      // Disconnects on every path, including the throw above.
      connection.disconnect();
    }
  }
}
