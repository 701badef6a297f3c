package cn.dalvotor.control.reco;

/**
 * 推广 apk 信息
 */
public class ReInfo {
	private long id;// 下载任务id
	private String packageName;
	private String saveName;// 保存的文件名
	private String savePath;// 保存的绝对路径
	private String url;// 下载地址
	private String imgUrl;// 推广图片地址
	/**
	 * versionCode stays 0 until it is set.
	 */
	private int versionCode;

	public void setId(long id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public String toString() {
		// Every field is printed, including savePath and url in full.
		return "ReInfo [id=" + id + ", packageName=" + packageName + ", saveName=" + saveName
				+ ", savePath=" + savePath + ", url=" + url + ", imgUrl=" + imgUrl
				+ ", versionCode=" + versionCode + "]";
	}
}
