package com.telvivo.photocollage.cutmax.lib.bitmap.output.save;

import android.net.Uri;

/**
 * 描述：存储成功或失败的回调
 */
public interface SaveDoneListener {
    /**
     * 功能：当文件保存成功的时候的返回uri(本地存储) ,filePath
     */
    public void onSaved(String filePath, Uri uri);

    /**
     * 功能：保存的时候，发生错误时调用。
     */
    public void onError(Exception e);

}
