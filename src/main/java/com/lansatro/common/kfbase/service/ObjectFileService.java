package com.lansatro.common.kfbase.service;

import com.lansatro.common.kfbase.entity.FileType;
import com.lansatro.common.kfbase.entity.ObjectFile;
import com.lansatro.common.kfbase.queryparam.ObjectFileQuery;
import com.lansatro.common.service.AppBaseService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/***
 * 对像文件处理服务
 */
public interface ObjectFileService extends  AppBaseService<ObjectFile, ObjectFileQuery>
{

    /**
     * 保存文件
     *
     * @param objectFile  对象文件
     * @param file        文件指针
     * @param newFileName 设置新文件名称
     * @return 文件ID
     */
    String saveFile(ObjectFile objectFile, File file,String newFileName) throws IOException;
	
	 /**
     * 保存文件
     *
     * @param objectId  对象ID
     * @param file        文件指针
     * @return 文件ID
     */
    String saveFile(String objectId, File file,String newFileName) throws IOException;
    

	
	/**
	 * 
	 * @param objectFile 对象文件
	 * @param file 文件指针
	 * @param fileName 文件名称
	 * @param fileType 文件类型
	 * @return
	 * @throws IOException
	 */
	String saveFile(ObjectFile objectFile,File file,String fileName,FileType fileType) throws IOException;
	
	/**
	 * Overload taking an objectId instead of an ObjectFile. It may throw IOException while reading
	 * the file.
	 */
	String saveFile(String objectId, File file, String fileName, FileType fileType) throws IOException;
	/**
	 * 取对像文件
	 * @param fileId，文件ID
	 * @return 对像文件
	 */
	public ObjectFile getObjectFile(String fileId);
	

	/**
	 * Looks up one file by object and name. The list lookups below match names loosely.
	 */
	public ObjectFile getObjectFile(String objectId,String fileName);

	public String saveFileSingle(String objectId, File file,String fileName) throws IOException;
	
	
	/*****
	 * 取对像的对应的文件列表，通过对像和文件名称模糊匹配
	 * @param objectId 对像ID
	 * @param fileName 文件名称
	 * @return 文件列表
	 */
	public List<ObjectFile>  getObjectFiles(String objectId,String fileName);
	
	
	public List<ObjectFile> getObjectFilesExceptObjectName(String objectId,String fileName);
	
	
	
	/*****
	 * 删除对像的对应的文件列表，通过对像和文件名称模糊匹配
	 * @param objectId 对像ID
	 * @param fileName 文件名称
	 */
	public void deleteObjectFile(String objectId,String fileName);
	
	public  FileType parseFileType(String fileName);
	
	/**
	 * The byte array and stream overloads take an objectName and declare no checked IOException.
	 */
	public String saveFile(String objectName, byte[] bytes, String fileName, FileType fileType);

	public String saveFile(String objectName, InputStream inputStream, String fileName, FileType fileType);
	
	
	
	
	
	
}
