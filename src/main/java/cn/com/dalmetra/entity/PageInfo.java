/*
 * Paging state for a list: size, index, page count, total items and four position flags.
 */
package cn.com.dalmetra.entity;

public class PageInfo {

	public int PageSize;
	public int PageIndex;
	public int PageCount;
	public boolean HasNextPage;
	public boolean IsLastPage;
	public boolean HasPreviousPage;
	public boolean IsFirstPage;
	public int TotalDataCount;
}
