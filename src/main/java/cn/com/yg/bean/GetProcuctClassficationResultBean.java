/*
 * Holds a category lookup result: a success flag, a message and a list of
 * ProcuctClassficationModel entries. The list lives in the field TypeModel but is reached through
 * setProcuctClassficationModelList and getProcuctClassficationModelList, so the field and accessor
 * names differ. Each entry carries an id, a name, a parent id, an order number, a child-type
 * string and a picture string, plus secondClassficationName and section.
 */
package cn.com.yg.bean;

import java.util.List;

public class GetProcuctClassficationResultBean {
	
	private boolean Success;
	private String Message;

	private List<ProcuctClassficationModel> TypeModel;

	public void setSuccess(boolean Success) {
		this.Success = Success;
	}
	public boolean getSuccess() {
		return this.Success;
	}
	public void setMessage(String Message) {
		this.Message = Message;
	}
	public String getMessage() {
		return this.Message;
	}
	public void setProcuctClassficationModelList(List<ProcuctClassficationModel> TypeModel) {
		this.TypeModel = TypeModel;
	}
	public List<ProcuctClassficationModel> getProcuctClassficationModelList() {
		return this.TypeModel;
	}

	/**
	 * Static and final, so entries need no enclosing result and cannot be subclassed.
	 */
	public static final class ProcuctClassficationModel {
		private int TypeId;
		private String TypeName;
		private int ParentId;
		private int OrderNo;
		private String ChildType;
		private String Picurl;
		/**
		 * This field and section start lowercase, unlike the other fields; section stays 0 until
		 * setSection is called.
		 */
		private String secondClassficationName;
		private int section;

		public int getSection() {
			return section;
		}
		public void setSection(int section) {
			this.section = section;
		}
		public void setTypeId(int TypeId) {
			this.TypeId = TypeId;
		}
		public int getTypeId() {
			return this.TypeId;
		}
		public void setTypeName(String TypeName) {
			this.TypeName = TypeName;
		}
		public String getTypeName() {
			return this.TypeName;
		}
		public void setParentId(int ParentId) {
			this.ParentId = ParentId;
		}
		public int getParentId() {
			return this.ParentId;
		}
		public void setOrderNo(int OrderNo) {
			this.OrderNo = OrderNo;
		}
		public int getOrderNo() {
			return this.OrderNo;
		}
		public void setChildType(String ChildType) {
			this.ChildType = ChildType;
		}
		public String getChildType() {
			return this.ChildType;
		}
		public void setPicurl(String Picurl) {
			this.Picurl = Picurl;
		}
		public String getPicurl() {
			return this.Picurl;
		}
		public String getSecondClassficationName() {
			return secondClassficationName;
		}
		public void setSecondClassficationName(String secondClassficationName) {
			this.secondClassficationName = secondClassficationName;
		}


		
	}

}
