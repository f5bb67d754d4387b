/*
 * Parcelable search option made of an int Vid and a text Value; writeToParcel writes the int and
 * then the string, and createFromParcel reads them in that same order, which must stay matched.
 */
package cn.com.yg.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchParamsValue implements Parcelable {

	public int Vid;
	public String Value;

	public static final Parcelable.Creator<SearchParamsValue> CREATOR = new Creator<SearchParamsValue>() {

		@Override
		public SearchParamsValue[] newArray(int arg0) {

			return null;
		}

		@Override
		public SearchParamsValue createFromParcel(Parcel arg0) {
			SearchParamsValue productTypeTemp = new SearchParamsValue();
			productTypeTemp.Vid = arg0.readInt();
			productTypeTemp.Value = arg0.readString();
			return productTypeTemp;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeInt(Vid);
		arg0.writeString(Value);

	}

}
