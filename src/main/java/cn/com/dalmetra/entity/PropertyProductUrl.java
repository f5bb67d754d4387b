/*
 * A pair of image addresses, Url and BigUrl, made Parcelable so it can travel between Android
 * components.
 */
package cn.com.dalmetra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyProductUrl implements Parcelable{

	public String Url;
	public String BigUrl;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Url);
		dest.writeString(BigUrl);
	}
	
	public static final Parcelable.Creator<PropertyProductUrl> CREATOR = new Parcelable.Creator<PropertyProductUrl>() {

		@Override
		public PropertyProductUrl[] newArray(int size) {
			return null;
		}

		@Override
		public PropertyProductUrl createFromParcel(Parcel source) {
			PropertyProductUrl mEntity = new PropertyProductUrl();
			mEntity.Url = source.readString();
			mEntity.BigUrl = source.readString();
			return mEntity;
		}
	};
}
