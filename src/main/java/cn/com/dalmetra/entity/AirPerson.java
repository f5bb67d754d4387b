/*
 * Holds one air-travel passenger's details and carries them between Android components as a
 * Parcelable. writeToParcel writes the twelve fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. The two sequences must change
 * together, or values land in the wrong fields.
 */
package cn.com.dalmetra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AirPerson implements Parcelable{

	public String Name;// 姓名
	public String Docname;// 证件名称
	public int Passentype;// 乘客类型
	public String Mobilenum;// 联系电话
	public String Sex= "男";// 性别
	public String Doctype;// 证件类型
	public int Passengerid;
	public String Birthday;// 出生日期
	public String Nodeid;
	public String Docvalid;// 证件有效期
	public String Nationality = "0002";// 国籍代码
	public int bxNumber = 1;// 购买的产品份数

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Name);
		dest.writeString(Docname);
		dest.writeString(Doctype);
		dest.writeInt(Passentype);
		dest.writeString(Mobilenum);
		dest.writeString(Sex);
		dest.writeString(Birthday);
		dest.writeInt(Passengerid);
		dest.writeString(Nodeid);
		dest.writeString(Docvalid);
		dest.writeString(Nationality);
		dest.writeInt(bxNumber);
	}

  public static  final  Parcelable.Creator<AirPerson> CREATOR = new Parcelable.Creator<AirPerson>() {
		@Override
		public AirPerson createFromParcel(Parcel source) {
			AirPerson mAirPerson = new AirPerson();
			mAirPerson.Name = source.readString();
			mAirPerson.Docname = source.readString();
			mAirPerson.Doctype = source.readString();
			mAirPerson.Passentype = source.readInt();
			mAirPerson.Mobilenum = source.readString();
			mAirPerson.Sex = source.readString();
			mAirPerson.Birthday = source.readString();
			mAirPerson.Passengerid = source.readInt();
			mAirPerson.Nodeid = source.readString();
			mAirPerson.Docvalid = source.readString();
			mAirPerson.Nationality = source.readString();
			mAirPerson.bxNumber = source.readInt();
			return mAirPerson;
		}

		@Override
		public AirPerson[] newArray(int size) {
			return null;
		}
	};

}
