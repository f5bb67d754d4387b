/*
 * Holds a store list result: a success flag, a message and RzStoreInfoBean entries with an id, a
 * name, a logo, a link, a type, a popularity and a creation time. Each entry can also give its
 * name converted to pinyin by PinyinHelper and lowercased. That value is computed anew on each
 * call rather than stored.
 */
package cn.com.yg.bean;

import com.eltetor.pinnedheaderlistview.PinyinHelper;

import java.util.List;

public class GetRzStoreListResultBean {

	private List<RzStoreInfoBean> RzStoreList;
	private boolean Success;
	private String Message;

	public void setSuccess(boolean success) {
		this.Success = success;
	}

	public boolean getSuccess() {
		return this.Success;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getMessage() {
		return this.Message;
	}

	public void setRzstorelist(List<RzStoreInfoBean> RzStoreList) {
		this.RzStoreList = RzStoreList;
	}

	public List<RzStoreInfoBean> getRzstorelist() {
		return this.RzStoreList;
	}

	/**
	 * Non-static inner class, so each entry keeps a reference to its enclosing result and is built
	 * through one.
	 */
	public class RzStoreInfoBean {
		private int Sid;
		private String StoreName;
		private String Logo;
		private String Url;
		private int TypeId;
		private String TypeName;
		private String Popularity;
		private String CreateTime;

		public void setSid(int sid) {
			this.Sid = sid;
		}

		public int getSid() {
			return this.Sid;
		}

		public void setStorename(String storename) {
			this.StoreName = storename;
		}

		public String getStorename() {
			return this.StoreName;
		}
		
		/**
		 * Recomputed on every call from StoreName via the shared PinyinHelper instance, passing an
		 * empty string as the second argument, then lowercased with the default locale. A name
		 * changed through setStorename is therefore reflected at once.
		 */
		public String getPinYinName(){
			return PinyinHelper.getInstance().getPinyins(StoreName,"").toLowerCase();
		}

		public void setLogo(String Logo) {
			this.Logo = Logo;
		}

		public String getLogo() {
			return this.Logo;
		}

		public void setUrl(String Url) {
			this.Url = Url;
		}

		public String getUrl() {
			return this.Url;
		}

		public void setTypeid(int Typeid) {
			this.TypeId = Typeid;
		}

		public int getTypeid() {
			return this.TypeId;
		}

		public void setTypename(String TypeName) {
			this.TypeName = TypeName;
		}

		public String getTypename() {
			return this.TypeName;
		}

		public String getPopularity() {
			return Popularity;
		}

		public void setPopularity(String popularity) {
			Popularity = popularity;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
	}

}
