/*
 * Static helpers over Android storage. They check whether external storage is mounted and resolve
 * its root, throwing when it is not mounted. They resolve a file under that root, throwing when
 * the file is missing. They also report free space on the data and external directories in whole
 * megabytes, with -1 when external storage is not mounted.
 */
package siia.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

@SuppressLint("NewApi")
public class Storage {

	private final static int ERROR = -1;  
	
	public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
    }
	
	public static String getSDCardPath() throws Exception{
		if(!Storage.isSdCardExist()){
			throw new Exception("SD卡不存在");
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static String getSDCardFilePath(String pFolder,String pFileName) throws Exception{
		// pFolder is appended to the root path as text, so it needs a leading separator: "/docs"
		// gives root/docs. Unlike getSDCardPath, no mounted check is made first.
		File _file=new File(Environment.getExternalStorageDirectory()+pFolder,pFileName);  
		if(!_file.exists()){
			throw new Exception("文件不存在");
		}
		return _file.getAbsolutePath();
	}
	
	public static long getAvailableInternalMemorySize() {  
        File _path = Environment.getDataDirectory();  
        StatFs stat = new StatFs(_path.getPath());  
        long _blockSize = stat.getBlockSize();  
        long _availableBlocks = stat.getAvailableBlocksLong();  
        // Free bytes are divided by 1024 twice and truncated: 1000 blocks of 4096 bytes are
        // 4,096,000 bytes, which gives 3.
        return _availableBlocks * _blockSize / 1024 / 1024;
    }  
	  
	public static long getAvailableExternalMemorySize() {  
		long _MemorySize;
        if (isSdCardExist()) {  
            File _path = Environment.getExternalStorageDirectory();  
            StatFs _stat = new StatFs(_path.getPath());  
            long _blockSize = _stat.getBlockSize();  
            long _availableBlocks = _stat.getAvailableBlocksLong();
            _MemorySize=_availableBlocks * _blockSize / 1024 / 1024;
        } else {  
            // -1 separates "not mounted" from a real free size of zero.
            _MemorySize=ERROR;
        } 
        return _MemorySize;
	}
}
