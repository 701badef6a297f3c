/*
 * Loads images from http URLs into ImageViews, keeping a static in-memory cache keyed by URL. On a
 * cache hit, loadImage shows the cached bitmap at once. On a miss, it stores a null entry to mark
 * the download as in progress, shows an empty placeholder and hands the download to a
 * ThreadManager pool thread; later calls for the same pending URL start a thread that polls the
 * cache instead. downloadBitmap fetches over Apache HttpClient, using a proxy on WAP networks, and
 * falls back to a bundled drawable; the result can get rounded corners. Finished bitmaps reach the
 * views through the static handler, whose messages carry the ImageView in obj.
 */
package cn.dalvotor.control.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.control.util.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressLint("HandlerLeak")
public class ImageLoader {
	
	/**
	 * Shared by all callers for the life of the process. A key mapped to null means a download for
	 * that URL has started but not finished, so containsKey and get must be read together to tell
	 * pending from done.
	 */
	private static Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Placeholder shown while downloading, created as an empty BitmapDrawable on the first call
	 * with a non-empty url.
	 */
	private static Drawable defaultDrawable = null;
	private static synchronized void cacheBitmap(String url, Bitmap bitmap){
		bitmapCache.put(url, bitmap);
	}
	
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that initializes
	 * this class. A what of 1 carries the decoded bitmap in the bundle; a what of 2 carries only
	 * the url and reads the bitmap back from the cache.
	 */
	private static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				String url = msg.getData().getString("url");
				Bitmap bitmap = msg.getData().getParcelable("bitmap");
				ImageView imageView = (ImageView)msg.obj;
				imageView.setImageBitmap(bitmap);
			} else if(msg.what == 2){
				String url = msg.getData().getString("url");
				ImageView imageView = (ImageView)msg.obj;
				if(bitmapCache.containsKey(url)){
					Bitmap bitmap = bitmapCache.get(url);
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};
	
	/**
	 * Same as the four-argument form with round 0, which skips corner rounding.
	 */
	public static void loadImage(final Context context, final String url, final ImageView imageView){
		loadImage(context, url, imageView, 0);
	}
	
	/**
	 * An empty or null url does nothing, and a url without "http" in it is only logged. round is
	 * the corner radius in pixels passed to toRoundedCorners.
	 */
	public static void loadImage(final Context context, final String url, final ImageView imageView, final int round){
		if(!TextUtils.isEmpty(url)){
			if(defaultDrawable == null){
				defaultDrawable = new BitmapDrawable();
			}
			if(!url.contains("http") && !url.contains("https")){
				Log.e("dalvotor_sdk", "image url is err " + url);
			} else {
				if(null != bitmapCache && bitmapCache.containsKey(url)){
					Bitmap bitmap = bitmapCache.get(url);
					// A null value means an earlier call has already started this download, so
					// this call waits for its result rather than downloading again.
					if(null == bitmap){
						// Download already in progress: poll the cache for up to 30 seconds
						new Thread(new Runnable(){
							@Override
							public void run() {
								int count = 0;
								// Checks once per second for about 30 seconds; setting count to 30
								// ends the loop after the first hit. If no non-null bitmap appears
								// in time, no message is sent and the view keeps what it shows.
								while(count++ < 30){
									try {
										Thread.sleep(1000);
										if(bitmapCache.get(url) != null){
											count = 30;
											Message msg = new Message();
											Bundle data = new Bundle();
											data.putString("url", url);
											msg.what = 2;
											msg.setData(data);
											msg.obj = imageView;
											handler.sendMessage(msg);
										}
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
					} else {
						imageView.setImageBitmap(bitmap);
					}
				}
				else{
					// Marks the url pending before the download starts, so a second call that
					// arrives meanwhile takes the polling branch.
					cacheBitmap(url, null);
					imageView.setImageDrawable(defaultDrawable);
					downloadInBackground(context, url, imageView, round);
				}
			}
		}
	}
	private static void downloadInBackground(final Context context, final String url, final ImageView imageView, final int round){
		ThreadManager.getInstance().execute(new Runnable(){

			@Override
			public void run() {
				Bitmap bitmap = null;
				// The looper is quit before Looper.loop() at the end, so the call returns and this
				// pool thread can run other tasks.
				if(Looper.myLooper() == null){
					Looper.prepare();
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("url", url);
				if(bitmap == null){
					Logger.d("下载开始：" + url);
					bitmapCache.put(url, null);
					bitmap = downloadBitmap(context, url);
					// The fallback image is rounded too, since it also comes back from
					// downloadBitmap.
					if(round != 0 && bitmap != null){
						bitmap = toRoundedCorners(bitmap, round);
					}
					Logger.d("下载完成：" + url);
					msg.what = 1;
					data.putParcelable("bitmap", bitmap);
					// Replaces the pending null with the result, which is what the polling threads
					// wait for.
					bitmapCache.put(url, bitmap);
				}
				
				// A null bitmap sends no message, so the view keeps the placeholder.
				if(bitmap != null){
					msg.setData(data);
					msg.obj = imageView;
					handler.sendMessage(msg);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
	}
	
	private static Bitmap downloadBitmap(Context context, String url) {
		HttpClient client = createHttpClient(context);
		Bitmap bitmap = null;
		if(client != null){
			final HttpGet getRequest = new HttpGet(url);
	
        	int count = 0;
        	// Makes at most two attempts. A non-200 status or an exception moves on to the next
        	// attempt, and after both fail the fallback below is used.
        	while((count++) < 2){
        		try {
	        		HttpResponse response = client.execute(getRequest);
			    	int status = response.getStatusLine().getStatusCode();
			    	Logger.d("status == " + status);
			    	if (status == HttpStatus.SC_OK) {
			    		final HttpEntity entity = response.getEntity();
		                InputStream inputStream = entity.getContent(); 
		                BitmapFactory.Options opts = new BitmapFactory.Options(); 
			            opts.inPreferredConfig = Bitmap.Config.RGB_565;
			            // inSampleSize 2 halves each dimension, so an 800x600 image decodes to
			            // 400x300; RGB_565 stores two bytes per pixel and drops alpha.
			            opts.inSampleSize = 2;
			            bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			            
		                inputStream.close();
		                // Returns whatever decodeStream produced, so a 200 response that fails to
		                // decode yields null without reaching the fallback.
		                return bitmap;
			    	}
		        } catch (ClientProtocolException e) {
		        	Logger.d(e.getMessage());
		        } catch (IOException e) {
		        	Logger.d(e.getMessage());
		        }	
        	}
		}

		// Falls back to the "dalvotor_nodata_cat" drawable found by name; drawableToBitmap requires
		// that it be a BitmapDrawable.
		if(bitmap == null){
			Drawable noDrawable = context.getResources().getDrawable(context.getResources().getIdentifier("dalvotor_nodata_cat", "drawable", context.getPackageName()));
			bitmap = drawableToBitmap(noDrawable);
		}
        return bitmap;
    }
	
	/**
	 * Builds a new client for each download. On WAP networks it uses 15-second timeouts, a 100 KB
	 * socket buffer, redirects and the fixed proxy set here; otherwise it uses a default client
	 * with 10-second connect and read timeouts.
	 */
	private static HttpClient createHttpClient(Context context){
        final int connectionTimeout = 10 * 1000;
        final int socketTimeout = 10 * 1000;
        HttpClient httpClient;
        if (isWapNetwork(context)){
            final HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 100);
            HttpClientParams.setRedirecting(httpParams, true);
            HttpHost proxy = new HttpHost("10.0.0.172", 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            httpClient = new DefaultHttpClient(httpParams);
        }else{
            httpClient = new DefaultHttpClient();
            final HttpParams params = httpClient.getParams();
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeout); //10 seconds
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout); //10 seconds
        }
        return httpClient;
    }
    
    /**
     * Returns true only when an active network exists and its extra info matches one of the three
     * listed names, ignoring case. No active network, or no extra info, gives false.
     */
    private static boolean isWapNetwork(Context context){
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo inforInfo = connMgr.getActiveNetworkInfo();
        if (inforInfo == null){
            return false;
        }
        String proxyHost = inforInfo.getExtraInfo();
        if (proxyHost == null){
            return false;
        }else{
            return "cmwap".equalsIgnoreCase(proxyHost) || "3gwap".equalsIgnoreCase(proxyHost) || "uniwap".equalsIgnoreCase(proxyHost);
        }
    }
    private static Bitmap drawableToBitmap(Drawable drawable){
    	// Throws ClassCastException for any drawable that is not a BitmapDrawable.
    	return ((BitmapDrawable)drawable).getBitmap();
    }
    private static Bitmap toRoundedCorners(Bitmap bitmap, int round){
		// ARGB_8888 gives the output an alpha channel, so the cut-off corners can be transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = round;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the rounded rectangle was painted. With round 10,
		// each corner is clipped to a 10-pixel radius while the inner area shows the bitmap
		// unchanged.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

}
