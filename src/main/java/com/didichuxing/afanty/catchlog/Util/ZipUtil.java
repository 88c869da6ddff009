/*
 * Writes a list of files into one zip archive, replacing any existing file at zipFile. Each file
 * becomes an entry named by its file name alone, with no directories. A file that fails to add is
 * skipped and the loop moves on to the next one.
 */
package com.didichuxing.afanty.catchlog.Util;

import com.didi.hotpatch.Hack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public ZipUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * zipFile must not be null, because exists() runs before the try and its exception would
     * propagate.
     */
    public static void writeToZip(List<File> fileList,File zipFile){


        if (zipFile.exists())
            zipFile.delete();
        ZipOutputStream out =null ;
        try{
            zipFile.createNewFile();
            out = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(zipFile)));
            // A null or empty list still produces a valid zip with no entries once the stream is
            // closed.
            if(fileList != null && fileList.size() > 0) {
                byte[] buffer = new byte[1024];

                for (int i = 0; i < fileList.size(); i++) {
                    FileInputStream oneIn = null;
                    try {
                        File oneFile = fileList.get(i);
                        // Entries use only the file name, so two files with the same name make
                        // putNextEntry throw ZipException for the second; it is caught below and
                        // only that file is skipped.
                        out.putNextEntry(new ZipEntry(oneFile.getName()));
                        oneIn = new FileInputStream(oneFile);
                        int realLen;
                        while ((realLen = oneIn.read(buffer)) != -1) {
                            out.write(buffer, 0, realLen);
                        }
                        // If reading fails before this line, the next putNextEntry closes the
                        // unfinished entry itself.
                        out.closeEntry();
                    }catch (Exception E){
                        E.printStackTrace();
                    }finally {
                        if (oneIn != null) {
                            try {
                                oneIn.close();
                            } catch (Exception E) {}
                        }
                    }
                }
            }

        }catch(Throwable e){

        }finally {
            if (out!=null)
            {
                try {
                    // Closing finishes the archive by writing its central directory, so without it
                    // the zip would be unreadable.
                    out.close();
                }catch (IOException E){}
            }
        }
    }
}
