/*
 * Turns a firmware image into framed hex strings for the pen, and also checks for updates and
 * posts an update log over HTTP. check reads a JSON version reply and reports through
 * BleCheckVersionCallback, and downloadAndUnzip downloads the image and splits it. The split takes
 * a 73-byte header slice and then the body in 1912-byte packages, each cut into frames of at most
 * 15 data bytes. Every frame gets a sync number, a length field and a CRC-8 ITU checksum. The
 * frames go into the shared packageList, and the sync counter mSyncNum runs on across every frame
 * of one download.
 */
package com.minobex.blepenlib.update;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.minobex.blepenlib.callback.BleCheckVersionCallback;
import com.minobex.blepenlib.callback.BleDownLoadCallback;
import com.minobex.blepenlib.crccalc.Crc8;
import com.minobex.blepenlib.crccalc.CrcCalculator;
import com.minobex.blepenlib.utils.HexUtil;
import com.minobex.blepenlib.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备升级
 * @ClassName Updater
 */
public class Updater {
    private static final String TAG = "Updater_tag";
    /**
     * Sync number stamped into every frame, header and body alike; reset to 0 before each split
     * and, being a byte, wraps after 256 increments.
     */
    private static byte mSyncNum = 0x00;
    /**
     * Written by check from the Site field; downloadAndUnzip takes its URL as a parameter instead
     * of reading this.
     */
    private static String mDownloadUrl;

    /**
     * Firmware bytes per body package, not counting the 0x06 command byte at the front of each
     * package.
     */
    private static int PACKAGE_SIZE = 1912;
    /**
     * Data bytes per frame; the length field for full frames comes from
     * Integer.toHexString(PACKAGE_LENGTH + 1), which gives two hex digits only while that sum is
     * 16 to 255.
     */
    private static int PACKAGE_LENGTH = 15;
    /**
     * Result of the last split: index 0 holds the header frames, then one SparseArray per body
     * package in order, each keyed by frame index.
     */
    private static ArrayList<SparseArray<String>> packageList;


    /**
     * Runs on the thread pool, so the callback fires on a pool thread; code 1 carries the download
     * URL, 0 means up to date, and every failure path reports 400 with no URL.
     */
    public static void check(String checkUrl, BleCheckVersionCallback bleCheckVersionCallback){
        Log.d(TAG, "check: URL--->"+checkUrl);
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                String responseMessage = HttpUrlConnect.getString(checkUrl);
                if (responseMessage != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseMessage);
                        String state = jsonObject.optString("State");
                        String newFir = jsonObject.optString("NewFir");

                        // State "0" means the server answered successfully; NewFir "0" means a
                        // newer firmware exists.
                        if(TextUtils.equals(state, "0")){ //后台获取信息成功
                            if(TextUtils.equals(newFir, "0")){ //后台数据有新固件
                                String data = jsonObject.optString("Data");
                                Log.d(TAG, "check: result--->"+data);
                                // Data arrives as a string holding a second JSON object, so it is
                                // parsed again.
                                JSONObject dataJsonObject = new JSONObject(data);
                                mDownloadUrl = dataJsonObject.optString("Site");
                                long dataSize = dataJsonObject.optLong("Size");
                                Log.d(TAG, "check: result data--->" + dataSize);
                                String newVersion = dataJsonObject.optString("Version");
                                // A new version with an empty Site still counts as failure, since
                                // there is nothing to download.
                                if(!TextUtils.isEmpty(mDownloadUrl)){
                                    bleCheckVersionCallback.onCheckVersion(1, mDownloadUrl, "有最新版本发布，版本号:"+newVersion);
                                }else{
                                    bleCheckVersionCallback.onCheckVersion(400,  null, "请检查手机网络状态");
                                }
                            }else{
                                bleCheckVersionCallback.onCheckVersion(0, null,  "当前已经是最新版本");
                            }
                        }else{
                            bleCheckVersionCallback.onCheckVersion(400,  null, "请检查手机网络状态");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "check: parse failed", e);
                        bleCheckVersionCallback.onCheckVersion(400,  null, "请检查手机网络状态");
                    }
                }else{
                    bleCheckVersionCallback.onCheckVersion(400,  null, "请检查手机网络状态");
                }
            }
        });
    }


    /**
     * Downloads the image and builds packageList; with an empty URL nothing runs and the callback
     * is never called.
     */
    public static void downloadAndUnzip(String downloadUrl, BleDownLoadCallback bleDownLoadCallback){
        Log.d(TAG, "downloadAndUnzip: mDownloadUrl--->"+downloadUrl);

        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                // A new list per call, so a failed download reports an empty list, not stale
                // packages.
                packageList = new ArrayList<SparseArray<String>>();
                if(!TextUtils.isEmpty(downloadUrl)){
                    byte[] bytes = HttpUrlConnect.getByte(downloadUrl, bleDownLoadCallback);
                    if(bytes != null && bytes.length>0){
                        // Sync numbers restart at 0 for each image, so the header's first frame
                        // always carries 0.
                        mSyncNum = 0;
                        unZipFirmware(bytes);
                        Log.d(TAG, "run: bytes.length: "+ bytes.length);
                    }
                    // Called even when the download returned null or no bytes, in which case the
                    // list is empty.
                    bleDownLoadCallback.onDownLoadFinished(packageList);
                }
            }
        });
    }


    /**
     * The header slice is bytes 279 to 351 of the image (73 bytes), with its first byte replaced
     * by the 0x05 command. The body starts at index 351, the header's last byte, so that byte
     * becomes the slot the 0x06 command overwrites.
     */
    private static void unZipFirmware(byte[] bytes) {
        Log.d(TAG, "downLoadFirmware PACKAGE_LENGTH : "+PACKAGE_LENGTH);
        //获取信息头
        byte[] firmwareHeard = HexUtil.subBytes(bytes, 0, 352);
        //获取信息体
        byte[] firmwareContent = HexUtil.subBytes(bytes, 351, bytes.length - 352 + 1);
        //复制写入固件信息源数据
        byte[] writeHeader = HexUtil.subBytes(firmwareHeard, 279, 73);
        //首位的命令位改为0x05
        writeHeader[0] = 0x05;
        //处理固件信息头文件
        unZipFirmwareHeader(writeHeader);
        //处理固件信息体文件
        unZipFirmwareBody(firmwareContent);
    }

    /**
     * 处理固件信息头文件
     */
    private static void unZipFirmwareHeader(byte[] writeHeader) {
        // Cuts the 73-byte header into one package: 73 / 15 gives four full frames plus a fifth
        // with 13 bytes, whose length field is 14 (13 data bytes plus the sync byte).
        SparseArray<String> sparseArray;
        int writeHeaderSize = writeHeader.length;
        int littleResidue = writeHeaderSize % PACKAGE_LENGTH;  //余数
        int littleQuotient; //商
        // Ceiling division: a remainder adds one short final frame.
        if(littleResidue == 0){
            littleQuotient = writeHeaderSize / PACKAGE_LENGTH;
        }else{
            littleQuotient = writeHeaderSize / PACKAGE_LENGTH + 1;
        }
        sparseArray = new SparseArray<String>();
        for(int i = 0; i <littleQuotient; i++){
            String writrString;
            if(i == littleQuotient -1) {
                byte[] writeHeaderItem = HexUtil.subBytes(writeHeader, PACKAGE_LENGTH*i, littleResidue);
                // The last frame of a package starts with 0242 instead of 0202, and its length
                // field counts the remaining data bytes plus the sync byte.
                writrString = "0242"+ HexUtil.formatHexString(littleResidue + 1)+ //包头至校验之间内容长度（字节数）
                        HexUtil.formatHexString(mSyncNum++)+
                        HexUtil.formatHexString(writeHeaderItem);
            }else{
                byte[] writeHeaderItem = HexUtil.subBytes(writeHeader, PACKAGE_LENGTH*i, PACKAGE_LENGTH);
                // 15 + 1 = 16 gives "10", the length of a full frame.
                writrString = "0202"+ Integer.toHexString(PACKAGE_LENGTH + 1)+
                        HexUtil.formatHexString(mSyncNum++)+
                        HexUtil.formatHexString(writeHeaderItem);
            }
            //参数string合成byte
            byte[] byteWrite = HexUtil.hexStringToBytes(writrString);
            // 1.自定义参数的校验方式
            CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
            // 2.要计算校验的参数
            long value = crcCalculator.Calc(byteWrite, 0, byteWrite.length);
            // 3.获得该参数的校验和
            String crcStr = Long.toHexString(value);
            // The CRC is one byte, so a single hex digit is padded to keep the frame a whole
            // number of bytes.
            if (crcStr.length() == 1) {
                crcStr = "0" + crcStr;
            }
            //发送拼接最终Txt字符串
            String writeMessage = writrString + crcStr;
            sparseArray.put(i, writeMessage);
        }
        // The header package is added first, so it is always at index 0 of packageList.
        packageList.add(sparseArray);
    }


    /**
     * 处理固件信息体文件
     */
    private static void unZipFirmwareBody(byte[] firmwareContent) {
        // Splits the body into packages by ceiling division on 1912. For example, a 5000-byte
        // image leaves 5000 - 351 = 4649 body bytes, which gives two full packages and a last one
        // of 825 bytes.
        int firmwareSize = firmwareContent.length;
        int bigResidue = firmwareSize % PACKAGE_SIZE;  //余数
        int bigQuotient; //数据分包商
        SparseArray<String> lastContentArray;
        if(bigResidue == 0){
            bigQuotient = firmwareSize / PACKAGE_SIZE;
        }else{
            bigQuotient = firmwareSize / PACKAGE_SIZE + 1;
        }
        //按数据包逐个处理，最后一个数据包单独处理
        for(int j=0; j<bigQuotient; j++){
            // The last package takes the remainder, or a full 1912 bytes when the body divides
            // evenly, and reaches exactly to the end.
            if(j==bigQuotient-1){   //数据包余数处理
                //获取最后一个数据包的数据
                byte[] writeContent = HexUtil.subBytes(firmwareContent, PACKAGE_SIZE*j, bigResidue == 0 ? PACKAGE_SIZE : bigResidue);
                //首位的命令位改为0x06
                writeContent[0] = 0x06;
                //得到数据包余数的长度
                int writeContentSize = writeContent.length;
                //数据分片余数
                int littleResidue = writeContentSize % PACKAGE_LENGTH;  //余数
                //数据分片商，总是多出一个结尾分片
                int littleQuotient = writeContentSize/PACKAGE_LENGTH + 1; //商

                // Unlike the other branches, the frame count here is always size / 15 + 1. The
                // 825-byte package above is exactly 55 frames of 15, so a 56th frame is added with
                // no data.
                lastContentArray = new SparseArray<String>();
                //处理数据格式
                for (int i=0; i<littleQuotient; i++){
                    String writrString;
                    if(i==littleQuotient-1){  //数据分片余数
                        byte[] writeHeaderItem = HexUtil.subBytes(writeContent, PACKAGE_LENGTH*i, littleResidue);
                        //结尾分片无数据时只发送长度和序号
                        if(writeHeaderItem.length<1){
                            // The empty final frame carries just length 1 and the sync number, so
                            // the device still receives a 0242 frame to close the package.
                            writrString = "0242"+ HexUtil.formatHexString(littleResidue + 1)+ //包头至校验之间内容长度（字节数）
                                    HexUtil.formatHexString(mSyncNum++);
                        }else{
                            writrString = "0242"+ HexUtil.formatHexString(littleResidue + 1)+ //包头至校验之间内容长度（字节数）
                                    HexUtil.formatHexString(mSyncNum++)+
                                    HexUtil.formatHexString(writeHeaderItem);
                        }
                    }else{  //数据分片商
                        byte[] writeHeaderItem = HexUtil.subBytes(writeContent, PACKAGE_LENGTH*i, PACKAGE_LENGTH);
                        writrString = "0202"+ Integer.toHexString(PACKAGE_LENGTH + 1)+
                                HexUtil.formatHexString(mSyncNum++)+
                                HexUtil.formatHexString(writeHeaderItem);
                    }
                    //参数string合成byte
                    byte[] byteWrite = HexUtil.hexStringToBytes(writrString);
                    // 1.自定义参数的校验方式
                    CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
                    // 2.要计算校验的参数
                    long value = crcCalculator.Calc(byteWrite, 0, byteWrite.length);
                    // 3.获得该参数的校验和
                    String crcStr = Long.toHexString(value);
                    if (crcStr.length() == 1) {
                        crcStr = "0" + crcStr;
                    }
                    //发送拼接最终Txt字符串
                    String writeMessage = writrString + crcStr;
                    lastContentArray.put(i, writeMessage);
                }
                packageList.add(lastContentArray);
            }else{
                //获取当前数据包的数据
                byte[] writeContent = HexUtil.subBytes(firmwareContent, PACKAGE_SIZE*j, PACKAGE_SIZE+1);
                //首位的命令位改为0x06
                writeContent[0] = 0x06;

                // Non-final packages take 1913 bytes starting at j * 1912, so each overlaps the
                // next by one byte. That lets each package's first byte be replaced by 0x06 while
                // the previous package still carries the replaced byte as data. 1913 / 15 gives
                // 127 full frames and an eighth-byte remainder, so 128 frames, the last with
                // length field 9.
                int writeContentSize = writeContent.length;

                //数据分片余数
                int littleResidue = writeContentSize % PACKAGE_LENGTH;  //余数
                //数据分片商
                int littleQuotient; //商
                if(littleResidue == 0){
                    littleQuotient = writeContentSize/PACKAGE_LENGTH;
                }else{
                    littleQuotient = writeContentSize/PACKAGE_LENGTH + 1;
                }

                SparseArray<String> sparseArray = new SparseArray<String>();
                //处理数据格式
                for (int i=0; i<littleQuotient; i++){
                    String writrString;
                    if(i==littleQuotient-1){  //数据分片余数
                        byte[] writeHeaderItem = HexUtil.subBytes(writeContent, PACKAGE_LENGTH*i, littleResidue);
                        writrString = "0242"+ HexUtil.formatHexString(littleResidue + 1)+ //包头至校验之间内容长度（字节数）
                                HexUtil.formatHexString(mSyncNum++)+
                                HexUtil.formatHexString(writeHeaderItem);
                    }else{  //数据分片商
                        byte[] writeHeaderItem = HexUtil.subBytes(writeContent, PACKAGE_LENGTH*i, PACKAGE_LENGTH);
                        writrString = "0202"+ Integer.toHexString(PACKAGE_LENGTH + 1)+
                                HexUtil.formatHexString(mSyncNum++)+
                                HexUtil.formatHexString(writeHeaderItem);
                    }

                    //参数string合成byte
                    byte[] byteWrite = HexUtil.hexStringToBytes(writrString);
                    // 1.自定义参数的校验方式
                    CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
                    // 2.要计算校验的参数
                    long value = crcCalculator.Calc(byteWrite, 0, byteWrite.length);
                    // 3.获得该参数的校验和
                    String crcStr = Long.toHexString(value);
                    if (crcStr.length() == 1) {
                        crcStr = "0" + crcStr;
                    }
                    //发送拼接最终Txt字符串
                    String writeMessage = writrString + crcStr;
                    sparseArray.put(i, writeMessage);
                }

                // Packages are appended in body order, after the header package.
                packageList.add(sparseArray);
            }
        }
    }


    /**
     * 上传升级日志
     */
    public static void uploadUpdateLog(String mSoftVersion, String mPenSyncNum){
        // Posts fixed pen type, release and status fields with the given version and serial on a
        // pool thread; nothing is reported back to the caller.
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                String urlPath = "http://203.0.113.10:83/Main/Logs";
                HashMap<String, String> hashMap=new HashMap<String, String>(8);
                hashMap.put("pentype", "TD-602");
                hashMap.put("prrv", "Official");
                hashMap.put("version", mSoftVersion);
                hashMap.put("serial", mPenSyncNum);
                hashMap.put("status", "true");

                // The reply is only logged; an empty or null reply is silently ignored.
                String response= HttpUrlConnect.post(urlPath, hashMap);
                if(!TextUtils.isEmpty(response)){
                    Log.d(TAG, "handlePenReStart: "+ response.toString());
                }
            }
        });
    }

}
