/*
 * Bitmap helpers that write a bitmap as a JPEG into a folder under the SD card path from Storage,
 * encode a bitmap to JPEG bytes in memory, and load a scaled-down bitmap from an SD card file.
 * Loading takes two decodes: the first reads only the image size, and the second decodes at the
 * sample size from calculateInSampleSize.
 */
package siia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageTool 
{
	 /** 
     * 保存图片到sdcard中 SDCard/pFolder/pFile，已存在则覆盖
     * @param pBitmap 
     */  
    public static void saveBitMapToSDCarc(String pFolder,String pFile,Bitmap pBitmap,int pquality) throws Exception
    {  
            String SDCardPath = Storage.getSDCardPath();

            // The folder is the SD card root plus pFolder; mkdirs also creates any missing parent
            // folders.
            String _filesDirect = SDCardPath+"/"+pFolder;
            File _file = new File(_filesDirect);
            if(!_file.exists())
            {
            	_file.mkdirs();
            }
            String _filePath;
            
            // Avoids a double slash when pFolder already ends with one, so "photos/" and "photos"
            // both lead to the same file path.
            if (_filesDirect.endsWith("/")) 
            {
            	_filePath = _filesDirect+pFile;
			}
            else 
            {
            	_filePath = _filesDirect+"/"+pFile;
			}
           
            File _file1 = new File(_filePath);  
            // Deleting first means an existing file is replaced, never appended to.
            if (_file1.exists()) 
            {  
                    _file1.delete();  
            }  
            FileOutputStream _outStream;
            _outStream = new FileOutputStream(_file1); 
            // Quality runs from 0 to 100, as Bitmap.compress expects; the flush and close that
            // follow push the bytes to the file.
            pBitmap.compress(Bitmap.CompressFormat.JPEG, pquality, _outStream);  
            _outStream.flush();  
            _outStream.close();  
    } 

    public static byte[] bitmapToBytes(Bitmap pBitmap,int pquality)
    {  
            ByteArrayOutputStream _outStream = new ByteArrayOutputStream();
            // Same JPEG encoding as the save, but into a byte array instead of a file.
            pBitmap.compress(Bitmap.CompressFormat.JPEG, pquality, _outStream); 
            return _outStream.toByteArray();
    }

    public static Bitmap decodeSampleBitmapFromSDCardFile(String pFolder,String pFileName, int pReqWidth,
            int pReqHeight) throws Exception{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // Read only the image bounds, no pixels are decoded
            String _imagePath = Storage.getSDCardFilePath(pFolder,pFileName);
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns no bitmap.
            BitmapFactory.decodeFile(_imagePath,options);

            // Calculate sample size
            options.inSampleSize = calculateInSampleSize(options,pReqWidth,pReqHeight);

            // Must be cleared before the second decode, or that decode would again return no
            // pixels.
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeFile(_imagePath,options);
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so the result stays close to the
     * request without shrinking the larger-ratio side too far. For example, 4000x3000 against
     * 1000x1000 gives a width ratio of 4 and a height ratio of 3, so 3. An image within both
     * limits keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options pOption,int pReqWidth,int pReqHeight){
            int _height = pOption.outHeight;
            int _width = pOption.outWidth;
            int inSampleSize = 1;

            if (_height > pReqHeight || _width > pReqWidth) {
                    int _heightRatio = Math.round((float)_height/(float)pReqHeight);
                    int _widthRatio = Math.round((float)_width/(float)pReqWidth);

                    inSampleSize = _heightRatio < _widthRatio ? _heightRatio : _widthRatio;
            }

            return inSampleSize;
    }  
}
