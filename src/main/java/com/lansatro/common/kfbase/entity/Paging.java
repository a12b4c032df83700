/*
 * Callers set page, pageSize and recordCount, then call calc to derive pageCount and clamp page.
 * They read getStartIndex afterwards for the offset of the page's first record.
 */
package com.lansatro.common.kfbase.entity;

/**
 * 分页参数：页号从1开始，每页行数为0时不分页
 */
public class Paging {
	private int page = 1;
	private int pageSize;
	private int pageCount;
	private long recordCount;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public long getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(long recordCount) {
		this.recordCount = recordCount;
	}

	/**
	 * 按总记录数计算页数，并把页号校正到第1页与最后一页之间
	 */
	public void calc() {
		// Ceiling division: 25 records at 10 per page give (25 + 9) / 10 = 3 pages; pageSize 0
		// gives 0 pages.
		pageCount = pageSize > 0 ? (int) ((recordCount + pageSize - 1) / pageSize) : 0;
		if (page > pageCount) {
			page = pageCount;
		}
		// With pageCount 0, the previous step set page to 0, so this raises it back to 1.
		if (page < 1) {
			page = 1;
		}
	}

	/**
	 * 当前页首条记录的序号（从0开始）
	 */
	public int getStartIndex() {
		// Page 3 at 10 per page starts at 20.
		return page > 1 ? (page - 1) * pageSize : 0;
	}
}
