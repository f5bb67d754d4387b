/*
 * Parcelable product type with a name, an id and a quantity. writeToParcel writes TypeId,
 * TypeName, Quantity in that order and createFromParcel reads them back in the same order;
 * changing one side without the other puts values into the wrong fields.
 */
package cn.com.yg.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductType implements Parcelable {

	public String TypeName;
	public String TypeId;
	public int Quantity;

	public static final Parcelable.Creator<ProductType> CREATOR = new Creator<ProductType>() {

		@Override
		public ProductType[] newArray(int arg0) {

			return null;
		}

		@Override
		public ProductType createFromParcel(Parcel arg0) {
			ProductType productTypeTemp = new ProductType();
			productTypeTemp.TypeId = arg0.readString();
			productTypeTemp.TypeName = arg0.readString();
			productTypeTemp.Quantity = arg0.readInt();
			return productTypeTemp;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(TypeId);
		arg0.writeString(TypeName);
		arg0.writeInt(Quantity);

	}

}
