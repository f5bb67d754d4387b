/*
 * One selectable value of a filter parameter, an int id and its text, that can be carried in a
 * Parcel. writeToParcel writes Vid and then Value, and createFromParcel reads them back in that
 * same order.
 */
package cn.com.n2013.classification.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchParamsValue implements Parcelable {

	public int Vid;
	public String Value;

	public static final Parcelable.Creator<SearchParamsValue> CREATOR = new Creator<SearchParamsValue>() {
		@Override
		public SearchParamsValue[] newArray(int size) {
			return null;
		}

		@Override
		public SearchParamsValue createFromParcel(Parcel source) {
			SearchParamsValue paramsValue = new SearchParamsValue();
			paramsValue.Vid = source.readInt();
			paramsValue.Value = source.readString();
			return paramsValue;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Vid);
		dest.writeString(Value);
	}

}
