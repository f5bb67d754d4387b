/*
 * Parcelable pair of picture URLs, one regular and one big, used in PropertyProduct's picture
 * list; writeToParcel writes Url and then BigUrl.
 */
package cn.com.yg.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyProductUrl implements Parcelable {

	public String Url;
	public String BigUrl;

	public static final Parcelable.Creator<PropertyProductUrl> CREATOR = new Creator<PropertyProductUrl>() {

		@Override
		public PropertyProductUrl[] newArray(int arg0) {

			return null;
		}

		@Override
		public PropertyProductUrl createFromParcel(Parcel arg0) {
			PropertyProductUrl PropertyValueCollUrl = new PropertyProductUrl();
			// same order as writeToParcel
			PropertyValueCollUrl.Url = arg0.readString();
			PropertyValueCollUrl.BigUrl = arg0.readString();

			return PropertyValueCollUrl;
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors or special objects are carried, so the contents mask is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(Url);
		arg0.writeString(BigUrl);
	}
}
