/*
 * Zips a text log for upload and can unpack zip archives into a directory. handleFileToZipFile
 * derives the output path and calls zipFile, which writes one archive holding either the file
 * itself or the contents of a directory, recursing through addToZip. unzipFile does the
 * extraction, with createEntryFile and handlePath building any intermediate directories an entry
 * path needs. I/O errors while zipping are printed and swallowed, so the derived path is returned
 * even when the archive is incomplete.
 */
package com.selvatra.sofalogger.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class LogZipTools {

    public LogZipTools() {
    }

    public static String handleFileToZipFile(String path) {
        // The pattern is a regular expression in which '.' matches any character, and every match
        // in the path is replaced: '/logs/a.txt' becomes '/logs/a.zip'. With no match, '.zip' is
        // appended instead.
        String zipPath = path.replaceAll(".txt", ".zip");
        if (zipPath.equals(path)) {
            zipPath = path + ".zip";
        }
        zipFile(path, zipPath);
        return zipPath;
    }

    private static void zipFile(String inputFileName, String outputFileName) {
        ZipOutputStream zipOutputStream = null;
        try {
            File outputFile = new File(outputFileName);
            File file = new File(inputFileName);
            zipOutputStream = new ZipOutputStream(new FileOutputStream(outputFile));
            // A directory's children are added at the archive root, not under the directory's own
            // name.
            if (file.isFile()) {
                addToZip(zipOutputStream, file, "");
            } else {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        addToZip(zipOutputStream, files[i], "");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void addToZip(ZipOutputStream zos, File addedfile, String paretentPath) throws IOException {
        FileInputStream fis = null;
        try {
            if (addedfile.isDirectory()) {
                File[] childrens = addedfile.listFiles();
                if (childrens != null) {
                    for (int i = 0; i < childrens.length; i++) {
                        // Nested entries are named by their path below the zipped directory:
                        // children of 'b' become entries such as 'b/c.txt'.
                        addToZip(zos, childrens[i], paretentPath + addedfile.getName() + "/");
                    }
                }
            } else {
                byte[] buf = new byte[4096];
                fis = new FileInputStream(addedfile);
                // The file's bytes are copied into this entry in 4 KB chunks.
                zos.putNextEntry(new ZipEntry(paretentPath + addedfile.getName()));
                while (true) {
                    int len = fis.read(buf);
                    if (len == -1) {
                        break;
                    }
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int unzipFile(File sourceFile, String targetDir) throws IOException {
        ZipFile zipFile = new ZipFile(sourceFile);
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        byte[] buffer = new byte[1024];
        while (e.hasMoreElements()) {
            ZipEntry zipEnt = e.nextElement();
            if (zipEnt.isDirectory()) {
                // targetDir is joined by plain concatenation here and in handlePath, so it needs a
                // trailing slash.
                String file = targetDir + zipEnt.getName();
                // Directory names are re-decoded from ISO-8859-1 bytes as GB2312 before creation,
                // while file entry names are used as read.
                String fixName = new String(file.getBytes("8859_1"), "GB2312");
                new File(fixName).mkdir();
            } else {
                OutputStream os = new BufferedOutputStream(new FileOutputStream(createEntryFile(targetDir, zipEnt.getName())));
                InputStream is = new BufferedInputStream(zipFile.getInputStream(zipEnt));
                while (true) {
                    int readLen = is.read(buffer, 0, 1024);
                    if (readLen == -1) {
                        break;
                    }
                    os.write(buffer, 0, readLen);
                }
                is.close();
                os.close();
            }
        }
        zipFile.close();
        // Returns 0 on completion; I/O errors propagate to the caller.
        return 0;
    }

    private static File createEntryFile(String pathName, String entryName) {
        String[] paths = entryName.split("/");
        // A name with more than one segment needs its parent directories created first.
        if (paths.length > 1) {
            return handlePath(pathName, paths);
        }
        return new File(pathName, entryName);
    }

    private static File handlePath(String pathName, String[] paths) {
        String path = pathName;
        // Every segment but the last becomes a directory: pathName '/out/' with 'x/y/z.log'
        // creates /out/x/ and /out/x/y/ and returns /out/x/y/z.log.
        for (int i = 0; i < paths.length - 1; i++) {
            path = path + paths[i] + "/";
            File createDir = new File(path);
            if (!createDir.exists()) {
                createDir.mkdirs();
            }
        }
        return new File(path, paths[paths.length - 1]);
    }
}
