/*
 * Exercises ObjectFileService, which writes each file's bytes to the path that BaseSetting gives
 * for its id and keeps an ObjectFile record grouped by objectId and an optional objectName. The
 * tests check stored bytes and metadata, listing by name, deletes that remove both the record and
 * the disk file, the single-file variant that replaces earlier files, type detection from
 * extensions, and that every failed write leaves no record behind.
 */
package com.lansatro.common.kfbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansatro.ContextTestBase;
import com.lansatro.common.exceptions.ApplicationException;
import com.lansatro.common.kfbase.entity.FileType;
import com.lansatro.common.kfbase.entity.ObjectFile;
import com.lansatro.common.kfbase.service.BaseSetting;
import com.lansatro.common.kfbase.service.ObjectFileService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ObjectFileServiceTest extends ContextTestBase {
	@Autowired
	private ObjectFileService service;

	/**
	 * Writes the text as UTF-8 into a new temp file, which serves as the source for the File-based
	 * saveFile.
	 */
	private static File source(String text) throws Exception {
		File file = File.createTempFile("file.source", ".src");
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/**
	 * Reads the stored bytes for an id straight from the path that BaseSetting computes, bypassing
	 * the service.
	 */
	private static byte[] stored(String id) throws Exception {
		return Files.readAllBytes(new File(BaseSetting.getFilePath(id)).toPath());
	}

	@Test
	public void storeListReplaceAndDeleteFiles() throws Exception {
		// The File-based save infers the type from the extension, so the uppercase JPG still maps
		// to Image. The recorded size is the 5 bytes of "hello".
		String fromFile = service.saveFile("file.object", source("hello"), "photo.JPG");
		assertArrayEquals("hello".getBytes("UTF-8"), stored(fromFile));
		ObjectFile record = service.getObjectFile("file.object");
		assertEquals("photo.JPG", record.getOriginalName());
		assertEquals(5, record.getFileSize());
		assertEquals(FileType.Image, record.getFileType());

		// The byte-array and stream overloads take the file type explicitly instead of inferring
		// it.
		String fromBytes = service.saveFile("file.object", new byte[] { 1, 2 }, "a.txt", FileType.Txt);
		String fromStream = service.saveFile("file.object", new ByteArrayInputStream(new byte[] { 3 }), "b.txt", FileType.Txt);
		assertArrayEquals(new byte[] { 1, 2 }, stored(fromBytes));
		assertArrayEquals(new byte[] { 3 }, stored(fromStream));
		ObjectFile named = new ObjectFile();
		named.setObjectId("file.object");
		named.setObjectName("contract");
		// Setting objectName "contract" lets this file be selected by name. The object then has
		// four files, three of them without that name.
		String contract = service.saveFile(named, source("c"), "c.pdf", FileType.Pdf);
		assertEquals(4, service.getObjectFiles("file.object", null).size());
		assertEquals(contract, service.getObjectFiles("file.object", "contract").get(0).getId());
		assertEquals(contract, service.getObjectFile("file.object", "contract").getId());
		assertEquals(3, service.getObjectFilesExceptObjectName("file.object", "contract").size());

		// deleteById removes both the record and the disk file. deleteObjectFile does the same by
		// object and name, leaving two files.
		service.deleteById(fromBytes);
		assertNull(service.getById(fromBytes));
		assertFalse(new File(BaseSetting.getFilePath(fromBytes)).exists());
		service.deleteObjectFile("file.object", "contract");
		assertFalse(new File(BaseSetting.getFilePath(contract)).exists());
		assertEquals(2, service.getObjectFiles("file.object", null).size());

		// saveFileSingle keeps one file per object. The second save replaces the first, whose disk
		// file is removed.
		String first = service.saveFileSingle("file.single", source("one"), "one.mp3");
		String second = service.saveFileSingle("file.single", source("two"), "two.mp3");
		assertEquals(1, service.getObjectFiles("file.single", null).size());
		assertEquals(second, service.getObjectFile("file.single").getId());
		assertFalse(new File(BaseSetting.getFilePath(first)).exists());
	}

	@Test
	public void fileTypesAndAMissingSource() throws Exception {
		// Extension matching ignores case, as "MOV" shows, and a name with no extension gives
		// null.
		assertEquals(FileType.Video, service.parseFileType("clip.MOV"));
		assertEquals(FileType.Audio, service.parseFileType("a.wav"));
		assertNull(service.parseFileType("notes"));
		try {
			// A missing source file raises ApplicationException with the expected message, and no
			// record is written for it.
			service.saveFile("file.missing", new File("file-no-such-file"), "x.txt");
			fail();
		} catch (ApplicationException e) {
			assertEquals("文件不存在！", e.getMessage());
		}
		assertTrue(service.getObjectFiles("file.missing", null).isEmpty());
	}

	@Test
	public void aFileThatCannotBeWrittenKeepsNoRecord() throws Exception {
		// Points the base path at a folder that does not exist. The finally block restores it so
		// that later tests write to the real location.
		String base = BaseSetting.getFileBasePath();
		BaseSetting.setFileBasePath(new File(base, "file-no-such-folder").getPath());
		try {
			try {
				// The byte and stream saves fail with ApplicationException, while the File save
				// fails with IOException. None of the three leaves a record.
				service.saveFile("file.unwritten", new byte[] { 1 }, "a.txt", FileType.Txt);
				fail();
			} catch (ApplicationException e) {
			}
			try {
				service.saveFile("file.unwritten", new ByteArrayInputStream(new byte[] { 2 }), "b.txt", FileType.Txt);
				fail();
			} catch (ApplicationException e) {
			}
			try {
				service.saveFile("file.unwritten", source("c"), "c.txt");
				fail();
			} catch (IOException e) {
			}
		} finally {
			BaseSetting.setFileBasePath(base);
		}
		assertTrue(service.getObjectFiles("file.unwritten", null).isEmpty());
	}
}
