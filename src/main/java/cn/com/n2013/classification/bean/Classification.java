/*
 * Carries one category record (ids, name, order, child-type text and picture URL) and lets it pass
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the seven fields in exactly the same order and types, with ints and strings interleaved.
 * Otherwise the fields read back shifted.
 */
package cn.com.n2013.classification.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Classification implements Parcelable {

	public int ClassId;
	public int TypeId;
	public String TypeName;
	public int ParentId;
	public int OrderNo;
	public String ChildType;
	public String Picurl;

	public static final Parcelable.Creator<Classification> CREATOR = new Creator<Classification>() {
		
		@Override
		public Classification[] newArray(int size) {
			return null;
		}
		
		@Override
		public Classification createFromParcel(Parcel source) {
			
			// Reads fields in the order writeToParcel wrote them. A new field must be added at the
			// same place in both methods.
			Classification classification = new Classification();
			classification.ClassId = source.readInt();
			classification.TypeId = source.readInt();
			classification.TypeName = source.readString();
			classification.ParentId = source.readInt();
			classification.OrderNo = source.readInt();
			classification.ChildType = source.readString();
			classification.Picurl = source.readString();
			return classification;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(ClassId);
		dest.writeInt(TypeId);
		dest.writeString(TypeName);
		dest.writeInt(ParentId);
		dest.writeInt(OrderNo);
		dest.writeString(ChildType);
		dest.writeString(Picurl);
	}

}
