/*
 * Response shape with an int Status and the list of Insurance entries in Species.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class InsuranceRes {

	public int Status;
	public ArrayList<Insurance> Species;
}
