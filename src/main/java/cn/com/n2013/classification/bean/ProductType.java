/*
 * Holds a product type's id, name and quantity, and can be written to a Parcel and rebuilt from
 * one. writeToParcel writes two strings and then an int, and createFromParcel reads them back in
 * that same order. Any new field must keep to that order.
 */
package cn.com.n2013.classification.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductType implements Parcelable {

	public String TypeId;
	public String TypeName;
	public int Quantity;

	public static final Parcelable.Creator<ProductType> CREATOR = new Creator<ProductType>() {
		@Override
		public ProductType[] newArray(int size) {
			return null;
		}

		@Override
		public ProductType createFromParcel(Parcel source) {
			ProductType productType = new ProductType();
			productType.TypeId = source.readString();
			productType.TypeName = source.readString();
			productType.Quantity = source.readInt();
			return productType;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(TypeId);
		dest.writeString(TypeName);
		dest.writeInt(Quantity);
	}

}
