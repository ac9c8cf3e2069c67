/*
 * Holds callback interfaces; OnGetAllAppDataResonse receives fetched app data as text.
 */
package com.telvivo.photocollage.cutmax.utls;

public class Interfaces {

    public interface OnGetAllAppDataResonse {
        void onAppDataReceived(String str);
    }
}
