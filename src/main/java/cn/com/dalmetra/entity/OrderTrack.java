/*
 * One tracking step: the Track text and its TrackDate, both strings.
 */
package cn.com.dalmetra.entity;

public class OrderTrack {

	public String Track;
	public String TrackDate;
}
