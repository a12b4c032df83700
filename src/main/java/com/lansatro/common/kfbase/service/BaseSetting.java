package com.lansatro.common.kfbase.service;

import java.io.File;

/***
 * 项目中基础的设置
 *
 */
public class BaseSetting {
	
	/**
	 * A static value shared across the process. It must be set before any path is built.
	 */
	public static String fileBasePath;

	public static String getFileBasePath() {
		return fileBasePath;
	}

	public static void setFileBasePath(String fileBasePath) {
		BaseSetting.fileBasePath = fileBasePath;
	}
	
	public static String getFilePath(String fileId)
	{
		// An unset base path becomes the text "null" instead of throwing. For example, base /data
		// and id a1 give /data/a1 on Unix.
		return fileBasePath + File.separator + fileId;
	}
	
	public static String getSwfFilePath(String fileId)
	{
		return fileBasePath + File.separator + "swf" + File.separator + fileId;
	}
	
	public static String getPdfFilePath(String fileId)
	{
		return fileBasePath + File.separator + "pdf" + File.separator + fileId;
	}
	
	public static String getFilePath(String path,String fileId)
	{
		// Unlike the other builders, a null base path throws here.
		return new StringBuilder(fileBasePath).append(File.separator).append(path)
				.append(File.separator).append(fileId).toString();
	}
	

}
