/*
 * Keeps a database record for each stored file plus a copy of its bytes on disk, named by the
 * record's id. Every save overload first builds and saves an ObjectFile to obtain the id, then
 * writes bytes from a File, a byte array or a stream to BaseSetting.getFilePath(id). The id it
 * returns is the caller's handle to both the record and the disk file. Deletes remove both the
 * record and the disk file, and lookups go through ObjectFileQuery by object id and object name.
 */
package com.lansatro.common.kfbase.service;

import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.dao.ObjectFileDao;
import com.lansatro.common.kfbase.entity.FileType;
import com.lansatro.common.kfbase.entity.ObjectFile;
import com.lansatro.common.kfbase.queryparam.ObjectFileQuery;
import com.lansatro.common.service.AppBaseServiceImpl;
import com.lansatro.common.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores file records through the DAO and keeps each record's bytes on disk at the path
 * BaseSetting.getFilePath builds from the record id. A file that cannot be written rolls its
 * record back.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, rollbackFor = IOException.class)
public class ObjectFileServiceImpl extends AppBaseServiceImpl<ObjectFile, ObjectFileQuery> implements ObjectFileService {

    /**
     * Set by Spring through setDao and exposed through getDao.
     */
    private ObjectFileDao dao;

    @Override
    public ObjectFileDao getDao() {
        return this.dao;
    }

    @Autowired
    public void setDao(ObjectFileDao dao) {
        this.dao = dao;
    }

    @Override
    public void deleteById(String entityId) {
        // The record is loaded first because the disk path comes from its id. An unknown id skips
        // the disk step and still calls the inherited delete.
        ObjectFile file = this.getEntityById(entityId);
        if (file != null) {
            File ioFile = new File(BaseSetting.getFilePath(file.getId()));
            // isFile keeps a directory at that path from being touched.
            if (ioFile.isFile() && ioFile.exists()) {
                ioFile.delete();
            }
        }
        super.deleteById(entityId);
    }

    @Override
    public List<ObjectFile> getObjectFiles(String objectId, String objectName) {
        ObjectFileQuery query = new ObjectFileQuery();
        query.setObjectId(objectId);
        query.setObjectName(objectName);
        return this.getEntities(query);
    }

    @Override
    public List<ObjectFile> getObjectFilesExceptObjectName(String objectId, String notEqualObjectName) {
        ObjectFileQuery query = new ObjectFileQuery();
        query.setObjectId(objectId);
        query.setNotEqualObjectName(notEqualObjectName);
        return this.getEntities(query);
    }

    @Override
    public void deleteObjectFile(String objectId, String objectName) {
        // Every record matching both object id and object name is removed, each record before its
        // own disk file.
        List<ObjectFile> oFiles = this.getObjectFiles(objectId, objectName);
        if (oFiles != null && oFiles.size() > 0) {
            for (int i = 0; i < oFiles.size(); i++) {
                super.deleteById(oFiles.get(i).getId());
                File file = new File(BaseSetting.getFilePath(oFiles.get(i).getId()));
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public String saveFile(String objectId, File file, String fileName) throws IOException {
        // Stores the original name, the source's current length and a type guessed from the name's
        // extension. A null or missing file throws before any record is saved.
        if (file != null && file.exists()) {
            ObjectFile objectFile = new ObjectFile();
            objectFile.setOriginalName(fileName);
            objectFile.setFileSize(file.length());
            objectFile.setObjectId(objectId);
            objectFile.setFileType(parseFileType(fileName));
            String id = this.save(objectFile);
            // The source File is read and copied, not moved, so the caller's file stays where it
            // was.
            copyFile(file, id);
            return id;
        } else {
            throw new ApplicationException("文件不存在！");
        }

    }

    @Override
    public String saveFile(String objectId, byte[] bytes, String fileName, FileType fileType) {

        // Null bytes return null without saving anything. An empty array saves a record of size 0
        // and an empty file.
        if (bytes != null) {
            ObjectFile objectFile = new ObjectFile();
            objectFile.setOriginalName(fileName);
            objectFile.setFileSize(bytes.length);
            objectFile.setObjectId(objectId);
            objectFile.setFileType(fileType);
            String id = this.save(objectFile);
            // A write error throws, so the record's save is rolled back. A file already at that
            // path is left unchanged.
            writeFile(bytes, id);
            return id;
        }
        return null;
    }

    @Override
    public String saveFile(String objectId, InputStream fileInputStream, String fileName, FileType fileType) {

        // A null stream returns null without saving a record.
        if (fileInputStream != null) {
            ObjectFile objectFile = new ObjectFile();
            objectFile.setOriginalName(fileName);
            objectFile.setFileSize(0L);
            objectFile.setObjectId(objectId);
            objectFile.setFileType(fileType);
            String id = this.save(objectFile);
            try {
                // An IOException from the copy throws, so the record's save is rolled back.
                writeFile(fileInputStream, id);
            } catch (IOException e) {
                throw new ApplicationException(e);
            }
            return id;
        }
        return null;
    }

    @Override
    public String saveFile(String objectId, File file, String fileName, FileType fileType) throws IOException {
        // Works like the three-argument File overload, except the caller supplies the type instead
        // of parseFileType deriving it from the name.
        if (file != null && file.exists()) {
            ObjectFile objectFile = new ObjectFile();
            objectFile.setOriginalName(fileName);
            objectFile.setFileSize(file.length());
            objectFile.setObjectId(objectId);
            objectFile.setFileType(fileType);
            String id = this.save(objectFile);
            copyFile(file, id);
            return id;
        } else {
            throw new ApplicationException("文件不存在！");
        }
    }

    @Override
    public ObjectFile getObjectFile(String objectId) {
        ObjectFileQuery query = new ObjectFileQuery();
        query.setObjectId(objectId);
        return this.getEntity(query);
    }

    @Override
    public ObjectFile getObjectFile(String objectId, String objectName) {
        // An empty or null objectId returns null without querying, unlike the one-argument
        // getObjectFile, which queries with the value as given.
        if (!StringUtils.isEmpty(objectId)) {
            ObjectFileQuery query = new ObjectFileQuery();
            query.setObjectId(objectId);
            query.setObjectName(objectName);
            return this.getEntity(query);
        }
        return null;
    }

    @Override
    public String saveFileSingle(String objectId, File file, String fileName) throws IOException {
        // The old record is found by object id alone, with any object name. Only the single record
        // getEntity returns is deleted, together with its disk file, before the new file is saved.
        ObjectFile old = getObjectFile(objectId);
        if (old != null) {
            this.deleteById(old.getId());
        }
        return this.saveFile(objectId, file, fileName);
    }

    @Override
    public String saveFile(ObjectFile objectFile, File file, String fileName) throws IOException {
        // Saves a caller-built record, so fields set beforehand, such as object id and object
        // name, are kept. The bytes are copied under the id that save returns.
        if (objectFile != null && file.exists()) {
            objectFile.setOriginalName(fileName);
            objectFile.setFileSize(file.length());
            objectFile.setFileType(parseFileType(fileName));
            String newId = save(objectFile);
            copyFile(file, newId);
            return newId;
        } else {
            throw new ApplicationException("文件不存在！");
        }
    }

    @Override
    public String saveFile(ObjectFile objectFile, File file, String fileName, FileType fileType) throws IOException {
        if (objectFile != null && file.exists()) {
            objectFile.setOriginalName(fileName);
            objectFile.setFileSize(file.length());
            objectFile.setFileType(fileType);
            String newId = save(objectFile);
            copyFile(file, newId);
            return newId;
        } else {
            throw new ApplicationException("文件不存在！");
        }
    }

    /**
     * 写入文件
     *
     * @param bytes
     * @param id
     */
    private void writeFile(byte[] bytes, String id) {
        File file = new File(BaseSetting.getFilePath(id));
        if (!file.exists()) {
            try {
                file.createNewFile();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(bytes);
                }
            } catch (IOException e) {
                // This overload declares no checked exception, so an IOException from creating or
                // writing the file is rethrown as an unchecked ApplicationException.
                throw new ApplicationException(e);
            }
        }
    }

    /**
     * 写入文件
     *
     * @param inputStream
     * @param id
     * @throws IOException
     */
    private void writeFile(InputStream inputStream, String id) throws IOException {
        // Copies in 1024-byte chunks, replacing any existing target, and closes both streams once
        // the copy completes or fails.
        File newFile = new File(BaseSetting.getFilePath(id));
        try (InputStream input = inputStream; FileOutputStream outputStream = new FileOutputStream(newFile)) {
            byte[] buffer = new byte[1024];
            int c;
            while ((c = input.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c);
            }
        }
    }

    /**
     * 复制文件
     *
     * @param file
     * @param id
     * @throws IOException
     */
    private void copyFile(File file, String id) throws IOException {
        // The source is opened first, so a missing source throws FileNotFoundException before the
        // target is opened. FileOutputStream then creates or truncates the target.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            File newFile = new File(BaseSetting.getFilePath(id));
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream outputStream = new FileOutputStream(newFile)) {
                byte[] buffer = new byte[1024];
                int c;
                while ((c = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, c);
                }
            }
        }
    }

    @Override
    public FileType parseFileType(String fileName) {
        // The extension is lowered before matching, so "JPG" maps to Image, "mov" to Video and
        // "wav" to Audio. An empty extension or one not listed returns null.
        String ext = Utils.getExtensionName(fileName);
        FileType type = null;
        if (!StringUtils.isEmpty(ext)) {
            ext = ext.toLowerCase();
            if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp") || ext.equals("gif")) {
                type = FileType.Image;
            } else if (ext.equals("mp4") || ext.equals("mov") || ext.equals("mpeg") || ext.equals("avi")) {
                type = FileType.Video;
            } else if (ext.equals("mp3") || ext.equals("wav")) {
                type = FileType.Audio;
            }
        }
        return type;
    }
}
