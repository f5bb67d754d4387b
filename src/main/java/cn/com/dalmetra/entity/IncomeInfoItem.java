/*
 * One order's income line: status codes, order number, creation time, product name and the double
 * amounts Proincome and TotalAmount.
 */
package cn.com.dalmetra.entity;

public class IncomeInfoItem{

        public int Status;
		public String OrderNo;
		public String Createtime;
		public String ProductName;
		public int OrderStatus;
		public double Proincome;
		public double TotalAmount;
		
}
