/*
 * Loads an image from a URL into an ImageView, with a file cache in the app's external files
 * folder go_img. bindBitmap names the cache file with SignUtil.hash(url). A cached file is read
 * and decoded on the calling thread; otherwise a new thread downloads the bytes, writes them to
 * the cache and decodes them. Either way the bitmap travels in a LoaderResult inside a Message to
 * mMainHandlee, which binds it on the main looper. Each build call makes a new instance with its
 * own handler, and there is no in-memory cache, so repeated calls read the file again.
 */
package cn.dalvotor.control.reco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GoImageLoder{
	
	private Context mContext;
	private GoImageLoder(Context context){
		// Keeping the application context means a loader held by a background thread does not keep
		// the passed Activity referenced.
		mContext = context.getApplicationContext();
	}
	
	public static GoImageLoder build(Context context){
		return new GoImageLoder(context);
	}
	
	/**
	 * Bound to the main looper, so setImageBitmap runs on the UI thread whichever thread sent the
	 * message. An exception while binding is reported through onLoadFailed.
	 */
	private Handler mMainHandlee = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(android.os.Message msg) {
			LoaderResult result = (LoaderResult) msg.obj;
			try {
				result.imageView.setImageBitmap(result.bitmap);
				FLogger.d("dalvotor_common", "绑定图片");
			} catch (Exception e) {
				if(result.listener != null)result.listener.onLoadFailed();
				FLogger.Ex(e);
			}
		}
	};
	
	/**
	 * 匹配图片源
	 * @param url	图片的url
	 * @param imageView
	 * @param listener
	 */
	public void bindBitmap(final String url, final ImageView imageView,final GoImageLoderListener listener){
		final String md5Name = SignUtil.hash(url);
		// Disk read and decode here run on the caller's thread; only the network path starts a new
		// thread.
		Bitmap bitmap = loadBitmapFromLocal(md5Name);
		if(bitmap != null){
			FLogger.i("dalvotor_common", "使用本地的图片");
			android.os.Message msg = new android.os.Message();
			msg.obj = new LoaderResult(imageView, bitmap, listener);
			// Even a cached bitmap is posted rather than set directly, so binding always happens
			// later on the main looper.
			mMainHandlee.sendMessage(msg);
		}else{
			FLogger.d("dalvotor_common", "本地无缓存文件,从网络下载");
			new Thread(new Runnable(){
				public void run() {
					byte[] dataArray = getByteArrayFromWeb(url);
					// Null means a non-200 response or an error, and an empty body counts the
					// same. onLoadFailed then runs on this worker thread, not on the main looper.
					if(dataArray != null && dataArray.length > 0){
						//写入磁盘缓存
						writeFileToStorage(md5Name,dataArray);
						
						// The bytes are cached before decoding, so data that is not an image is
						// still written. decodeByteArray then returns null, and the null bitmap is
						// posted.
						final Bitmap bitmap = BitmapFactory.decodeByteArray(dataArray, 0, dataArray.length);
						android.os.Message msg = new android.os.Message();
						msg.obj = new LoaderResult(imageView, bitmap, listener);
						mMainHandlee.sendMessage(msg);
					}else{
						if(listener != null)listener.onLoadFailed();
					}
				}
			}).start();
		}
	}
	
	/**
	 * 从web请求结果
	 * @param params	请求地址
	 * @return 返回的字节数组
	 */
	public byte[] getByteArrayFromWeb(String params) {
		HttpURLConnection cl = null;
		InputStream is = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		byte[] resultByteArray = null;
		try {
			URL url = new URL(params);
			cl = (HttpURLConnection) url.openConnection();
			cl.setRequestMethod("GET");
			cl.setDoInput(true);
			// Only the connect timeout is set, to 5000 ms; reading has no timeout here.
			cl.setConnectTimeout(5 * 1000);
			cl.connect();
			int code = cl.getResponseCode();
			// Any other status leaves the result null.
			if (code == 200) {
				byteArrayOutputStream = new ByteArrayOutputStream();
				is = cl.getInputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((len = is.read(buffer)) != -1) {
					byteArrayOutputStream.write(buffer, 0, len);
				}
				resultByteArray = byteArrayOutputStream.toByteArray();
			}
		} catch (Exception e) {
			FLogger.Ex(e);
		}finally{
			try {
				if (is != null) {
					is.close();
				}
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
			} catch (Exception e2) {
				FLogger.Ex(e2);
			}
		}
		return resultByteArray;
	}
	
	
	/**
	 * 写入内存卡
	 * @param url 下载链接的md5文件名
	 * @param dataArray 写入内容
	 */
	public void writeFileToStorage(String url,byte[] dataArray){
		FileOutputStream outputStream = null;
		try {
			// Same directory and name that loadBitmapFromLocal reads, so a later bindBitmap for
			// the same URL finds this file. An existing file is overwritten.
			File imgFile = new File(mContext.getExternalFilesDir("go_img"), url);
			outputStream = new FileOutputStream(imgFile);
			int len = dataArray.length;
			outputStream.write(dataArray, 0, len);
		} catch (Exception e) {
			FLogger.Ex(e);
		}finally{
			if(outputStream != null){
				try {
					outputStream.close();
				} catch (Exception e2) {
					FLogger.Ex(e2);
				}
			}
		}
	}
	
	/**
	 * 从本地加载图资源
	 * @param url 文件名
	 * @return 图片源,若无图找到返回null
	 */
	private Bitmap loadBitmapFromLocal(String url) {
		Bitmap bitmap = null;
		String filePath = mContext.getExternalFilesDir("go_img").getAbsolutePath() + File.separator + url;
		FLogger.d("dalvotor_common", "本地完整路径.." + filePath);

		File imgFile = new File(filePath);
		// A missing file, or a directory with that name, gives null, which sends bindBitmap to the
		// network.
		if (imgFile.exists() && imgFile.isFile()) {
			byte[] dataArray = readBytesFromStorage(filePath);
			if (dataArray != null && dataArray.length > 0) {
				bitmap = BitmapFactory.decodeByteArray(dataArray, 0, dataArray.length);
			}
		} else {
			FLogger.e("dalvotor_common", "文件不存在");
		}
		return bitmap;
	}
	
	/**
	 * 从内存卡读取数据
	 * @param filePath  路径
	 * @return 字节数组
	 */
	public byte[] readBytesFromStorage(String filePath){
		byte[] dataByte = null;
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			File file = new File(filePath);
			inputStream = new FileInputStream(file);
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len = inputStream.read(buffer)) != -1){
				byteArrayOutputStream.write(buffer, 0, len);
			}
			// Assigned only after the whole file is read, so a read error returns null rather than
			// partial data.
			dataByte = byteArrayOutputStream.toByteArray();
		} catch (Exception e) {
			FLogger.Ex(e);
		}finally{
			try {
				if(inputStream != null){
					inputStream.close();
				}if(byteArrayOutputStream != null){
					byteArrayOutputStream.close();
				}
			} catch (Exception e2) {
				FLogger.Ex(e2);
			}
		}
		return dataByte;
	}
	
	

	/**
	 * 加载结果集
	 */
	private static class LoaderResult {

		/**
		 * Carries the target view, the decoded bitmap and the failure listener together in
		 * Message.obj from the loading thread to mMainHandlee.
		 */
		public ImageView imageView;

		public Bitmap bitmap;
		
		public GoImageLoderListener listener;

		public LoaderResult(ImageView imageView, Bitmap bitmap,GoImageLoderListener listener) {
			this.imageView = imageView;
			this.bitmap = bitmap;
			this.listener = listener;
		}
	}
	
	/**
	 * Single callback for download errors, empty data and binding errors. It may be called on the
	 * worker thread or on the main looper.
	 */
	public interface GoImageLoderListener{
		
		void onLoadFailed();
	}
}
