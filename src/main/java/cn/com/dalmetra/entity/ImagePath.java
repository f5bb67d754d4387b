/*
 * Holds a MobileType number and two image address strings, PosterUrl and Poster.
 */
package cn.com.dalmetra.entity;

public class ImagePath {

	public int MobileType;
	public String PosterUrl;// 海报图片地址
	public String Poster;// 启动广告
}
