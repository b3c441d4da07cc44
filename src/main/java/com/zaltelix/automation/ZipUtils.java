package com.zaltelix.automation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a result directory, and for qaf its screenshot directory, before the upload.
 */
public class ZipUtils {

	/**
	 * Writes zipName holding every file under dir, named relative to dir. When screenshotDir is a
	 * directory, its files go in too, under a folder with that directory's own name. Every format
	 * is zipped the same way.
	 */
	public static void zipDirectory(String dir, String zipName, String format, String screenshotDir)
			throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipName))) {
			addFiles(zip, Paths.get(dir), "");
			if (screenshotDir != null && new File(screenshotDir).isDirectory()) {
				Path screenshots = Paths.get(screenshotDir);
				addFiles(zip, screenshots, screenshots.getFileName() + "/");
			}
		}
	}

	private static void addFiles(ZipOutputStream zip, Path root, String prefix) throws IOException {
		try (Stream<Path> paths = Files.walk(root)) {
			Iterator<Path> files = paths.filter(Files::isRegularFile).iterator();
			while (files.hasNext()) {
				Path file = files.next();
				String name = root.relativize(file).toString().replace(File.separatorChar, '/');
				zip.putNextEntry(new ZipEntry(prefix + name));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		}
	}
}
