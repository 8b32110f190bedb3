/*
 * Copies a raw resource into a file at the given path, replacing any existing file and creating
 * missing parent directories. I/O failures reach the caller as IOException.
 */
package com.symezo.cet4listening.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceFileWriter {

    /**
     * context 上下文
     * filePath 目标文件路径
     * resId ：R.raw.xxx
     */
    public static void writeRawResourceToFile(Context context, String filePath, int resId) throws IOException {
        // A null or empty path returns without writing or throwing.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // A failure to create the file, like a read or write failure, reaches the caller as
        // IOException.
        //创建文件
        File file = new File(filePath);
        if (file.exists()) {
            // The existing file is deleted and recreated, so the result holds only the resource's
            // bytes.
            file.delete();
        }else{
            File dir = file.getParentFile();
            if(!dir.exists()){
                dir.mkdirs();
            }
        }
        file.createNewFile();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getApplicationContext().getResources().openRawResource(resId);
            fileOutputStream = new FileOutputStream(filePath);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
            }
        } finally {
            // Streams are closed in finally, whether the copy succeeds or throws.
            if (inputStream != null)
                inputStream.close();
            if (fileOutputStream != null)
                fileOutputStream.close();
        }
    }

}
