/*
 * Public-field holder for a success flag, a message and BannerBean entries, each with poster,
 * title and link strings and two int type codes.
 */
package cn.com.yg.bean;

import java.util.List;

public class GetMobilePosterListRequestBean {
	public boolean Success;
	public String Message;
	public List<BannerBean> PosterList;


	public class BannerBean {
		public String Poster;
		public String Title;
		public int MobileType;
		public int TypeId;
		public String PosterUrl;

	}
}
